/*
 * Holds a mutable id, selection flag and string payload that can change in place.
 */
package com.jalvetec.kt.module.entity.http.common

data class ButtonData(var id: Int, var isSelected: Boolean, var data: String)
