package com.jalvetec.kt.module.entity.constants

/**
 * Each direction maps to the letter of the opposite compass point.
 */
const val DIRECTION_TOP = "s"
const val DIRECTION_BOTTOM = "n"
const val DIRECTION_RIGHT = "w"
const val DIRECTION_LEFT = "e"
