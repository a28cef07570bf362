/*
 * Intent key and type codes that choose which media picker opens.
 */
@file:JvmName("PhotoFrameEditActivityKt")

package com.jalvetec.kt.module.creative.editor.activity

const val PARAMS_TYPE_KEY = "params_type_key"
const val TYPE_VIDEO = 0
const val TYPE_IMAGE = 1
const val TYPE_IMAGE_OR_VIDEO = 2
