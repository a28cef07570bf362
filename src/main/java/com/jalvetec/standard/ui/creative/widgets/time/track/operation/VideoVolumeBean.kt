/*
 * Holds a mutable integer volume, which has no default, as operation data typed VIDEO_VOLUME.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import com.jalvetec.standard.ui.creative.widgets.time.track.OperationTypeEnum

class VideoVolumeBean(
    var volume: Int
) : IOperationData {
    override fun getOperationType(): OperationTypeEnum {
        return OperationTypeEnum.VIDEO_VOLUME
    }
}
