/*
 * Lets music views query a host for the in-use and previewed tracks, playback state and position,
 * and the local path of the track in use. It also lets them control playback, reach the selection
 * listener, and register or unregister operation listeners.
 */
package com.jalvetec.kt.module.media_selector.music2.abs

import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.media.player.audio.AudioPlayUtils

interface MusicSelectProvider {

    fun musicEventListener(): MusicSelectListener

    fun currentUseMusic(): MediaMaterial?

    fun playStatus(): AudioPlayUtils.State

    fun currentPlayPosition(): Int

    fun currentPreviewMusic(): MediaMaterial?

    fun currentUseMusicLocalPath(): String?

    fun continuePlay()

    fun playAgain()

    fun pauseCurrent()

    fun registerOperationListener(listener: MusicOperationEventListener)

    fun unRegisterOperationListener(listener: MusicOperationEventListener)

}
