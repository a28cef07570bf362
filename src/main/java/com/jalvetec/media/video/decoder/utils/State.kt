/*
 * Playback states that a decoder passes to listeners through onPlayStateChange.
 */
package com.jalvetec.media.video.decoder.utils

enum class State {
    Idle,
    Ready,
    Ended,
    Buffering,
    Error
}
