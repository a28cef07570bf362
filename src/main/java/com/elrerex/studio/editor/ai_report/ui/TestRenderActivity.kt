/*
 * Shows a mask video blended over a content video, frame by frame, in an ImageView. Once the
 * permission dialog returns, a coroutine builds a frame queue for each video. It then steps
 * through the content video's duration at 25 fps, drawing the content frame and then the mask
 * frame onto one 1080x1920 bitmap. permissionResult is the only link between
 * onRequestPermissionsResult and that coroutine. The sprite frame cache is set up in onCreate
 * before the coroutine starts and released in onDestroy.
 */
package com.elrerex.studio.editor.ai_report.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.core.sprite_cache.extractor.VideoSyncQueueExtractor
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.report_editor.R
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.roundToInt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestRenderActivity : AppCompatActivity() {

    /**
     * Completed by onRequestPermissionsResult for request code 1, whatever the grant result; the
     * rendering coroutine suspends on it before reading any file.
     */
    private val permissionResult = CompletableDeferred<Unit>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_render)
        requestPermissions(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        JalvetecLogger.toggleLogger(true)
        SpriteFrameCachedManager.setup(this, cacheDir.absolutePath)
        val iv = findViewById<ImageView>(R.id.ivPreview)
        lifecycleScope.launch(Dispatchers.IO) {
            permissionResult.await()
            val maskPath = "/sdcard/moyin_mask.mp4"
            val realPath = "/sdcard/moyin_video.mp4"
            val maskQueue = VideoSyncQueueExtractor(this@TestRenderActivity, false).execSync(maskPath)
            val realQueue = VideoSyncQueueExtractor(this@TestRenderActivity, false).execSync(realPath)
            val duration = VideoDemuxer.getVideoDurationMs(realPath)
            val fps = 25f
            var totalTime = 0L
            // Frame step in whole milliseconds: 1000 / 25 = 40.
            val ms = (1000 / fps).toInt()
            // For example, a 10000 ms video gives 10 * 25 = 250 frames, rendered at 0, 40, ...,
            // 9960 ms.
            val frameCount = (duration/ 1000f * fps).roundToInt()
            val bg = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            val targetCanvas = Canvas(bg)
            withContext(Dispatchers.Main) {
                iv.setImageBitmap(bg)
            }
            val paint = Paint().apply {
                // For opaque pixels, DARKEN keeps the smaller value of each channel, so black mask
                // areas blacken the content and white areas leave it as is.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DARKEN)
            }

            println("frameCount=${frameCount}")
            for (i in 0 until frameCount) {
                val renderTimeMs = (i * ms).toLong()
                val mask = maskQueue?.seekToTime(renderTimeMs)
                // A null queue or no frame at this time skips the whole frame; the next line does
                // the same for the content queue.
                mask ?: continue
                val real = realQueue?.seekToTime(renderTimeMs) ?: continue

                // All drawing into the shared bitmap runs on the main thread, the same thread that
                // draws the ImageView from it.
                withContext(Dispatchers.Main) {
                    // CLEAR mode wipes the previous frame's pixels before the next frame is drawn.
                    targetCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    // The identity Matrix draws each bitmap unscaled at the origin; content goes
                    // first so the mask blends over it.
                    targetCanvas.drawBitmap(real, Matrix(), null)
                    targetCanvas.drawBitmap(mask, Matrix(), paint)
                }
                // The view already holds bg, so it only needs a redraw; postInvalidate can be
                // called from this IO thread.
                iv.postInvalidate()
                totalTime += ms
                // Paces playback at 30 ms per frame, not the 40 ms step, plus the time taken to
                // draw.
                delay(30)
                println("renderTimeMs=$renderTimeMs, real=${real}, mask=${mask} ")
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            permissionResult.complete(Unit)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SpriteFrameCachedManager.release()
    }
}
