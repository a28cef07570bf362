/*
 * A volume callback that stores the new level on the activity, then applies that stored value to
 * its audio player.
 */
package com.jalvetec.kt.module.media_selector.music2

internal class MusicSelectV2ActivityVolumeChangeListener(val activity: MusicSelectV2Activity) : (Float) -> Unit {
    override fun invoke(volume: Float) {
        activity.currentUseMusicVolume = volume
        activity.audioPlayUtils.changeVolume(activity.currentUseMusicVolume)
    }
}
