/*
 * Video extractor variant that wraps the result in a PreviewReusableVideo. The cache job, the
 * metadata probing and the checks for zero size or duration stay in VideoQueueExtractor.execSync.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.extractor

import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.PreviewReusableVideo
import com.jalvetec.media.video.fastseek.core.extractor.FrameExtractorManger

import java.lang.ref.WeakReference

class VideoBackgroundQueueExtractor(vfeManager: WeakReference<FrameExtractorManger>?, ) : VideoQueueExtractor(vfeManager) {

    override fun createPreview(path: String, vfe: FrameExtractorManger, videoWidth: Int, videoHeight: Int, duration: Int): IPreview {
        return PreviewReusableVideo.createPreview(path, vfe, videoWidth, videoHeight, duration)
    }
}
