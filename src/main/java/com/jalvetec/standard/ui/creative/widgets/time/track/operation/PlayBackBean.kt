/*
 * Holds the voice playback on/off flag, on by default, as operation data of type PLAY_BACK.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import com.jalvetec.standard.ui.creative.widgets.time.track.OperationTypeEnum

class PlayBackBean(
    var voicePlayBack: Boolean = true
) : IOperationData {
    override fun getOperationType(): OperationTypeEnum = OperationTypeEnum.PLAY_BACK
}
