/*
 * Callbacks MainRepository invokes around the lifetime of a request.
 */
package com.brisario.counter.api

interface IsAPICalling {
    fun calling()
    fun stop()
}
