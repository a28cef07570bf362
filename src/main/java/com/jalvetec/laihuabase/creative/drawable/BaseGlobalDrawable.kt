/*
 * Base for scene-wide drawables such as the background. It holds the render status along with a
 * loading paint and rectangle, which subclasses fill in prepare and use in renderLoading.
 * tryLoadMaterialResource asks the subclass for its resource URL and, once it is cached, calls
 * createContent to reach Drawing or Failure.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.jalvetec.laihuabase.creative.MaterialResCacheMgr
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderStatus

abstract class BaseGlobalDrawable {

    var mIsTryLoading = false
    var renderStatus = SpriteRenderStatus.Init

    fun tryLoadMaterialResource() {
        // An uncached URL gives Downloading. A cached one runs createContent from any status but
        // Drawing, so unlike BaseDrawable a Failure is retried on every call.
        renderStatus = renderStatus.takeIf {
            MaterialResCacheMgr.isResourceCache(getMaterialResourceUrl())
        }?.let {
            if (it != SpriteRenderStatus.Drawing) {
                if (try {
                        createContent()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        false
                    }) {
                    SpriteRenderStatus.Drawing
                } else {
                    SpriteRenderStatus.Failure
                }
            } else it
        } ?: SpriteRenderStatus.Downloading
    }

    abstract fun getMaterialResourceUrl(): String
    abstract fun prepare()
    open fun startDecode(sceneTime: Int, staticMode: Boolean = false, isFromSeek: Boolean = false) {}
    open fun pauseDecode() {}
    open fun resumDecode() {}
    abstract fun createContent(): Boolean
    abstract fun onSourceChange()

    /**
     * Configured by the subclass's prepare; renderLoading expects that to have run first.
     */
    val mLoadingPaint: Paint = Paint()

    val mLoadingRectF: RectF = RectF()

    abstract fun renderLoading(canvas: Canvas)
}
