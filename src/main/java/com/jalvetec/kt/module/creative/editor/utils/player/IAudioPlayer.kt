/*
 * Contract for sound players driven by timeline times, with a factory that picks the
 * implementation from the sound's type.
 */
package com.jalvetec.kt.module.creative.editor.utils.player

import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import io.reactivex.Completable

interface IAudioPlayer {

    var startTime: Int
    var endTime: Int

    fun prepare(): Completable

    fun seekTo(time: Int): Completable

    fun start()

    fun updateTime(time: Int)

    fun pause()

    fun release()

    fun updateVolume()

    companion object{
        fun create(path: String, sound: Sound): IAudioPlayer {
            // A type of exactly "Common" gets AudioPlayer; any other value gets ExoAudioPlayer.
            return when(sound.type){
                "Common" -> {
                    AudioPlayer(path, sound)
                }
                else -> {
                    ExoAudioPlayer(path, sound)
                }
            }
        }
    }
}
