/*
 * Immutable record of a level type, its name and a number.
 */
package com.jalvetec.design.editor.common.bean

data class PpVipRetrieveWork(
    val levelType: Int,
    val name: String,
    val number: Int
)
