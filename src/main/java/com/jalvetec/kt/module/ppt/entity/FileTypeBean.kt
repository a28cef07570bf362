package com.jalvetec.kt.module.ppt.entity

//文件类型bean
data class FileTypeBean(
    val typeId:Int,
    val name: String,
    val resId: Int
)
