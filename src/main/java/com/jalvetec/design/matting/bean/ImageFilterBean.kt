package com.jalvetec.design.matting.bean

import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData

/**
 * @Description: 图片滤镜bean
 */
data class ImageFilterBean(
        var id: String,
        var imageFilterData: ImageFilterData?,//滤镜效果
        var thumb: String,//缩略图
        var name: String,
        var strength: Float
)
