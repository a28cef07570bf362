/*
 * Supplies a new audio focus request for permanent focus gain each time it is invoked, with
 * builder defaults for everything else.
 */
package com.jalvetec.laihuabase.base

import android.media.AudioFocusRequest
import android.media.AudioManager

/**
 * 创建音频焦点请求
 */
internal object BaseVMActivityAudioFocusRequestFactory : () -> AudioFocusRequest {
    override fun invoke(): AudioFocusRequest {
        return AudioFocusRequest
                .Builder(AudioManager.AUDIOFOCUS_GAIN)
                .build()
    }
}
