/*
 * Lets list items ask the shared LocalMusicManager whether a track is the current one and in a
 * given state.
 */
@file:JvmName("LocalMusicManagerKt")

package com.jalvetec.standard.ui.share.music

import com.jalvetec.business.creative.MusicData

//这个拓展方法用于快速判断某个music是否正在播放
fun MusicData.isPlaying(): Boolean {
    return this == LocalMusicManager.playingMusic && LocalMusicManager.mState == LocalMusicManager.State.Playing
}

/**
 * True only while that track is still preparing asynchronously, before the prepared listener
 * switches it to Playing.
 */
fun MusicData.isPrepare(): Boolean {
    return this == LocalMusicManager.playingMusic && LocalMusicManager.mState == LocalMusicManager.State.Prepare
}
