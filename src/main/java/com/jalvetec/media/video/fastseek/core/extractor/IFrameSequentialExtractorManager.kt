/*
 * Callbacks the sequential extractor fires for first frame, decode end and errors.
 */
package com.jalvetec.media.video.fastseek.core.extractor

interface IFrameSequentialExtractorManager {
    fun onFirstFrameReady()
    fun onDecodeEnd()
    fun onError(e: Exception)
}
