package com.jalvetec.kt.module.entity.base

/**
 * 列表数据结果，代表一种类型的集合
 */
class ListResultData<D>: ResultData<List<D>>(code = 0, msg = "", data = emptyList(), total = 0)
