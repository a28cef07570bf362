/*
 * Plays an animated WebP sprite by picking a decoder frame from the draw progress. Preparation
 * passes the MetaSpriteValue's actionUrl through a WebP conversion, downloads the result and loads
 * it into the decoder, then takes rectSrc from the decoder's bounds. If that download or load
 * fails, the plain url is tried once as a fallback. Drawing is skipped until rectSrc is non-empty.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.sprite

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.template.Scene
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.entity.http.template.sprite.value.MetaSpriteValue
import com.jalvetec.media.libwebp.decoder.WebPDecoder
import com.jalvetec.media.libwebp.io.loader.FileLoader
import com.jalvetec.xlog.JalvetecLogger

class MetaSpriteDrawable(scene: Scene, sprite: Sprite) : AbsSpriteDrawable(scene, sprite) {
    private val paint = Paint().apply {
        style = Paint.Style.FILL
    }
    private val mWebPDecoder = WebPDecoder()
    private val rectSrc = Rect()
    private val rectDst = RectF()

    override fun onPrepareSprite(onPrepared: () -> Unit) {
        val value = sprite.info.value as? MetaSpriteValue
        value?.run {
            loadingGif(actionUrl ?: "", url ?: "", onPrepared)
        } ?: onPrepared()
    }

    private fun loadingGif(url: String, backupUrl: String?, onPrepared: () -> Unit) {
        // If the conversion throws, the unconverted URL is downloaded instead.
        val webpUrl = try {
            ValueOf.WebpCompat.convert(url)
        } catch (e: Exception) {
            e.printStackTrace()
            url
        }
        JalvetecLogger.d("使用的webp内容 >> $url -> $webpUrl 备用：$backupUrl")
        downloadFile(webpUrl) { success, fileName ->
            JalvetecLogger.d("使用的webp内容 >> 下载完成: success:$success fileName:$fileName")
            if (success && !fileName.isNullOrEmpty()) {
                // The decoder is released before every load, including the fallback attempt.
                mWebPDecoder.release()
                try {
                    val loader = FileLoader(fileName)
                    mWebPDecoder.load(loader)
                    rectSrc.set(mWebPDecoder.webPRect)
                    onPrepared.invoke()
                    return@downloadFile
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The fallback call passes null as its own backup, so at most two downloads are tried
            // before onPrepared fires with no frames loaded.
            if (!backupUrl.isNullOrEmpty()) {
                //尝试加载备用
                loadingGif(backupUrl, null, onPrepared)
            } else {
                //加载失败
                JalvetecLogger.d("使用的webp内容 >> 加载失败 : $fileName")
                onPrepared.invoke()
            }
        }
    }

    override fun onDrawSprite(canvas: Canvas, progress: Float) {
        if (rectSrc.isEmpty) return
        // Progress maps linearly to a frame and the fraction is truncated: with 20 frames and
        // progress 0.5 the index is 10.
        val frameIndex = (mWebPDecoder.frameCount * progress).toInt()

        val frameBitmap = mWebPDecoder.getFrameBitmap(frameIndex)
        if (null != frameBitmap) {
            val size = sprite.surface.info.size
            val location = sprite.transform.location
            rectDst.set(
                    location.x,
                    location.y,
                    location.x + size.width,
                    location.y + size.height
            )
            // The whole frame is stretched to the sprite's location and size.
            canvas.drawBitmap(frameBitmap, rectSrc, rectDst, paint)
        }
    }

    override fun release() {
        super.release()
        mWebPDecoder.release()
    }

}
