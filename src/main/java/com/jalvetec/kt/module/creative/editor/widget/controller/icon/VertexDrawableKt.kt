package com.jalvetec.kt.module.creative.editor.widget.controller.icon

/**
 * 功能：角落辅助图像显示类 -不需要用到bitmap
 * @see VertexDrawable
 */

/**
 * 右下角
 */
const val VERTEX_RIGHT_BOTTOM = 3

/**
 * 左下角
 */
const val VERTEX_LEFT_BOTTOM = 2

/**
 * 右上角
 */
const val VERTEX_RIGHT_TOP = 1

/**
 * 左上角
 */
const val VERTEX_LEFT_TOP = 0
