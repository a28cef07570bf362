/*
 * Carries the chosen music's name, URL, volume and start–end time as operation data that always
 * reports itself as ADD_MUSIC.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import com.jalvetec.standard.ui.creative.widgets.time.track.OperationTypeEnum

class VideoMusicBean(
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
