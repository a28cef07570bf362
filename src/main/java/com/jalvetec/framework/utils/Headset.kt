/*
 * Reports whether any current audio output is a wired headset or headphones, or a Bluetooth SCO or
 * A2DP device.
 */
package com.jalvetec.framework.utils

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager

object Headset {

    @JvmStatic
    fun isHeadsetOn(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A null device array or an exception from the device query gives false.
        return runCatching {
            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)?.any {
                it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                        it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                        it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                        it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
            } ?: false
        }.getOrElse { false }
    }
}
