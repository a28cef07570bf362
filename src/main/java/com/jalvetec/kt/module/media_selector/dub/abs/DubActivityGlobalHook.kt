/*
 * Callbacks and state that the dub list asks its host for: page changes, speaker clicks, the
 * current and default selections, the search keyword and an origin tag.
 */
package com.jalvetec.kt.module.media_selector.dub.abs

import com.jalvetec.design.meta.model.AudioAiTypeBean
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean

interface DubActivityGlobalHook {
    fun onDubTypePageChangeListener(audioAiTypeBean: AudioAiTypeBean)

    fun onClickAiSpeakListener(speakerBean: AiSpeakerBean)

    // 获取当前选择的配音，如果是null 则没有选中任何配音
    fun currentSelectDub(): AiSpeakerBean?

    // 打开时默认选中的配音 id
    fun defaultSelectDubIdOnOpen(): Int?

    // 当前搜索关键词
    fun currentSearchKeyWorld(): String?

    val viewFrom : String?
}
