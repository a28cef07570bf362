/*
 * Side ids accepted by SideCenterCircleDrawable; any other value makes it throw.
 */
@file:JvmName("SideCenterCircleDrawableKt")

package com.jalvetec.laihuabase.creative.editor.controller.icon

const val SIDE_LEFT_CENTER = 0
const val SIDE_TOP_CENTER = 1
const val SIDE_RIGHT_CENTER = 2
const val SIDE_BOTTOM_CENTER = 3
