package com.jalvetec.kt.module.creative.editor.control

import android.graphics.RectF
import android.view.ViewGroup

/**
 * @Description: 获取指定view的信息bean
 */
data class GuideViewInfoBean(
        val vg: ViewGroup,
        val vId: Int = -1,
        val rvPosition: Int = -1,
        val vName: String? = null,
        val cutRectF: RectF? = null
)
