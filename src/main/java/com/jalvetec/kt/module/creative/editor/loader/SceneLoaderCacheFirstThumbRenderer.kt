/*
 * Renders a scene thumbnail into a shared bitmap reference, reading the bitmap cache first unless
 * skipCache is set. When no usable bitmap is found, it draws the scene at time zero onto a scaled
 * offscreen canvas, stores a copy under hashKey, and then sets the reference to what the cache
 * returns. Instances are suspend functions of a CoroutineScope and run as coroutine bodies.
 */
package com.jalvetec.kt.module.creative.editor.loader

import android.graphics.Bitmap
import android.graphics.Canvas

import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class SceneLoaderCacheFirstThumbRenderer(
    private val skipCache: Boolean,
    private val bitmapRef: AtomicReference<Bitmap?>,
    private val hashKey: String,
    private val width: Int,
    private val height: Int,
    private val resolution: Resolution,
    private val scene: Scene,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        if (!skipCache)
            bitmapRef.set(BitmapCacheManager.getBitmapNotLoader(hashKey, width, height))

        // Rendering happens only when neither the cache nor an earlier value left a bitmap that
        // passes isValidate.
        if (!bitmapRef.get().isValidate()) {

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // Maps scene units to pixels: a 200-pixel target over a 1080-wide resolution gives a
            // scale of about 0.185.
            val scaleX = width / resolution.width
            val scaleY = height / resolution.height
            canvas.scale(scaleX, scaleY)
            val render = SceneRenderer(scene, SceneEntitySetMgr.mTemplateModel)
            try {
                // Blocks until the drawable stream is fully consumed, so the static render sees
                // what was loaded.
                render.loadDrawable().blockingForEach {
                    SceneLoaderDrawableProgressIgnorer(it)
                }
                render.onTimeChange(0)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Draw whatever was loaded, even if loading failed
                try {
                    render.renderStatic(canvas)
                    render.onDestroy()
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
            // Only the copy goes into the cache, so the working bitmap can be recycled; the
            // reference then takes the cached instance.
            BitmapCacheManager.putBitmap(hashKey, ImageUtils.copyBitmap(bitmap))
            ImageUtils.recycle(bitmap)
            bitmapRef.set(BitmapCacheManager.getBitmapNotLoader(hashKey, width, height))
        }
    }
}
