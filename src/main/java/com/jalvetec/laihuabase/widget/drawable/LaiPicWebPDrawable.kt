/*
 * Wraps an animated WebP as a drawable whose frame follows a progress value. doOnCreate builds a
 * WebPDecoder from a file under LH_ROOT_PATH or from assets, then fills the inherited durationMs,
 * contentBox, frameBox, frameRate and frameCount fields. calcContentMatrix uses contentBox,
 * frameBox and viewBox to fit the content into the view, scaled by model.scale. doOnRender and
 * isDrawOnCanvas map progress to the same frame index, and they share it through mLastIndex so a
 * caller can skip redrawing an unchanged frame. destroy releases the decoder and resets that
 * index.
 */
package com.jalvetec.laihuabase.widget.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF

import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.entity.local.home.LaiPicModelBean
import com.jalvetec.media.libwebp.decoder.WebPDecoder
import com.jalvetec.media.libwebp.frame.Frame
import com.jalvetec.media.libwebp.io.loader.AssetStreamLoader
import com.jalvetec.media.libwebp.io.loader.FileLoader
import com.jalvetec.media.libwebp.io.loader.Loader
import com.jalvetec.xlog.JalvetecLogger

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

class LaiPicWebPDrawable(context: Context, model: LaiPicModelBean) :
    BaseLaipicDrawable(context, model) {
    private var mDecoder: WebPDecoder? = null
    /**
     * Written by doOnRender and read by isDrawOnCanvas; volatile, so a read on another thread sees
     * the latest write. -1 means no frame has been drawn yet.
     */
    @Volatile
    private var mLastIndex = -1

    override fun doOnCreate() {
        initDecoder()
    }

    private fun initDecoder() {
        // Reset, so no index left from an earlier decoder matches the first isDrawOnCanvas check.
        mLastIndex = -1
        var loader: Loader? = null
        val source = getCacheFile()
        // A path under the app storage root must exist on disk, or creation fails with an
        // exception. Any other path is treated as an asset name.
        if (source.startsWith(LhStorageManager.LH_ROOT_PATH)) {
            if (source.isFileExists()) {
                loader = FileLoader(source)
            } else {
                throw IllegalArgumentException("文件${source}不存在")
            }
        } else {
            //不在存储目录下的路径从assets中加载
            loader = AssetStreamLoader(context, source)
        }

        val decoder = WebPDecoder()
        // A decoder that fails to load is never stored, so mDecoder stays null and rendering does
        // nothing.
        if (!decoder.load(loader)) {
            throw IllegalArgumentException("加载WebP失败")
        }

        durationMs = decoder.durationMs  //webp原始动画长度
        //遍历所有帧,将content尺寸放大
        var contentW = 0
        var contentH = 0
        var contentX = 0
        var contentY = 0
        var webPF: Frame
        // Width and height keep the largest frame size. X and Y are doubled each time a frame
        // offset exceeds the stored value, which is already doubled: offsets 0, 3, 5 give 6, then
        // 5 > 6 fails and X stays 6.
        decoder.frames.forEach {
            webPF = it
            if (webPF.frameWidth > contentW) {
                contentW = webPF.frameWidth
            }
            if (webPF.frameX > contentX) {
                contentX = webPF.frameX * 2; //这里x的左边界是偶数位
            }
            if (webPF.frameHeight > contentH) {
                contentH = webPF.frameHeight
            }
            if (webPF.frameY > contentY) {
                contentY = webPF.frameY * 2
            }
        }
        contentBox.set(contentX, contentY, contentX + contentW, contentY + contentH)
        frameBox.set(decoder.webPRect)
        JalvetecLogger.d("WebP的Content ${contentBox.width()}x${contentBox.height()},frame ${frameBox}")

        // Whole milliseconds per frame: 1000 ms over 25 frames gives 40.
        frameRate = (decoder.durationMs / decoder.frameCount).toInt()
        frameCount = decoder.frameCount
        mDecoder = decoder
    }

    override fun calcContentMatrix() {
        mContentMatrix.reset()
        // keepRatio keeps the content's top gap in the same proportion inside the view. With a
        // frame height of 400 and a gap of 100, deltaTopF is 0.25. A view 800 tall then reserves
        // 200 at the top, which leaves newH at 600 for fitting.
        val realBounds = contentBox
        val dstR = RectF(realBounds)
        //按内容与帧顶部的距离计算顶部偏移量
        val delta = abs(frameBox.top - realBounds.top)
        val deltaTopF = if (model.keepRatio && delta > 0) {
            (delta.toFloat() / frameBox.height()).also {
                JalvetecLogger.d("计算TopOffset $delta,$it")
            }
        } else 0f
        val deltaTop = (viewBox.height() * deltaTopF)
        val newH = viewBox.height() - deltaTop
        // Fit-inside scale, taken as the smaller of the width and height ratios against the
        // reduced height, then multiplied by model.scale.
        val scale = min(
            (viewBox.width() / dstR.width()) * model.scale, (newH / dstR.height()) * model.scale
        )
        // Every step is pre-concatenated, so a point is mapped in reverse order: the offY shift
        // first, then the scale about the content centre, then the centring translations.
        mContentMatrix.preTranslate(-dstR.left, -dstR.top)
        val transX = (viewBox.width() - dstR.width()) / 2
        val transY = (newH - dstR.height()) / 2
        mContentMatrix.preTranslate(transX, transY)
        mContentMatrix.preScale(scale, scale, dstR.centerX(), dstR.centerY())
        // Divided by scale because this shift is applied before scaling. After scaling it moves
        // the content down by exactly deltaTop view pixels.
        val offY = deltaTop * (1f / scale)
        mContentMatrix.preTranslate(0f, offY)
        JalvetecLogger.d("内容距离顶部${delta}，${offY}，- ${scale} - ${viewBox} - ${model.url}")
    }

    override fun doOnRender(canvas: Canvas) {
        val decoder = mDecoder ?: return
        //计算当前帧位置
        val index = (decoder.frameCount * progress).roundToInt().coerceAtMost(decoder.frameCount - 1)
        mLastIndex = index
        val bmp = decoder.getFrameBitmap(index)
        if (bmp != null && !bmp.isRecycled) {
            canvas.drawBitmap(bmp, 0f, 0f, null)
        }
    }

    override fun destroy() {
        mDecoder?.release()
        mLastIndex = -1
    }

    override fun isDrawOnCanvas(progress: Float): Boolean {
        if (mDecoder == null) return false
        // Uses the same index formula as doOnRender, so both must change together. It returns true
        // only when that frame was the last one rendered.
        return (mDecoder!!.frameCount * progress).roundToInt().coerceAtMost(mDecoder!!.frameCount - 1) == mLastIndex
    }
}
