/*
 * Button type codes, 1 for play and 2 for edit, exposed as SubtitleScrollViewKt.
 */
@file:JvmName("SubtitleScrollViewKt")

package com.jalvetec.kt.module.creative.core.widget

const val BTN_TYPE_PLAY = 1
const val BTN_TYPE_EDIT = 2
