/*
 * PLAY_BACK operation data holding one flag, voicePlayBack, which defaults to true.
 */
package com.jalvetec.kt.module.entity.local.video_editor

class PlayBackBean (
    var voicePlayBack: Boolean = true
) : IOperationData {
    override fun getOperationType(): OperationTypeEnum {
        return OperationTypeEnum.PLAY_BACK
    }
}
