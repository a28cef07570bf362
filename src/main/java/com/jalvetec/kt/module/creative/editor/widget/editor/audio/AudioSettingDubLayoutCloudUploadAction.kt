package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import android.net.Uri
import com.jalvetec.kt.module.creative.core.model.ext.getAudioFileDuration
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData

internal class AudioSettingDubLayoutCloudUploadAction(
    private val layout: AudioSettingDubLayout,
    private val sound: Sound
) : (String, String, String, Uri?) -> Unit {
    /**
     * Only localResourceId goes unused. The duration is read from the sound and not from filePath,
     * and the author is left unknown.
     */
    override fun invoke(localResourceId: String, filePath: String, title: String, uri: Uri?) {
        val audioDuration = sound.getAudioFileDuration()
        val resp = UploadCloudData(
            filePath,
            audioDuration,
            name = title,
            author = "unknown",
            uri = uri
        )
        layout.uploadAudioToCloud(resp)
    }
}
