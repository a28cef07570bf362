/*
 * Wraps a bare response code; isOk holds only for 200.
 */
package com.jalvetec.kt.module.entity.base

data class CodeData(val code: Int) {
    fun isOk() = code == 200
}
