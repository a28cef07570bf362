/*
 * A callback set for music upload, deletion, playback completion and exit from manager mode.
 */
package com.jalvetec.kt.module.media_selector.music2.abs

interface MusicOperationEventListener {

    fun onMineMusicUpload()

    fun onManagerMusicDelete()

    fun onMusicDelete()

    fun onPlayComplete()

    fun managerMusicModeExit()

}
