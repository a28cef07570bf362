/*
 * Draws a bundled logo in the bottom-right corner of the frame, scaled from the resolution width.
 * createContent decodes the bitmap, render draws it each frame while resolution is set and the
 * bitmap is not recycled, and destroy recycles it. Nothing is drawn during loading, and no
 * resources are requested.
 */
package com.jalvetec.kt.module.creative.render.drawable

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect

import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.ext.getDp2pxInt
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creative.render.drawable.base.BaseGlobalDrawable
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.laihuabase.cache.CacheItem

import java.util.ArrayList

import kotlin.math.roundToInt

class WaterMarkDrawable : BaseGlobalDrawable() {

    var resolution: Resolution? = null

    private var mWatermark: Bitmap? = null

    override fun renderLoading(canvas: Canvas) {
    }

    override fun render(renderTimeMs: Int, progress: Float, canvas: Canvas) {
        resolution?.let {
            val bitmap = mWatermark?.run {
                if (isRecycled) null else this
            } ?: return
            // The width is 58/276 of the frame width, for example 58 × 1080 / 276 ≈ 226.96, which
            // rounds to 227.
            val targetWidth = (58f * it.width / 276f).roundToInt()
            // Integer math keeps the aspect ratio; a 200 by 100 logo at width 227 gives 100 × 227
            // / 200 = 113.
            val targetHeight = bitmap.height * targetWidth / bitmap.width
            // Margins are 10dp from the right edge and 5dp from the bottom.
            val left = it.width.roundToInt() - targetWidth - getDp2pxInt(10f)
            val top = it.height.roundToInt() - targetHeight - getDp2pxInt(5f)
            //右下角
            canvas.drawBitmap(bitmap,
                Rect(0, 0, bitmap.width, bitmap.height),
                Rect(left, top, left + targetWidth, top + targetHeight),
                null)
        }
    }

    override fun createContent(): Boolean {
        mWatermark = BitmapFactory.decodeResource(Injection.getAppInject().application.applicationContext.resources, R.drawable.ic_watermark_logo)
        return true
    }

    /**
     * Skips a bitmap that is already recycled.
     */
    override fun destroy() {
        mWatermark?.run {
            if (isRecycled) null else this
        }?.recycle()
    }

    override fun getResourceUrl(): ArrayList<CacheItem> {
        return arrayListOf()
    }

}
