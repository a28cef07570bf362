package com.jalvetec.laihuabase.model

/**
 * 分页数据
 */
data class Page<T>(val total: Int, val data: List<T>)
