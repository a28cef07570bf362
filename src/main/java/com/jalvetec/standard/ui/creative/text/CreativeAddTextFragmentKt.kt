/*
 * Declares the params_key_type key and four distinct Int type codes, numbered 0 through 3, for
 * text editor modes.
 */
@file:JvmName("CreativeAddTextFragmentKt")

package com.jalvetec.standard.ui.creative.text

const val PARAMS_KEY_TYPE = "params_key_type"
const val TYPE_EDITOR_ADD_TEXT = 0
const val TYPE_EDITOR_REPLACE_TEXT = 1
const val TYPE_SAMPLE_EDITOR_REPLACE_TEXT = 2
const val TYPE_SUBTITLE_REPLACE_TEXT = 3
