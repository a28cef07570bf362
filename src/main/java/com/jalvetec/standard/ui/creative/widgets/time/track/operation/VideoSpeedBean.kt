/*
 * Holds a mutable speed factor, defaulting to 1.0, as operation data typed CHANGE_SPEED.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import com.jalvetec.standard.ui.creative.widgets.time.track.OperationTypeEnum

class VideoSpeedBean(
    var speed: Float = 1.0f
) : IOperationData {
    override fun getOperationType(): OperationTypeEnum {
        return OperationTypeEnum.CHANGE_SPEED
    }
}
