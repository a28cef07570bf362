/*
 * Holds a word-art text style with every value as a string; only fill can be changed.
 */
package com.jalvetec.design.editor.common.bean

data class WordartStyle(
    val blur: String,
    var fill: String,
    val fillType: String,
    val strokeColor: String,  //文字边框颜色
    val strokeWidth: String,  //文字边框
    val x: String,
    val y: String
)
