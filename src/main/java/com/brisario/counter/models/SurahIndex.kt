package com.brisario.counter.models

/**
 * A named ArrayList of SurahIndexItem. Every override below only delegates to ArrayList, so list
 * behaviour is unchanged.
 */
class SurahIndex : ArrayList<SurahIndexItem>() {
    override fun contains(element: SurahIndexItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: SurahIndexItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: SurahIndexItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): SurahIndexItem {
        return super.removeAt(index)
    }

    override fun remove(element: SurahIndexItem): Boolean {
        return super.remove(element)
    }
}
