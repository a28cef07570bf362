package com.jalvetec.design.editor.common.bean

/*
* 抠图等级信息
* */
data class CutoutBean(
    val cutoutTreasure: Int,
    val id: Int,
    val levelName: String,
    val levelType: Int
)
