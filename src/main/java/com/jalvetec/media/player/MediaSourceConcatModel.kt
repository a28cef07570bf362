package com.jalvetec.media.player

/**
 * 资源拼接的两种模式，一种是停止模式，另一种是自动预加载的模式
 */
enum class MediaSourceConcatModel {

    /**
     * 上一个播放完成并且下一个加载结束的等待模式
     */
    PAUSE_AND_RELOAD_NEXT,

    /**
     * 预加载模式
     */
    AUTO_PRELOAD_NEXT

}
