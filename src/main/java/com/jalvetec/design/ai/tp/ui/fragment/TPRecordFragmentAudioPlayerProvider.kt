/*
 * Supplies the shared AudioPlayUtils object whenever a player is requested.
 */
package com.jalvetec.design.ai.tp.ui.fragment

import com.jalvetec.media.player.audio.AudioPlayUtils

internal object TPRecordFragmentAudioPlayerProvider : () -> AudioPlayUtils {
    override fun invoke(): AudioPlayUtils = AudioPlayUtils
}
