/*
 * Holds the base font styles, wordart styles and nested sid lists.
 */
package com.jalvetec.design.editor.common.bean

data class TextStyleBean(
        val baseFontStyle: List<String>,
        val wordartStyle: List<WordartStyle>,
        val sid: ArrayList<ArrayList<String>>?
)
