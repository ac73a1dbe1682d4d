/*
 * Holds one user's profile as Gson maps it, with each JSON key matching its property name.
 */
package com.brisario.counter.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null, reassignable String.
 */
data class UserPoJo(
    @SerializedName(value = "uid") var uid: String,
    @SerializedName(value = "displayName") var displayName: String,
    @SerializedName(value = "email") var email: String,
    @SerializedName(value = "phoneNumber") var phoneNumber: String,
    @SerializedName(value = "photoUrl") var photoUrl: String
)
