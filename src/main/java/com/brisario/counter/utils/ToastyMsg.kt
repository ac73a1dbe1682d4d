package com.brisario.counter.utils

import android.content.Context
import android.widget.Toast

/**
 * Shows short toasts from one context.
 */
class ToastyMsg(private val context: Context) {

    fun show(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
