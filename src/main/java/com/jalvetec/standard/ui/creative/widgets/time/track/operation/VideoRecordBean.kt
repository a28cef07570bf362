/*
 * Carries a recording's URL and start and end times as operation data whose type is ADD_RECORD.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import com.jalvetec.standard.ui.creative.widgets.time.track.OperationTypeEnum

class VideoRecordBean(
    var recordUrl: String = "",
    var startTime: Long = 0,
    var endTime: Long = 0
) : IOperationData {
    override fun getOperationType(): OperationTypeEnum {
        return OperationTypeEnum.ADD_RECORD
    }
}
