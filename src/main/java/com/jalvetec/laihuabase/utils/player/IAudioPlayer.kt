/*
 * Sets out what an audio player must offer: start and end times, prepare and seek steps that
 * return a Completable, and controls for start, pause, time, volume and release. The companion
 * factory picks the implementation from the sound's type.
 */
package com.jalvetec.laihuabase.utils.player

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.model.Sound
import io.reactivex.Completable

interface IAudioPlayer {
    var startTime: Int
    var endTime: Int
    fun prepare(): Completable?
    fun start()
    fun seekTo(time: Int): Completable?
    fun updateTime(time:Int)
    fun pause()
    fun release()
    fun updateVolume()

    companion object {
        fun create(path:String, sound: Sound): IAudioPlayer {
            // A sound of the common type gets AudioPlayer; every other type falls through to
            // ExoAudioPlayer.
            return if (sound.type == ValueOf.SoundType.common) {
                AudioPlayer(path, sound)
            } else {
                ExoAudioPlayer(path, sound)
            }
        }
    }
}
