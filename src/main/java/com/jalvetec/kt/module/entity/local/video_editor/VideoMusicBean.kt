/*
 * ADD_MUSIC operation data: music name and URL, volume defaulting to 100, and start and end times.
 */
package com.jalvetec.kt.module.entity.local.video_editor

class VideoMusicBean (
    var musicName: String? = "",
    var musicUrl: String = "",
    var volume: Int = 100,
    var startTime: Long = 0,
    var endTime: Long = 0
) : IOperationData {
    override fun getOperationType(): OperationTypeEnum {
        return OperationTypeEnum.ADD_MUSIC
    }
}
