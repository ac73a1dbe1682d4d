package com.brisario.counter.models

/**
 * A named ArrayList of SurahIndexItem, so Gson reads the index into this type.
 */
class SurahIndex : ArrayList<SurahIndexItem>()
