package com.brisario.counter.utils

import android.app.Application
import android.content.Context

/**
 * The Application: keeps the application context for code that outlives any activity, such as the
 * shared GlideApp, and starts Rumble once.
 */
class Offline : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        Rumble.init(context)
    }

    companion object {
        lateinit var context: Context
    }
}
