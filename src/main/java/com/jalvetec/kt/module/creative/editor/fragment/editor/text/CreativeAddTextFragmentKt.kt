/*
 * Holds the argument key and the five integer type codes that pick which branch the text dialog
 * runs on confirm.
 */
@file:JvmName("CreativeAddTextFragmentKt")

package com.jalvetec.kt.module.creative.editor.fragment.editor.text

const val PARAMS_KEY_TYPE = "params_key_type"
const val TYPE_EDITOR_ADD_TEXT = 0
const val TYPE_EDITOR_REPLACE_TEXT = 1
const val TYPE_SAMPLE_EDITOR_REPLACE_TEXT = 2
const val TYPE_SUBTITLE_REPLACE_TEXT = 3
/**
 * aidub添加字幕
 */
const val TYPE_AI_DUB_ADD_TEXT = 4
