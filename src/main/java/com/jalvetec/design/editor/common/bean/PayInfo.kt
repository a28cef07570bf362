/*
 * Immutable pay option whose number and price are kept as strings.
 */
package com.jalvetec.design.editor.common.bean

data class PayInfo(
    val number: String,
    val day: Int,
    val price: String,
    val title: String
)
