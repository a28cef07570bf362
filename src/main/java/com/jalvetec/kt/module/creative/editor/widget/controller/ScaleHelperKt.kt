/*
 * Action codes passed as touchListener's first argument for the start, progress and end of rotate
 * and scale gestures.
 */
@file:JvmName("ScaleHelperKt")

package com.jalvetec.kt.module.creative.editor.widget.controller

const val ACTION_TYPE_END_ROTATE = 1
const val ACTION_TYPE_END_SCALE = 4
const val ACTION_TYPE_ROTATING = 2
const val ACTION_TYPE_SCALEING = 5
const val ACTION_TYPE_STATE_ROTATE = 0
const val ACTION_TYPE_STATE_SCALE = 3
