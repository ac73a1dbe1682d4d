/*
 * Holds either a success payload or an error message; each factory sets one and leaves the other
 * null.
 */
package com.brisario.counter.api

data class Resource<T>(var successData: T?, var errorData: String?) {
    companion object {
        fun <T> successBody(responseBody: T?): Resource<T> = Resource(responseBody, null)
        fun <T> errorBody(errorBody: String?): Resource<T> = Resource(null, errorBody)
    }
}
