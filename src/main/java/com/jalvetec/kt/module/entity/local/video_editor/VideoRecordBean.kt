/*
 * ADD_RECORD operation data: recording URL plus start and end times, both defaulting to zero.
 */
package com.jalvetec.kt.module.entity.local.video_editor

class VideoRecordBean(
   var recordUrl: String = "",
   var startTime: Long = 0L,
   var endTime: Long = 0L
) : IOperationData {
    override fun getOperationType(): OperationTypeEnum {
        return OperationTypeEnum.ADD_RECORD
    }
}
