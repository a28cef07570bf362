package com.jalvetec.media.player

/**
 * 播放状态
 */
enum class PlayerState {
    /**
     * 空闲状态（还没有准备好）
     */
    IDLE,
    /**
     * 播放状态
     */
    PLAY,
    /**
     * 暂停
     */
    PAUSE,
    /**
     * 准备状态
     */
    READY,
    /**
     * 播放完成
     */
    COMPLETED
}
