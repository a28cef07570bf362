package com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation

import com.jalvetec.kt.module.entity.local.video_editor.IOperationData

/** Told which operation the editor enters (the data's type picks the mode). */
interface IVideoOperationMode {
    fun onVideoOperationMode(operationData: IOperationData)
}
