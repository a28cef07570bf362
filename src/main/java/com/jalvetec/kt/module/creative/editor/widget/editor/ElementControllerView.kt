package com.jalvetec.kt.module.creative.editor.widget.editor

/**
 * Mode, state and action codes are plain ints compared by value, so each code within one group
 * must stay unique.
 */
internal const val MODE_SIMPLE = 0

internal const val MODE_SENIOR = 1

internal const val STATE_IDLE = 0

internal const val STATE_EDIT = 1

internal const val ACTION_IDLE = 0

internal const val ACTION_SELECTED_ELEMENT = 1

internal const val ACTION_TRAN_ELEMENT = 2

internal const val ACTION_SCALE_ELEMENT = 3

internal const val ACTION_SCALE_TEXT_ELEMENT = 4

internal const val ACTION_ROTATE_ELEMENT = 5

internal const val ACTION_SCALE_CANVAS = 6

internal const val ACTION_TRAN_CANVAS = 7

internal const val ACTION_MULTIPLE_FINGER_SCALE_ELEMENT = 8

internal const val ACTION_MULTIPLE_FINGER_ROTATE_ELEMENT = 9

internal const val ACTION_TRAN_SUBTITLE = 10

internal const val ACTION_SCALE_SUBTITLE = 11

internal const val ACTION_MULTIPLE_FINGER_SCALE_SUBTITLE = 12

internal const val ACTION_SCALE_TEXT_ELEMENT_RIGHT = 13

internal const val ACTION_SCALE_TEXT_ELEMENT_BOTTOM = 14

/**
 * Value 3 lies outside the MODE_SIMPLE/MODE_SENIOR pair.
 */
internal const val MODE_TEAM_DRAFT = 3

private const val DOUBLE_TAP_MIN_TIME = 40

/**
 * Taps closer than DOUBLE_TAP_MIN_TIME or farther apart than this many milliseconds do not count
 * as a double tap.
 */
private const val DOUBLE_TAP_TIMEOUT = 300L
