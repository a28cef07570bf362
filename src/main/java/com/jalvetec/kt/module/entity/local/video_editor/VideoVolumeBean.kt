/*
 * VIDEO_VOLUME operation data carrying one required integer volume with no default.
 */
package com.jalvetec.kt.module.entity.local.video_editor

/**
 * 视频音量属性

 */
class VideoVolumeBean(
    var volume: Int
) : IOperationData {
    override fun getOperationType(): OperationTypeEnum {
        return OperationTypeEnum.VIDEO_VOLUME
    }
}
