/*
 * Loads the cached file for imageUrl as a bitmap and scales it to the size the caller's callback
 * returns. It can also run an image filter on a background IO coroutine before requestBitmap
 * returns the result. A companion weak reference holds the last decoded bitmap with its path, so
 * instances pointing at the same file can share one decode. initResourceByCustom reads
 * filterParams when it runs, so changeFilter must come before it for a filter to take effect.
 */
package com.jalvetec.design.editor.canvas.render.element.resource.content

import android.graphics.Bitmap
import android.graphics.RectF

import com.jalvetec.design.editor.canvas.render.element.resource.ScaleImageUtil
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleType
import com.jalvetec.design.lib.imagefilter.FilterProcess
import com.jalvetec.design.lib.imagefilter.RsFilterParametersBuild
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuacommon.cache.manager.CacheManager

import java.lang.ref.WeakReference

import kotlin.math.roundToInt

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * A resolved file path paired with the bitmap decoded from it.
 */
private typealias CachePathPair = Pair<String, Bitmap>

class CacheImageResource(val imageUrl: String, scaleType: ScaleType) : StaticImageResource(scaleType) {

    // The scaled, and possibly filtered, bitmap that requestBitmap returns; it stays null until an
    // init stores one.
    private var cacheImage: Bitmap? = null

    // Each init with a non-default filter sets this to true; the background loop clears it before
    // every pass and runs again if it was set during that pass. Volatile so the coroutine sees
    // writes made on the caller's thread.
    @Volatile
    private var mFilterUpdated = false

    // A new job is launched only when there is none or the previous one has completed; a job that
    // is still running picks up later changes through mFilterUpdated instead.
    private var mGlobalDefer: Deferred<*>? = null

    // Scaled width over source width, e.g. a 2000 px image scaled to 500 px gives 0.25;
    // isConfigChanged compares against it.
    private var sourceScale: Float = 1f

    companion object {
        /**
         * Lock guarding refBitmapPair across instances and threads.
         */
        private val refSync = Object()
        // Last decoded bitmap together with its file path, shared between instances
        private var refBitmapPair = WeakReference<CachePathPair>(null)
    }

    // Returns null when no cached path exists or decoding fails. It reuses the shared bitmap if
    // the path matches and the bitmap is not recycled; otherwise it decodes and publishes the
    // result unless the slot already holds it.
    private fun getBitmapFromCache(): Bitmap? {
        return CacheManager.getFilePath(imageUrl, "3000")?.let { url ->
            var refBitmap: Bitmap? = null
            synchronized(refSync) {
                val pair = refBitmapPair.get()
                if (pair != null && pair.first == url && !pair.second.isRecycled) {
                    refBitmap = pair.second
                }
            }
            refBitmap ?: ImageUtils.getImageFromPath(url)?.apply {
                synchronized(refSync) {
                    val new = refBitmapPair.get()?.second != this
                    if (new) {
                        refBitmapPair = WeakReference(url to this)
                    }
                }
            }
        }
    }

    private fun recycleImage(){
        ImageUtils.recycle(cacheImage)
        cacheImage = null
    }

    private fun replaceCacheImage(image: Bitmap){
        cacheImage = image
    }

    // Serializes init calls so the check and launch of mGlobalDefer cannot interleave; the
    // coroutine body itself runs outside this lock.
    @Synchronized
    override fun initResourceByCustom(onGetResourceSize: (Int, Int) -> RectF) {
        val image = getBitmapFromCache()
        if (image != null) {
            // The filter path is taken only for a non-null, non-default filter; anything else
            // scales synchronously below.
            if (filterParams != null && filterParams?.isDefault() == false) {
                mFilterUpdated = true
                if (mGlobalDefer == null || mGlobalDefer?.isCompleted == true) {
                    mGlobalDefer = GlobalScope.async(Dispatchers.IO) {
                        sourceWidth = image.width
                        sourceHeight = image.height
                        val resourceSize = onGetResourceSize(sourceWidth, sourceHeight)
                        val newWidth = resourceSize.width().roundToInt()
                        val newHeight = resourceSize.height().roundToInt()
                        // The scaled copy is only the filter input and is recycled after the loop,
                        // because the filtered output is what gets stored.
                        val newImage = ScaleImageUtil.scaleBitmap(image,newWidth,newHeight,scaleType,false)
                        sourceScale = newWidth.toFloat() / sourceWidth.toFloat()
                        // Apply again if the filter changed while processing
                        do {
                            mFilterUpdated = false
                            filterParams?.let { p ->
                                val r = FilterProcess.instance
                                var filterImage: Bitmap? = null
                                // FilterProcess.instance is shared, so initialising the context,
                                // updating the image and releasing it must happen as one unit per
                                // caller.
                                synchronized(r) {
                                    r.initialContext(newImage)
                                    val params = RsFilterParametersBuild(p).build()
                                    filterImage = r.updateImage(params)
                                    r.releaseContext()
                                }
                                filterImage?.let {
                                    replaceCacheImage(it)
                                }
                                // Fires after every pass, so a redraw sees each newer filtered
                                // bitmap.
                                onImageUpdate()
                            }
                        } while (mFilterUpdated)
                        ImageUtils.recycle(newImage)
                    }
                }
            } else {
                sourceWidth = image.width
                sourceHeight = image.height
                // Zero sizes would make the divisor of sourceScale zero; in that case nothing is
                // stored and cacheImage keeps its earlier value.
                if (sourceHeight > 0 && sourceWidth > 0) {
                    val resourceSize = onGetResourceSize(sourceWidth, sourceHeight)
                    val newWidth = resourceSize.width().roundToInt()
                    val newHeight = resourceSize.height().roundToInt()
                    val newImage = ScaleImageUtil.scaleBitmap(
                        image,
                        newWidth,
                        newHeight,
                        scaleType,
                        false
                    )
                    sourceScale = newWidth.toFloat() / sourceWidth.toFloat()
                    replaceCacheImage(newImage)
                }
            }
        }
    }

    // With no cached bitmap the size is read as 0x0, so any nonzero request falls through to the
    // scale comparison.
    override fun isConfigChanged(vwidth: Int, vheight: Int): Boolean {
        val cWidth = cacheImage?.width ?: 0
        val cHeight = cacheImage?.height ?: 0
        if (cWidth == vwidth && cHeight == vheight) return false
        val imageScale = ScaleImageUtil.calculateImageScale(sourceWidth, sourceHeight, vwidth, vheight, scaleType)
        return sourceScale != imageScale
    }

    override fun requestBitmap() = cacheImage

    override fun release() {}

    private var filterParams: ImageFilterData? = null

    fun changeFilter(filter: ImageFilterData) {
        if (filter.isDefault()) {
            this.filterParams = null
        }
        this.filterParams = filter
    }
}
