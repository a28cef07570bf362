/*
 * Reports the result of picking audio: onAudioSelect carries source type, local or cloud location,
 * name and MediaMaterial, all nullable except isLocalFile.
 */
package com.jalvetec.kt.module.creative.editor.inf.music

import com.jalvetec.kt.module.entity.http.common.MediaMaterial

interface AudioSelectListener {
    //是否从本地文件选择
    //云端音乐参数
    //音乐的名称
    //作者信息
    fun onAudioSelect(
        type: AudioFileSourceType?,
        isLocalFile: Boolean,
        cloudUrl: String?,
        audioLocalPath: String?,
        audioName: String?,
        company: String?,
        mediaData: MediaMaterial?
    )

    //音乐选择失败
    fun onAudioSelectFail()
}
