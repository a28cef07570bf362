/*
 * Pairs a piece of text content with a Long time value.
 */
package com.jalvetec.design.editor.common.bean

data class DivisionBean(var content: String,var time: Long)
