/*
 * Overlays debug information on each frame. A corner dot is coloured by the current frame rate,
 * and when text output is enabled, lines are drawn showing FPS, screen rotation, hardware
 * acceleration, creation time and the current timestamp, followed by any text queued through
 * addDebugText. The frame counter starts at construction and is stopped in onRelease.
 */
package com.jalvetec.video.module.creative.core.layer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import com.jalvetec.framework.utils.getStatusBarHeight
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.utils.FrameRator
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import io.reactivex.Completable

class DebugLayer(vm: RenderViewModel) : BaseLayer(vm) {
    private val mCreateTimeStr = DateTools.formatTimeDefault(System.currentTimeMillis())
    private val marginTop = getStatusBarHeight()
    private val textList = ArrayList<String>()
    private val appendList = ArrayList<String>()
    private val mTextPaint: TextPaint by lazy {
        TextPaint().apply {
            textSize = ViewUtils.dip2pxReal(12f)
            color = Color.GREEN
            isAntiAlias = true
        }
    }

    private val mFrameRator: FrameRator by lazy {
        FrameRator()
    }

    private val mFPSTipsPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    private val fpsTipsRadius = ViewUtils.dip2px(5f).toFloat()
    private val securityPadding = ViewUtils.dip2px(3f).toFloat()
    /**
     * Read once at construction; later changes to the debug-print setting do not affect this
     * layer.
     */
    private var mDrawText = IllustrateMgr.isEnableDebugPrint()

    init {
        // This runs after BaseLayer's constructor and after this class's property initializers, so
        // the lazy counter is created here.
        mFrameRator.start()
    }

    override fun initObserve() {
    }

    override fun onPrepare() {
    }

    override fun onDataChange(): Completable {
        return Completable.complete()
    }

    override fun render(canvas: Canvas) {
        if(!mIsRender) return
        // Every rendered frame is stamped, including frames where the text is not drawn.
        mFrameRator.addFrameStamp()
        renderInfo(canvas)
    }

    override fun onRelease() {
        mFrameRator.stop()
    }

    fun addDebugText(text: String) {
        // Queued text is shown only on the next rendered frame and is then discarded.
        appendList.add(text)
    }

    private fun renderInfo(canvas: Canvas) {
        //记录当前屏幕FPS
        val curFrameRate = mFrameRator.frameRate
        drawFPSTips(curFrameRate,canvas)
        textList.add("FPS $curFrameRate")
        textList.add("屏幕顺时针旋转角度 $mClockwiseScreenRotation °")
        textList.add("启用硬件加速 ${canvas.isHardwareAccelerated}")
        textList.add("创建时间 $mCreateTimeStr")
        textList.add("时间戳 ${System.currentTimeMillis()}")
        textList.addAll(appendList)
        // The first baseline sits one line height below the top, plus the status bar height. For
        // example, with a 16px line and a 24px bar, it is at 40 when rotated and at 16 when the
        // rotation is 0.
        var yPosition = mTextPaint.descent() - mTextPaint.ascent() + marginTop
        if (mClockwiseScreenRotation == 0) {
            yPosition -= marginTop
        }
        if (mDrawText) {
            textList.forEach {
                canvas.drawText(
                    it, 10f, yPosition, mTextPaint
                )
                yPosition += (mTextPaint.descent() - mTextPaint.ascent())
            }
        }
        // Both lists are cleared on every frame, even when mDrawText is false, so they never
        // accumulate.
        textList.clear()
        appendList.clear()
    }

    private fun drawFPSTips(fps: Int, canvas: Canvas) {
        // At 30 fps and above the dot is green, from 24 to 29 it is yellow, and anything lower,
        // including 0, is red.
        if (fps >= 30) {
            mFPSTipsPaint.color = Color.GREEN
        } else if (fps in 24..29) {
            mFPSTipsPaint.color = Color.YELLOW
        } else {
            mFPSTipsPaint.color = Color.RED
        }
        // The centre is placed radius plus padding in from the right and top edges, so the dot
        // sits securityPadding pixels inside the top-right corner.
        canvas.drawCircle(
            mViewBox.width() - fpsTipsRadius - securityPadding,
            fpsTipsRadius + securityPadding,
            fpsTipsRadius,
            mFPSTipsPaint
        )
    }
}
