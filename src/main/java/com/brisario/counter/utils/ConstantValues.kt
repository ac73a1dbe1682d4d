package com.brisario.counter.utils

import java.util.Locale

object ConstantValues {

    /**
     * Base address of the surah JSON (index.json, 1.json to 114.json). A setting: runs and tests
     * point it at a server on this machine.
     */
    @JvmStatic
    var url = "https://cdn.jsdelivr.net/npm/quran-json@2.0.0/surahs/"

    /** A count with its thousands grouped: 1234567 reads "1,234,567". */
    @JvmStatic
    fun format(count: Long?): String = String.format(Locale.ROOT, "%,d", count)
}
