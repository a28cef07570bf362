package com.jalvetec.design.editor.common.bean

/*
* 扣图次数统计
* */
data class CutoutCountBean(
    var usedCount: Int,
    var count: Int
)
