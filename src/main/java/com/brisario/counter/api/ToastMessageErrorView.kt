/*
 * ErrorView that passes each message to a new ToastyMsg built from the stored context on every
 * call.
 */
package com.brisario.counter.api

import android.content.Context
import com.brisario.counter.utils.ToastyMsg
import com.google.gson.Gson

class ToastMessageErrorView(private val context: Context) : ErrorView {
    override fun showError(message: String?) {
        ToastyMsg(context).show(message)
    }

    companion object {
        private const val TAG = "ToastMessageErrorView"
        val gson = Gson()
    }
}
