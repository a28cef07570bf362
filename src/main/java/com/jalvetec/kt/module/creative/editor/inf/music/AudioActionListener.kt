/*
 * Callbacks for audio edits: adding or replacing, removing, timing, full-axis, and volume start
 * and end changes. Every method takes a nullable Sound, so implementers must handle null.
 */
package com.jalvetec.kt.module.creative.editor.inf.music

import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound

interface AudioActionListener {

    /**
     * 添加或更换音频素材
     */
    fun onAudioAddOrChange(sound: Sound?)

    /**
     * 移除音频
     */
    fun onAudioRemove(sound: Sound?)

    /**
     * 音频时间变化
     */
    fun onAudioTimeChange(sound: Sound?)

    /**
     * 满轴
     */
    fun onAudioTimeChangeFull(sound: Sound?)

    /**
     * 音量变化开始
     */
    fun onAudioVolumeChangeStart(sound: Sound?)

    /**
     * 音量变化结束
     */
    fun onAudioVolumeChangeEnd(sound: Sound?)

}
