package com.jalvetec.kt.module.creative.editor.inf.music

/**
 * 背景音来源
 *
 * 来自资源中心
 * 来自本地
 * 来自云端
 * 来自视频提取声音
 * 来自录音
 */
enum class AudioFileSourceType {
    /**
     * Declaration order fixes each ordinal, so reordering changes any stored or compared ordinal.
     */
    LIB, LOCAL, CLOUD, VIDEO, RECORD
}
