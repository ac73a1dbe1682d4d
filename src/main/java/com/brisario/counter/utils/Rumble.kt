package com.brisario.counter.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Vibrates through Android's Vibrator, with the context that init was given.
 */
object Rumble {
    private var vibrator: Vibrator? = null

    @JvmStatic
    fun init(context: Context) {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    @JvmStatic
    fun once(ms: Long) {
        vibrator?.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    @JvmStatic
    fun makePattern() = Pattern()

    /** Beats and rests in order; the timings alternate off and on, starting with off. */
    class Pattern {
        private val timings = arrayListOf(0L)

        fun beat(ms: Long) = add(ms, on = true)

        fun rest(ms: Long) = add(ms, on = false)

        private fun add(ms: Long, on: Boolean): Pattern {
            // An odd slot is on, an even one off; two beats in a row get a zero rest between them.
            if ((timings.size % 2 == 1) != on) timings.add(0L)
            timings.add(ms)
            return this
        }

        fun playPattern(times: Int) {
            val all = (1..times).flatMap { timings }.toLongArray()
            vibrator?.vibrate(VibrationEffect.createWaveform(all, -1))
        }
    }
}
