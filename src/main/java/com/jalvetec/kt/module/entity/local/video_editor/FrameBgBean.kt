/*
 * Holds an integer pair, a tiled style, a colour string and an optional original pair as
 * VIDEO_FRAME_BG operation data.
 */
package com.jalvetec.kt.module.entity.local.video_editor

class FrameBgBean (
    var pair: Pair<Int, Int>,
    var tiledStyle: Int = 1,
    var bgColor: String = "#000000",
    var originPair: Pair<Int, Int>? = null
) : IOperationData {

    companion object {
        const val FIT_XY = 1
        const val EDGE_ALIGNMENT = 2
    }

    override fun getOperationType(): OperationTypeEnum {
        return OperationTypeEnum.VIDEO_FRAME_BG
    }

}
