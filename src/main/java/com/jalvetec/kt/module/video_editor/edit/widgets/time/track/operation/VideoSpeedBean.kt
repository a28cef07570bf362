/*
 * Carries a speed-change operation: the chosen speed, the selected video element and formSpeed,
 * which is the speed when the adjustment began. getOperationType always reports CHANGE_SPEED.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation

import com.jalvetec.kt.module.entity.local.video_editor.IOperationData
import com.jalvetec.kt.module.entity.local.video_editor.OperationDataType
import com.jalvetec.kt.module.entity.local.video_editor.OperationTypeEnum
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackElement

class VideoSpeedBean(var speed: Float = 1.0f, var currentSelectElement: VideoTrackElement): IOperationData {
    override fun getOperationType(): OperationTypeEnum {
        return OperationTypeEnum.CHANGE_SPEED
    }
    var originElement: VideoTrackElement? = null
    var eventType = OperationDataType.NONE
    var formSpeed = 1.0f    //开始调节时的速度
}
