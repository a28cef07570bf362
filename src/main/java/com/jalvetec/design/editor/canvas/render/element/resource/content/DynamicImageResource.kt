/*
 * Sets the contract for image resources that change over time: callers request a frame now or at a
 * given time, read the total length and pass on background changes.
 */
package com.jalvetec.design.editor.canvas.render.element.resource.content

import android.graphics.Bitmap
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleType

abstract class DynamicImageResource(scaleType: ScaleType): StaticImageResource(scaleType) {

    //请求动态图片数据
    abstract fun requestDynamicFrame(onGetBitmap: (bitmap: Bitmap?) -> Unit)

    //设置要绘制的时间
    abstract fun requestDynamicFrameAtTime(timeMs: Long, onGetBitmap: (bitmap: Bitmap?) -> Unit)

    //动画播放总时长
    abstract fun getDurationMs(): Long

    abstract fun onAppBackground(isBackGround: Boolean)
}
