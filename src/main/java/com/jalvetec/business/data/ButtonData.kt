/*
 * Button entry pairing an id and a payload string with a selection state.
 */
package com.jalvetec.business.data

data class ButtonData(var id: Int, var isSelected: Boolean, var data: String)
