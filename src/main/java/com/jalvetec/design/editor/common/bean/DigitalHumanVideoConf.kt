package com.jalvetec.design.editor.common.bean

//digital_human_id: 数字人id
//posture_id: 数字人姿态id
//apparel_id: 服装id
//color_id: 服装颜色id
//position_horizontal 数字人水平方向位置
//position_vertical数字人竖直方向位置
//zoom 数字人尺寸缩放
//resolution: 分辨率
//format: 格式
data class DigitalHumanVideoConf(
    var digital_human_id: String,
    var posture_id: String?,
    var apparel_id: String?,
    var color_id: String?,
    var position_horizontal: Int?,
    var position_vertical: Int?,
    var zoom: Int?,
    var resolution: String?,
    var format: String?
)
