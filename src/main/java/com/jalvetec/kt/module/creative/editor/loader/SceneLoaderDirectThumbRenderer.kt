/*
 * Renders a scene thumbnail into a shared bitmap reference without reading the cache first, unless
 * the reference already holds a bitmap that passes isValidate. The scene is drawn at time zero
 * onto a canvas scaled from its resolution to the target size. The result is copied into the cache
 * under hashKey, and the reference is set from the cache.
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

internal class SceneLoaderDirectThumbRenderer(
    private val bitmapRef: AtomicReference<Bitmap?>,
    private val width: Int,
    private val height: Int,
    private val resolution: Resolution,
    private val scene: Scene,
    private val hashKey: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!bitmapRef.get().isValidate()) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // A target width of 200 over a resolution width of 1080 scales drawing by about 0.185.
            val scaleX = width / resolution.width
            val scaleY = height / resolution.height
            canvas.scale(scaleX, scaleY)
            val render = SceneRenderer(scene, SceneEntitySetMgr.mTemplateModel)
            try {
                // Drains the drawable stream without using its items, blocking until loading
                // completes or throws.
                render.loadDrawable().blockingForEach {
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
            // The cache keeps its own copy, which is why the local bitmap can be recycled right
            // after.
            BitmapCacheManager.putBitmap(hashKey, ImageUtils.copyBitmap(bitmap))
            ImageUtils.recycle(bitmap)
            bitmapRef.set(BitmapCacheManager.getBitmapNotLoader(hashKey, width, height))
        }
    }
}
