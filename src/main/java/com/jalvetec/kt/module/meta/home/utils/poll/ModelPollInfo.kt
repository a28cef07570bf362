package com.jalvetec.kt.module.meta.home.utils.poll

/**
 * 数字人轮询的间隔时长和最大次数
 */
data class ModelPollInfo(val interval: Long, val count: Int)
