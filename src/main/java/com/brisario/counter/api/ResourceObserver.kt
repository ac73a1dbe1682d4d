/*
 * Wraps a LiveData observer so a Resource with error text goes to the ErrorView, and anything else
 * passes its success data on. Only errorData decides, so a non-null error wins even when success
 * data is also set.
 */
package com.brisario.counter.api

object ResourceObserver {
    fun <T> decorateWithErrorHandling(
        decorated: androidx.lifecycle.Observer<T>,
        errorView: ErrorView
    ): androidx.lifecycle.Observer<Resource<T>> =
        androidx.lifecycle.Observer { resource: Resource<T> ->
            val errorData = resource.errorData
            if (errorData != null) {
                errorView.showError(errorData)
            } else {
                decorated.onChanged(resource.successData)
            }
        }
}
