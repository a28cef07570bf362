package com.jalvetec.kt.module.entity.http.common

// createType : 1 自己创建
class SubtitleLimitBean(val limit: Int, val used: Int, var createType: Int? = null)
