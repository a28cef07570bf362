/*
 * Directions a view can slide in from: bottom or right.
 */
package com.jalvetec.framework.utils.animation

enum class EnterType { BOTTOM_IN, RIGHT_IN }
