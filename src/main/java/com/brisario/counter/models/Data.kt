/*
 * Gson model of one entry: its name, number and transliteration, plus a nested En holding the
 * meaning.
 */
package com.brisario.counter.models

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("en")
    var en: En,
    @SerializedName("name")
    var name: String,
    @SerializedName("number")
    var number: Int,
    @SerializedName("transliteration")
    var transliteration: String
)
