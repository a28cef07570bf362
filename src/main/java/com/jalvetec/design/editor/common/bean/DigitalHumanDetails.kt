/*
 * Pairs two DigitalHumanAudio option sets, one for audio and one for text.
 */
package com.jalvetec.design.editor.common.bean

data class DigitalHumanDetails(
    val audio: DigitalHumanAudio,
    val text: DigitalHumanAudio
) {
}
