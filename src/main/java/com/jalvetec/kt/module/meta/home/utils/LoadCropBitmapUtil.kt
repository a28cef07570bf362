/*
 * Loads images by URL through Glide, crops each to a region chosen by the listener, and caches the
 * crops by URL. getOrLoadBitmap returns a cached crop at once. Otherwise it returns null and
 * starts a load. When the crop is stored, the listener is notified on the UI side so the caller
 * can ask again and get it. A job map holds at most one pending job per URL.
 */
package com.jalvetec.kt.module.meta.home.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvetec.framework.utils.ext.launchIO
import com.jalvetec.framework.utils.ext.launchUI
import kotlinx.coroutines.Job

class LoadCropBitmapUtil(private val listener: Listener) {
    private val mCropBitmaps = mutableMapOf<String, Bitmap>()
    private val mJobMap = mutableMapOf<String, Job>()

    fun getOrLoadBitmap(
        context: Context,
        url: String?,
        tag: Any?
    ): Bitmap? {
        if (url == null) return null
        var bitmap = mCropBitmaps[url]
        // A repeat request for a URL that is still loading cancels the earlier job and starts a
        // fresh one.
        if (bitmap == null) {
            //取消此前一样的下载任务
            mJobMap[url]?.cancel()
            mJobMap[url] = launchIO {
                Glide.with(context)
                    .load(url)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            val srcBitmap = (resource as BitmapDrawable).bitmap
                            if (!srcBitmap.isRecycled) {
                                // The crop region starts as the whole image at (0,0). The listener
                                // edits it in place, and if nothing is changed the crop covers the
                                // full source.
                                val cropInfo =
                                    CropInfo(srcBitmap.width, srcBitmap.height, 0, 0)
                                listener.convertCropInfo(cropInfo)
                                //crop
                                val cropBitmap = Bitmap.createBitmap(
                                    srcBitmap,
                                    cropInfo.x,
                                    cropInfo.y,
                                    cropInfo.width,
                                    cropInfo.height
                                )
                                mCropBitmaps[url] = cropBitmap
                                // The UI job replaces the load job in the map, and it removes its
                                // own entry after the listener has run.
                                mJobMap[url] = launchUI {
                                    listener.onAsyncLoaded(url, tag)
                                    mJobMap.remove(url)
                                }
                            }
                        }
                    })

            }
        }
        // This is null on every cache miss. The crop from a new load is reached only by calling
        // again after onAsyncLoaded.
        return bitmap
    }

    /**
     * Every cached crop is recycled, so bitmaps returned earlier must not be drawn after this
     * call.
     */
    fun release() {
        mJobMap.values.forEach {
            it.cancel()
        }
        mCropBitmaps.values.forEach {
            it.recycle()
        }
    }

    interface Listener {
        fun convertCropInfo(cropInfo: CropInfo)
        fun onAsyncLoaded(url: String, tag: Any?)
    }

    data class CropInfo(
        var width: Int, var height: Int,//图片宽高
        var x: Int, var y: Int             //crop点位置
    )
}
