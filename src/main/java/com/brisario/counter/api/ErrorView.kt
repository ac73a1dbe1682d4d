/*
 * Callback that displays an error message, which may be null.
 */
package com.brisario.counter.api

interface ErrorView {
    fun showError(message: String?)
}
