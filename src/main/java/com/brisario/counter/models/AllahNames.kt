/*
 * Gson model for a response whose "data" key holds a list of Data entries.
 */
package com.brisario.counter.models

import com.google.gson.annotations.SerializedName

data class AllahNames(
    @SerializedName("data")
    var data: ArrayList<Data>
)
