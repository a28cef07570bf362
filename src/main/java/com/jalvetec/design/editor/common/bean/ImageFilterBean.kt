/*
 * Mutable record pairing an id and thumbnail with optional ImageFilterData, which may be null.
 */
package com.jalvetec.design.editor.common.bean

import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData

data class ImageFilterBean(
        var id: String,
        var imageFilterData: ImageFilterData?,
        //素材缩略图路径
        var thumb: String,
        //滤镜名称
        var name: String,
        //滤镜强度
        var strength:Float
){

}
