/*
 * Four integer codes, 0 to 3, for translation, scale, rotation and combined scale-and-rotation.
 */
@file:JvmName("RevokeSettingDataKt")

package com.jalvetec.standard.ui.creative.revoke

const val TYPE_TRANSLATION = 0
const val TYPE_SCALE = 1
const val TYPE_ROTATE = 2
const val TYPE_SCALE_AND_ROTATE = 3
