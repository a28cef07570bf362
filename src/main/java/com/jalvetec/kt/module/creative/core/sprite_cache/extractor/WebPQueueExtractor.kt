/*
 * Decodes an animated WebP from a file path or an asset name and returns a PreviewWebP built from
 * the decoder and its frame size, frame count and duration. The decoder is released on every
 * failure path; on success it is handed to the preview.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.extractor

import android.content.Context
import com.jalvetec.kt.module.creative.core.sprite_cache.data.FrameData
import com.jalvetec.kt.module.creative.core.sprite_cache.extractor.base.AbsExtractor
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.PreviewWebP
import com.jalvetec.media.libwebp.decoder.WebPDecoder
import com.jalvetec.media.libwebp.io.loader.AssetStreamLoader
import com.jalvetec.media.libwebp.io.loader.FileLoader
import com.jalvetec.media.libwebp.io.loader.Loader
import java.io.File

open class WebPQueueExtractor(val context: Context) : AbsExtractor() {
    override fun execSync(path: String, progress: ((Int) -> Unit)?): IPreview? {
        val decoder = WebPDecoder()
        try {
            // An existing file path is read from disk; any other string is treated as an asset
            // name.
            val loader: Loader = if (File(path).exists()) {
                FileLoader(path)
            } else {
                AssetStreamLoader(context, path)
            }
            decoder.load(loader)
            val rect = decoder.webPRect
            // An empty frame rectangle means no usable image was found, so the decoder is released
            // and null returned.
            if (rect.isEmpty) {
                try {
                    decoder.release()
                } catch (e: Exception) { }
                return null
            }
            val frameData = FrameData(
                rect.width(), rect.height(), decoder.frameCount,
                -1, decoder.durationMs.toInt()
            )
            return PreviewWebP.createPreview(decoder, frameData)
        } catch (e: Exception) {
            try {
                decoder.release()
            } catch (e: Exception) { }
        }
        return null
    }

    /**
     * No-op, because each decoder either belongs to the preview it produced or has already been
     * released.
     */
    override fun release() {
    }
}
