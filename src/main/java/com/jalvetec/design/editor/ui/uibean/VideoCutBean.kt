package com.jalvetec.design.editor.ui.uibean

import com.jalvetec.design.editor.ui.enums.OperationTypeEnum
import com.jalvetec.design.editor.ui.listener.IOperationData

/**
 * 裁剪帧信息
 * @param startPCT 裁剪部分开始下标，分母为TIME_INTERVAL，值为0~1400,
 * @param endPCT 裁剪部分结束下标，分母为TIME_INTERVAL，值为0~1400,
 * @param area 选择了裁剪的位置,值为 0 ~ BOTH_SIDES
 */
class VideoCutBean(
        var startPCT: Float,
        var endPCT: Float,
        var area: Int
) : IOperationData {
    /**
     * area holds MIDDLE or BOTH_SIDES; startPCT and endPCT are divided by TIME_INTERVAL, so 700
     * maps to 0.5.
     */
    companion object {
        //选择了 中间 1/3
        const val MIDDLE = 1

        //选择了 两侧 1/3 + 2/3
        const val BOTH_SIDES = 2

        //分母
        const val TIME_INTERVAL = 1400
    }

    override val operationType: OperationTypeEnum
        get() = OperationTypeEnum.CUT
}
