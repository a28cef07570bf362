/*
 * Boolean callback that ignores its value and opens the VIP page with a fixed label.
 */
package com.jalvetec.design.matting.ui.aicrop

import com.jalvetec.laihuacommon.ext.navigationToVip

internal object AiCropEditActivityRequestMattingTimesClosure1x2 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        navigationToVip("智能抠图导出")
    }
}
