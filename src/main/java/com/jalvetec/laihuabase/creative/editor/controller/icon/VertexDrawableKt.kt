/*
 * Corner ids used by VertexDrawable, in the same x,y pair order as ControllerInfo.vertexs.
 */
@file:JvmName("VertexDrawableKt")

package com.jalvetec.laihuabase.creative.editor.controller.icon

const val VERTEX_LEFT_TOP = 0
const val VERTEX_RIGHT_TOP = 1
const val VERTEX_LEFT_BOTTOM = 2
const val VERTEX_RIGHT_BOTTOM = 3
