package com.jalvetec.design.editor.canvas.enum_

/**
 * File type codes for materials as they come from the API. These are separate from
 * ElementFileType, and the two sets of numbers differ.
 */
object ApiMaterialFileType {
    /**
     * Codes 110 to 116 are skipped, so the values do not form a continuous range.
     */
    const val FILE_TYPE_UNKNOWN = 0
    //图片
    const val FILE_TYPE_IMAGE = 100
    //矢量图
    const val FILE_TYPE_SVG = 101
    //线条
    const val FILE_TYPE_LINE = 102
    //文字
    const val FILE_TYPE_TEXT = 103
    //组
    const val FILE_TYPE_GROUP = 104
    //动图
    const val FILE_TYPE_LOTTIE = 105
    //gif
    const val FILE_TYPE_GIF = 106
    //视频
    const val FILE_TYPE_VIDEO = 107
    //图表
    const val FILE_TYPE_CHART = 108
    //角色
    const val FILE_TYPE_ROLE = 109
    // 照片框
    const val FILE_TYPE_PHOTO_FRAME = 117
    // webp
    const val FILE_TYPE_WEBP = 118
}
