package com.jalvetec.kt.module.entity.base

/**
 * 分页内容
 */
data class Page<T>(val total: Int, val data: List<T>)
