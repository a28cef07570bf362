package com.jalvetec.design.editor.common.bean

//tone_id: 数字人音色id
//speed: 语速
data class DigitalHumanSpeechConf(
    var speed: Int,
    var tone_id: String
)
