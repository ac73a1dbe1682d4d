/*
 * Pairs a verse number with its text for Gson to map.
 */
package com.brisario.counter.models

import com.google.gson.annotations.SerializedName

data class Verse(
    @SerializedName(value = "number") var number: Int,
    @SerializedName(value = "text") var text: String
)
