package com.jalvetec.video.module.entity.creative

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF

import com.jalvetec.video.module.entity.net.IllustrateStyleBean

/**
 * @description:  缓存本地 风格。
 */
data class LocalJudgeBean(
        var isSelected: Boolean = false, //是否选中
        var point: PointF = PointF(0F, 0F), //图片位置
        var matrix: Matrix = Matrix(), //记录图片的一些变换
        var bitmap: Bitmap? = null,
        var styleBean: IllustrateStyleBean? = null, //看板的 对应soul
        var displayBoardType: String = "", // 对应的模版类型
        var remark: String = "" //预留
)
