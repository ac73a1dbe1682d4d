/*
 * Gson model for the object under an entry's "en" key, holding its meaning text.
 */
package com.brisario.counter.models

import com.google.gson.annotations.SerializedName

data class En(
    @SerializedName("meaning")
    var meaning: String
)
