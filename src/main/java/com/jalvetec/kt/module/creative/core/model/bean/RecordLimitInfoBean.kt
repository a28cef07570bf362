package com.jalvetec.kt.module.creative.core.model.bean

/**
 * 录音时间限制条件
 */
data class RecordLimitInfoBean(
    var startTime: Float,
    var endTime: Float,
    var maxTime: Float
)
