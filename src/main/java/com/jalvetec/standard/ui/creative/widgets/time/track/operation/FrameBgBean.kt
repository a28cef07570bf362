/*
 * Holds the settings for a video frame background: a pair of ints, a tiling style taken from the
 * constants below, a background colour string and an optional origin pair, and reports its type as
 * VIDEO_FRAME_BG.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import com.jalvetec.standard.ui.creative.widgets.time.track.OperationTypeEnum

class FrameBgBean(
    var pair: Pair<Int, Int>,
    var tiledStyle: Int = FIT_XY, // 平铺样式
    var bgColor: String = "#000000", // 背景色--默认黑色
    var originPair: Pair<Int, Int>? = null
) : IOperationData {

    companion object {

        const val FIT_XY = 1  // 填充视窗
        const val EDGE_ALIGNMENT = 2 // 贴边对齐
    }

    override fun getOperationType(): OperationTypeEnum {
        return OperationTypeEnum.VIDEO_FRAME_BG
    }
}
