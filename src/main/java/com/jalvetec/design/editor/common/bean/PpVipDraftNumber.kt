/*
 * Immutable value pairing a level type and name with a number.
 */
package com.jalvetec.design.editor.common.bean

data class PpVipDraftNumber(val levelType: Int, val name: String, val number: Int)
