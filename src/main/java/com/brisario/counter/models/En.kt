package com.brisario.counter.models

import com.google.gson.annotations.SerializedName

/**
 * Same JSON shape as EnX, but Data refers to EnX, not this class.
 */
data class En(
    @SerializedName("meaning")
    var meaning: String
)
