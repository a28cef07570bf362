/*
 * Base for per-sprite drawables. It holds the render status, a clamped animation progress, static
 * mode, scale and alpha. tryLoadMaterialResource moves the status according to whether the
 * sprite's material is available: it calls the subclass's createContent once the material is
 * cached. Subclasses supply drawing, preloading and content creation, and can override the decode
 * hooks.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Canvas
import com.jalvetec.laihuabase.creative.MaterialResCacheMgr
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderStatus
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.laihuabase.utils.isLocalPath
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable

abstract class BaseDrawable(val sprite: Sprite) {

    //渲染状态
    var renderStatus = SpriteRenderStatus.Init

    //动画过程
    var progress: Float = 0.0f
        set(value) {
            // Clamps to [0, 1]: 1.3 becomes 1.0 and -0.2 becomes 0.0.
            field = (if (value <= 0) {
                0.0f
            } else if (value >= 1) {
                1.0f
            } else value)
        }

    //是否是静止状态
    var staticMode: Boolean = false

    //缩放比例
    open var scale = 1.0f
    var alpha = 255

    fun tryLoadMaterialResource() {
        val materialResourceUrl = getMaterialResourceUrl()
        // Checks run in order. A local path whose file is missing gives Failure. A cached resource
        // runs createContent only from statuses other than Drawing and Failure, so it is built at
        // most once and a failure sticks. An uncached resource gives Downloading, even when the
        // status was Drawing before.
        renderStatus = if (materialResourceUrl.isLocalPath() && !materialResourceUrl.isFileExists()) {
            SpriteRenderStatus.Failure
        } else if (MaterialResCacheMgr.isResourceCache(materialResourceUrl)) {
            JalvetecLogger.d("tryLoadMaterialResource $materialResourceUrl status $renderStatus")
            if (renderStatus != SpriteRenderStatus.Drawing && renderStatus != SpriteRenderStatus.Failure) {
                if (try {
                        createContent()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        false
                    }
                ) {
                    SpriteRenderStatus.Drawing
                } else {
                    SpriteRenderStatus.Failure
                }
            } else renderStatus
        } else {
            SpriteRenderStatus.Downloading
        }
    }

    open fun startDecode(progress: Float, isFromSeek: Boolean = false) {}
    open fun decodeFrame(progress: Float, isFromSeek: Boolean) {}
    open fun pauseDecode() {}
    open fun resumDecode() {}
    abstract fun draw(
        renderType: RenderType = RenderType.Stay,
        canvas: Canvas
    )
    abstract fun preLoad(progress: Float, isFromSeek: Boolean = false): Completable
    open fun getFrame(progress: Float, fromSeek: Boolean) {}
    open fun destory() {}
    abstract fun createContent(): Boolean
    abstract fun onSourceChange()

    fun getMaterialResourceUrl(): String {
        // Text sprites load their font file instead of sprite.url; a null font url gives "".
        return when (sprite) {
            is TextSprite -> sprite.font.fontFamilyUrl ?: ""
            else -> {
                sprite.url
            }
        }
    }
}
