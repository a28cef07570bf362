/*
 * Callbacks for decoder events; each has an empty default body, so an implementer overrides only
 * the events it needs.
 */
package com.jalvetec.media.video.decoder.inf

import com.jalvetec.media.video.decoder.utils.State

interface IDecodeEventListener {
    fun onReady() {}
    fun onPlayingChange(){}
    fun onPlayStateChange(state : State){}
    fun onTimeUpdate(timeMs : Long){}
    fun onError(){}
}
