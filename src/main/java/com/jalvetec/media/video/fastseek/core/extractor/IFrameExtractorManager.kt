/*
 * Callbacks for first frame, cache progress, cache end and errors, each keyed by path.
 */
package com.jalvetec.media.video.fastseek.core.extractor

open interface IFrameExtractorManager {
    fun onFirstFrameReady(path: String)
    fun onCacheEnd(path: String, time: Long)
    fun onCacheProgressUpdate(path: String, progress: Float)
    fun onError(path: String, e: Exception)
}
