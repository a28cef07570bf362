/*
 * Holds the file name of one audio file as an immutable value.
 */
package com.jalvetec.design.editor.common.bean

data class AudioBean(
    val filename:String
)
