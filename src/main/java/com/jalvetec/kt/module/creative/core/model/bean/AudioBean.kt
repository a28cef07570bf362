package com.jalvetec.kt.module.creative.core.model.bean

/**
 * 音频对象
 * @param pcmList pcm集合
 */
data class AudioBean(
    var url: String = "",
    var startTime: Float,
    var endTime: Float,
    var pcmList: ArrayList<Int>,
    var pointList: ArrayList<Float> = arrayListOf(),
    var recordingList: ArrayList<Pair<Float,Float>>? = null,
    var isSelected: Boolean = false)
