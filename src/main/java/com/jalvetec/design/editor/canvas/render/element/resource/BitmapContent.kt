/*
 * Holds one optional bitmap and draws it stretched to fill a view box. Its companion builds
 * instances in three ways: by decoding a resource, by drawing a drawable at a fixed size, or by
 * cropping the centre of a decoded resource. Assigning bitmap resets the full-image source
 * rectangle that draw uses. release only drops the reference, while releaseManual also recycles
 * the bitmap, so releaseManual is only for a bitmap that no other holder still uses.
 */
package com.jalvetec.design.editor.canvas.render.element.resource

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import com.jalvetec.laihuacommon.base.AppContext

class BitmapContent {
    private val srcRect = Rect()

    /**
     * Setting null leaves srcRect at the old size; this is harmless, because draw does nothing
     * while bitmap is null.
     */
    var bitmap: Bitmap?=null
        set(value) {
            value?.let {
                srcRect.set(0, 0, value.width, value.height)
            }
            field = value
        }

    /**
     * The whole bitmap is scaled into viewBox with a null paint, so its aspect ratio is not kept.
     */
    fun draw(canvas: Canvas, viewBox: RectF) {
        bitmap?.let {
            canvas.drawBitmap(it, srcRect, viewBox, null)
        }

    }

    fun release(){ //不要回收bitmap
        bitmap = null
    }

    /**
     * Nothing happens when bitmap is null, and a bitmap that is already recycled is not recycled
     * again.
     */
    fun releaseManual(){
        bitmap?.let {
            if(!it.isRecycled){
                it.recycle()
            }
            bitmap = null
        }
    }

    companion object {
        fun decodeResource(id: Int): BitmapContent {
            val res = AppContext.applicationContext.resources
            val content = BitmapContent()
            content.bitmap = BitmapFactory.decodeResource(res, id)
            return content
        }

        /**
         * width and height must be positive, because Bitmap.createBitmap rejects sizes of zero or
         * less.
         */
        fun decodeResource(id: Int,width: Int,height: Int): BitmapContent {
            val res = AppContext.applicationContext.resources
            val content = BitmapContent()
            content.bitmap = getDrawableBitmap(id,width,height)
            return content
        }

        /**
         * Example: a 400x300 source with percents 0.5 and 0.5 gives a 200x150 target cut from left
         * 100 and top 75, which is the centred region.
         */
        fun decodeResourceCrop(id: Int,widthPercent: Float,heightPercent: Float): BitmapContent {
            val res = AppContext.applicationContext.resources
            val content = BitmapContent()
            val sourceBitmap = BitmapFactory.decodeResource(res, id)
            val bitmapWidthTarget = (widthPercent * sourceBitmap.width).toInt()
            val bitmapHeightTarget = (heightPercent*sourceBitmap.height).toInt()
            val targetBitmap = Bitmap.createBitmap(
                bitmapWidthTarget,
                bitmapHeightTarget,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(targetBitmap)
            val left = (sourceBitmap.width - bitmapWidthTarget) / 2
            val top = (sourceBitmap.height - bitmapHeightTarget) / 2
            canvas.drawBitmap(
                sourceBitmap, Rect(
                    left, top, left + bitmapWidthTarget,
                    top + bitmapHeightTarget
                ), RectF(
                    0f, 0f, bitmapWidthTarget.toFloat(),
                    bitmapHeightTarget.toFloat()
                ), null
            )
            content.bitmap = targetBitmap
            // The full decoded source is recycled once it has been copied, and only the cropped
            // target is kept.
            if (!sourceBitmap.isRecycled) sourceBitmap.recycle()
            return content
        }

        private fun getDrawableBitmap(id: Int,width: Int,height: Int): Bitmap {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val vectorDrawable = AppContext.resources.getDrawable(id, null)
            // With these bounds the drawable scales to fill the whole new bitmap.
            vectorDrawable.setBounds(0, 0, width, height)
            vectorDrawable.draw(canvas)
            return bitmap
        }
    }
}
