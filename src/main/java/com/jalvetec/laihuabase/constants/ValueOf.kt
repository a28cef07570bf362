package com.jalvetec.laihuabase.constants

/**
 * Each direction maps to the letter of the opposite compass side, e.g. left is "e".
 */
const val DIRECTION_LEFT = "e"
const val DIRECTION_RIGHT = "w"
const val DIRECTION_TOP = "s"
const val DIRECTION_BOTTOM = "n"
