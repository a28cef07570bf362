/*
 * Lifecycle states that a video player reports to its listeners.
 */
package com.jalvetec.standard.ui.creative.music.videoplayer

enum class VideoState {
    Idle, Initialized, End, Error, Preparing, Prepared, Started, Paused, Stopped, PlaybackCompleted
}
