/*
 * Side indices that SideCenterCircleDrawable maps to the midpoint of a quad edge.
 */
package com.jalvetec.kt.module.creative.editor.widget.controller.icon

/**
 * 功能：中点辅助图像显示类 -不需要用到bitmap
 * @see VertexDrawableKt
 */

const val SIDE_BOTTOM_CENTER = 3
const val SIDE_RIGHT_CENTER = 2
const val SIDE_TOP_CENTER = 1
const val SIDE_LEFT_CENTER = 0
