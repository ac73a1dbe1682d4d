package com.brisario.counter.models

import androidx.fragment.app.Fragment

/** A dashboard tab: its title and the fragment it shows. */
data class FragmentPoJo(val title: String, val fragment: Fragment)
