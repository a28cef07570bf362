/*
 * Shows a full-frame filter layer taken from a cached video file. createContent builds a
 * VideoHelper when the file exists. preLoad then asks the helper for the frame at a scene time and
 * hands each decoded bitmap to a FullImageDrawable, which render paints to fit the template
 * resolution. onSourceChange releases the helper and builds a new one for the current url. Width
 * and height are read from the template resolution once, at construction.
 */
package com.jalvetec.laihuabase.creative.drawable

import com.jalvetec.egltools.gl.shader.CurtainShader
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.video.decode.gl.EffectFliter

import io.reactivex.Completable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

class FilterDrawable(val url: String?) : BaseGlobalDrawable() {

    val width = SceneEntitySetMgr.mTemplateModel.resolution.width.toInt()
    val height = SceneEntitySetMgr.mTemplateModel.resolution.height.toInt()

    private var videoHelper: VideoHelper? = null
    private var fullImageDrawable = FullImageDrawable(width, height)

    private val path: String
        get() {
            return CacheMgr.getFileLocalFilePath(url)
        }

    private fun initVideoHelper() {
        videoHelper = if (FileTools.exists(path)) {
            VideoHelper(
                path, width, height,
                CurtainShader(), EffectFliter(), false
            )
        } else {
            null
        }
    }

    /**
     * Returns an already completed Completable when no helper exists or when preLoad throws a
     * RuntimeException, so callers never get an error from this layer.
     */
    fun preLoad(sceneTime: Int, staticMode: Boolean = false, isFromSeek: Boolean = false): Completable {
       return try {
            videoHelper?.preLoad(sceneTime.toLong(), staticMode,isFromSeek,fun(bmp: Bitmap) {
                fullImageDrawable.setImage(bmp)
            }) ?: mCompletable
        } catch (e: RuntimeException) {
            e.printStackTrace()
            mCompletable
        }
    }

    fun render(sceneTime: Long, canvas: Canvas) {
        fullImageDrawable.renderImage(canvas)
    }

    fun release() {
        videoHelper?.release()
        videoHelper = null
    }

    private fun reloadVideoHelper() {
        release()
        initVideoHelper()
    }

    override fun createContent(): Boolean {
        initVideoHelper()
        return videoHelper != null
    }

    override fun prepare() {
        mLoadingPaint.color = Color.GRAY
        mLoadingRectF.set(0f, 0f, ViewUtils.getScreenWidth().toFloat(), ViewUtils.getScreenHeight().toFloat())
    }

    /**
     * Passed on to the image drawable; values below 255 make it paint through its Paint.
     */
    var alpha: Int = 255
        set(value) {
            fullImageDrawable.alpha = value
            field = value
        }

    /**
     * Draws a grey rounded rectangle that covers the screen size stored by prepare.
     */
    override fun renderLoading(canvas: Canvas) {
        canvas.save()
        canvas.drawRoundRect(mLoadingRectF, 15f, 15f, mLoadingPaint)
        canvas.restore()
    }

    override fun getMaterialResourceUrl(): String {
        return url ?: ""
    }

    override fun onSourceChange() {
        reloadVideoHelper()
    }

    /**
     * One completed instance, shared by every fallback return in preLoad.
     */
    private val mCompletable by lazy { Completable.complete() }
}
