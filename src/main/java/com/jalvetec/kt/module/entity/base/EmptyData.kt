/*
 * Payload-free response; isOk is true only for code 200.
 */
package com.jalvetec.kt.module.entity.base

/**
 * 数据为空的一个实体
 */
data class EmptyData(val code: Int, val msg: String? = "") {

    fun isOk() = code == 200
}
