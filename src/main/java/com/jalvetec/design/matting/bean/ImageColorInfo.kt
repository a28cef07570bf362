package com.jalvetec.design.matting.bean

//图片背景
data class ImageColorInfo(
        val imageUrl: String = "",//原始背景
        val thumbnailUrl: String = "",//缩略图背景
        val color: String = ""//占位色
) : ColorInfo
