package com.jalvetec.kt.module.creative.core.model.bean

/**
 * 精灵的动画时长信息
 */
data class AnimBean(
    var startTime: Float,
    var enterAnimTime: Float,
    var exitAnimTime: Float,
    var stayDuration : Float,
    var stayAnimTime: Float,
    var stayAnimTimes: Int,
    var stayAnimIsLoop :Boolean,
    var endTime: Float,
)
