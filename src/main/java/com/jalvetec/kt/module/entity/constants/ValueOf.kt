package com.jalvetec.kt.module.entity.constants

/**
 * Each direction maps to the letter of the opposite compass point.
 */
const val DIRECTION_TOP = "s"
const val DIRECTION_BOTTOM = "n"
const val DIRECTION_RIGHT = "w"
const val DIRECTION_LEFT = "e"

// The constants object ValueOf that the kt modules read is com.jalvetec.laihuabase.constants.ValueOf:
// one object for both names, its callers point there.
