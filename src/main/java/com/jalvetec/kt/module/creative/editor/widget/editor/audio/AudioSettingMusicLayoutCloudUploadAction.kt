/*
 * Wraps an upload callback that takes three strings and an optional Uri into an UploadCloudData
 * record, then passes it to the owning layout's uploadAudioToCloud.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.audio

import android.net.Uri
import com.jalvetec.kt.module.creative.core.model.ext.audioFileDuration
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData

/**
 * 音乐上传回调
 */
internal class AudioSettingMusicLayoutCloudUploadAction(private val layout: AudioSettingMusicLayout, private val sound: Sound) : (String, String, String, Uri?) -> Unit {
    override fun invoke(ignored: String, file: String, title: String, uri: Uri?) {
        // Duration comes from the Sound given at construction, not from the callback arguments.
        val time = sound.audioFileDuration
        val data = UploadCloudData(
            url = file,
            duration = time,
            name = title,
            musicType = 0,
            author = "unknown",
            uri = uri
        )
        layout.uploadAudioToCloud(data)
    }
}
