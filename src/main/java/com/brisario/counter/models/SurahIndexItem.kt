/*
 * Gson model of one surah in the index, with its verses. The @field target places each JSON name,
 * such as revelation_type, on the backing field.
 */
package com.brisario.counter.models

import com.google.gson.annotations.SerializedName

data class SurahIndexItem(

	@field:SerializedName("name")
	var name: String,

	@field:SerializedName("number")
	var number: Int,

	@field:SerializedName("revelation_type")
	var revelationType: String,

	@field:SerializedName("total_verses")
	var totalVerses: Int,

	@field:SerializedName("translation")
	var translation: String,

	@field:SerializedName("transliteration")
	var transliteration: String,

	@field:SerializedName("verses")
	var verses: ArrayList<Verse>
)
