/*
 * Holds one cut operation as start and end fractions of the video plus which area to keep, MIDDLE
 * or BOTH_SIDES, and reports itself as the CUT operation type.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import com.jalvetec.standard.ui.creative.widgets.time.track.OperationTypeEnum

class VideoCutBean(
    var startPCT: Float,//视频保存到时候开始百分比
    var endPCT: Float,
    var area: Int//保留那一块的数据
) : IOperationData {

    companion object{
        const val BOTH_SIDES=2//保留选择块两边的视频
        const val MIDDLE=1//保留选择块之间的视频

        const val TIME_INTERVAL = 1400//时间间隔 固定1400
    }

    override val operationType: OperationTypeEnum
        get() = OperationTypeEnum.CUT


}
