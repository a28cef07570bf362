/*
 * Shared base for decoders. It holds the event listener, coroutine scope, current state and video
 * metadata, and exposes read-only views of them to callers, while subclasses write mState and
 * mVideoInfo.
 */
package com.jalvetec.media.video.decoder.base

import com.jalvetec.media.video.decoder.inf.IDecodeEventListener
import com.jalvetec.media.video.decoder.inf.IDecoder
import com.jalvetec.media.video.decoder.utils.State
import com.jalvetec.media.video.decoder.utils.VideoInfo
import kotlinx.coroutines.CoroutineScope

abstract class BaseDecoder : IDecoder {
    protected var mEventListener: IDecodeEventListener? = null
    /**
     * Declared lateinit, so reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var scope: CoroutineScope
    protected var mState: State = State.Idle
    /**
     * videoInfo always returns this same instance, so subclasses update its fields in place.
     */
    protected val mVideoInfo = VideoInfo()

    val videoInfo: VideoInfo
        get() = mVideoInfo

    val state: State
        get() = mState

    fun setEventListener(listener: IDecodeEventListener?) {
        // Passing null clears the listener.
        mEventListener = listener
    }

    val videoWidth: Int
        get() = mVideoInfo.width

    val viewHeight: Int
        get() = mVideoInfo.height

    abstract override fun setVolume(volume: Float)

    abstract override fun setVideoLoop(loop:Boolean)
}
