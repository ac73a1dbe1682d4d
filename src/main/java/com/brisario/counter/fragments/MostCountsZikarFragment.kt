package com.brisario.counter.fragments

/**
 * Argument keys; onCreate reads these same strings as literals.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
