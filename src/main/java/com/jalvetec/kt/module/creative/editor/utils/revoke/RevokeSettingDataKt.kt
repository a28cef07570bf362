/*
 * Codes for RevokeSettingData.type, naming which transform a record covers.
 */
@file:JvmName("RevokeSettingDataKt")

package com.jalvetec.kt.module.creative.editor.utils.revoke

const val TYPE_TRANSLATION = 0
const val TYPE_SCALE = 1
const val TYPE_ROTATE = 2
const val TYPE_SCALE_AND_ROTATE = 3
