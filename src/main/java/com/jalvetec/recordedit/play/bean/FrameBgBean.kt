/*
 * Carries a frame background setting: a size pair, a tiling style, a color string and an optional
 * original pair.
 */
package com.jalvetec.recordedit.play.bean

import com.jalvetec.recordedit.operation.OperationTypeEnum

class FrameBgBean(
    var pair: Pair<Int,Int>,
    var tiledStyle : Int = FIT_XY,
    var bgColor:String = "#000000",
    var originPair: Pair<Int, Int>? = null
) : IOperationData {
    /**
     * Values for tiledStyle; FIT_XY is the default.
     */
    companion object {
        const val FIT_XY = 1
        const val EDGE_ALIGNMENT = 2
    }

    override val operationType: OperationTypeEnum
        get() = OperationTypeEnum.VIDEO_FRAME_BG

}
