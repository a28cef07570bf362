/*
 * Shows a cached video filter as a looping full-frame overlay. createContent builds an image
 * drawable sized to the resolution and synchronously decodes the cached file into a preview.
 * onTimeChange seeks that preview to the wrapped scene time and passes the frame to the image
 * drawable, which render then draws. Seeking does nothing until createContent has loaded a preview
 * with a positive duration.
 */
package com.jalvetec.kt.module.creative.render.drawable

import android.graphics.Canvas
import android.graphics.Color

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.kt.module.creative.render.drawable.base.BaseGlobalDrawable
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.laihuabase.cache.CacheItem
import com.jalvetec.laihuabase.cache.CacheMgr

import java.util.ArrayList

class FilterDrawable(val url:String?,val resolution: Resolution) : BaseGlobalDrawable() {

    private var fullImageDrawable: FullImageDrawable? = null
    private var iPreview: IPreview? = null
    private var duration = -1
    /**
     * Kept here as well as forwarded, so a value set before createContent is applied when the
     * image drawable is built.
     */
    var alpha = 0xFF
        set(value) {
            field = value
            fullImageDrawable?.alpha = value
        }

    private fun getPath(): String {
        return CacheMgr.getResourceCachePath(url)
    }

    fun getWidth(): Int {
        return resolution.width.toInt()
    }

    fun getHeight(): Int {
        return resolution.height.toInt()
    }

    private fun initPaint() {
        mLoadingPaint.color = Color.GRAY
        // The gray loading placeholder covers the whole screen, not the filter resolution.
        mLoadingRectF.set(0f, 0f, ViewUtils.getScreenWidth().toFloat(), ViewUtils.getScreenHeight().toFloat())
    }


    override fun createContent(): Boolean {
        initPaint()
        val path = getPath()
        if (exists(path)) {
            fullImageDrawable = FullImageDrawable(getWidth(),getHeight()).also { it.alpha = alpha }
            // Recycles any preview left from an earlier call before decoding a new one.
            destroy()
            iPreview = SpriteFrameCachedManager.getDecoder(DecodeType.VIDEO_FILTER).execSync(path)
            duration = iPreview?.duration ?: 0
        }
        // False when the file is not cached or decoding gave no positive duration to loop over.
        return iPreview != null && duration > 0
    }

    override fun getResourceUrl(): ArrayList<CacheItem> {
        return url?.let { arrayListOf(CacheItem(it)) } ?: arrayListOf()
    }

    override fun renderLoading(canvas: Canvas) {
        canvas.save()
        canvas.drawRoundRect(mLoadingRectF, 15f, 15f, mLoadingPaint)
        canvas.restore()
    }

    override fun render(renderTimeMs: Int, progress: Float, canvas: Canvas) {
        fullImageDrawable?.renderImage(canvas)
    }
    
    /**
     * Wraps the scene time so the filter loops: with a 3000 ms duration, scene time 7500 seeks to
     * 1500. A recycled frame is skipped, leaving the previous image on screen.
     */
    fun onTimeChange(sceneTime:Int){
        // Only seek once a preview with a usable duration has been loaded
        duration.takeIf { it > 0 }?.let {  d->
            iPreview?.seekToTime((sceneTime % d).toLong())?.takeIf { !it.isRecycled }?.let {
                fullImageDrawable?.setImage(it)
            }
        }
    }

    override fun destroy() {
        iPreview?.takeIf { !it.isRecycled }?.let {
            it.recycle()
        }
        iPreview = null
    }

}
