/*
 * Shared base for the text renderers. It takes the slot box minus the style padding as the text
 * area, asks the subclass's adjustSize for a font size, lays the text out through the text
 * drawable, and draws it aligned inside the slot under the element matrix. tryLoadContent drives
 * the setup: it resolves the style and bound, runs calcMatrix, and only then loads the resolved
 * style into the drawable. Double-tap toggles a fit mode, whose centring matrix comes from
 * calcScaleMatrix.
 */
package com.jalvetec.video.module.creative.core.element.text

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.video.module.creative.core.base.BaseElementRender
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.video.module.creative.core.drawable.IllustrateTextDrawable
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.entity.creative.IllustrateElement
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.video.module.entity.creative.TextStyle
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.min

/**
 * @Description : 文本Render，抽象
 */
abstract class BaseTextElementRender(
        scene: IllustrateScene,
        element: IllustrateElement,
) : BaseElementRender(scene, element) {
    /**
     * Cast on first access and then cached by lazy, so mDrawable must already hold an
     * IllustrateTextDrawable (set in initDrawable) before this is read.
     */
    protected val mTextDrawable by lazy {
        (mDrawable as IllustrateTextDrawable)
    }

    /**
     * Set in calcTextContentBound to the element's own style, or else the shared style from
     * IllustrateModelMgr; while null, render applies no padding.
     */
    private var mStyle: TextStyle? = null
    /**
     * Font size put on the drawable's paint just before adjustSize runs; it starts at 13 dp
     * converted to pixels.
     */
    private var mLastTextSize = ViewUtils.dip2px(13f).toFloat()
    //文本元素真实大小
    private val mTextContentBound = RectF()
    private val mTextBoundPaint by lazy {
        Paint().apply {
            color = Color.RED
            strokeWidth = ViewUtils.dip2pxReal(5f)
            style = Paint.Style.STROKE
        }
    }

    override suspend fun tryLoadContent() {
        JalvetecLogger.d("局部文本样式是否为空？${element.textStyle}")
        calcTextContentBound()
        calcMatrix()
        mTextDrawable.loadTextStyle(mStyle)
    }

    /**
     * 绘制1 插槽区域
     *
     * 绘制2 文本整体
     */
    override fun render(canvas: Canvas) {
        super.render(canvas)
        val matrix = mMatrix
        // Everything below is undone in finally by restoreToCount, so a throw while drawing still
        // leaves the caller's canvas matrix as it was.
        val checkPoint = canvas.save()
        canvas.concat(matrix)
        try {
            canvas.drawRect(mSlotsBox,mTextDrawable.textSlotPaint)
            val bound = mTextDrawable.getTextBound()
            val realWidth = mSlotsBox.width()
            var realHeight = mSlotsBox.height()
            //平移
            mStyle?.let {
                // Padding moves the origin by left/top and takes top plus bottom off the height
                // used for vertical alignment: slot height 100 with t 5 and b 5 leaves 90.
                it.padding?.apply {
                    canvas.translate(l,t)
                    realHeight -= t+b
                }

            }
            // The offset is measured against the text bound's width: middle moves by half of it,
            // right by all of it, and any other value by 0.
            val translateX =getTextHAlignment().let {
                when (it) {
                    "middle" -> bound.width() / 2
                    "right" -> bound.width()
                    else -> 0f
                }
            }
            // With realHeight 90 and a text height of 30, middle gives an offset of 30 and bottom
            // gives 60; any other value keeps the text at the top.
            val translateY =getTextVAlignment().let {
                when (it) {
                    "middle" -> (realHeight - bound.height()) / 2
                    "bottom" -> (realHeight - bound.height())
                    else -> 0f
                }
            }
            canvas.translate(translateX, translateY)
            mTextDrawable.render(canvas)
        } finally {
            canvas.restoreToCount(checkPoint)
        }
    }

    /**
     * 计算文本大小：
     * 1算文本插槽大小，算出文本宽，高
     * 根据文本大小，算出文本字体大小
     * 根据文本字体大小创建文本镜像，算出镜像大小，算出镜像在整个VIEW的mSlotsBox大小
     * 设置给镜像
     */
    override fun calcMatrix() {
        // Style and content bound are resolved again on every call, so a changed style or slot
        // size is picked up; this throws if the padded area is empty.
        calcTextContentBound()
        val width = mTextContentBound.width()
        val height = mTextContentBound.height()
        mContentBox.set(mSlotsBox)
        val drawable = mTextDrawable
        val textPaint = drawable.textPaint
        textPaint.textSize = mLastTextSize
        // The element's url is the string that is measured and laid out; width and height are the
        // padded content size, not the slot size.
        val fontSize = adjustSize(element.url, width, height)
        JalvetecLogger.d("计算文字大小${fontSize},w ${width}x$height")
        mLastTextSize = textPaint.textSize
        textPaint.textSize = fontSize
        textPaint.textAlign = Paint.Align.RIGHT
        // The layout is rebuilt after the paint gets its final size and before super.calcMatrix
        // runs.
        mTextDrawable.updateTextLayout(element.url, width, getTextHAlignment())
        super.calcMatrix()
    }

    abstract fun adjustSize(text: String, vW: Float, vH: Float): Float
    protected open fun getTextHAlignment() =element.hAlignment

    protected open fun getTextVAlignment() = element.vAlignment

    /**
     * Throws IllegalArgumentException when the padded width or height is zero or negative, for
     * example a 20 px wide slot with 10 px padding on each side.
     */
    private fun calcTextContentBound() {
        mStyle = element.textStyle ?: IllustrateModelMgr.textStyle
        var w = mSlotsBox.width()
        var h = mSlotsBox.height()
        mStyle?.let {
            JalvetecLogger.d("文字padding ${it.padding.paddingBox}")
            w = w - it.padding.l - it.padding.r
            h = h - it.padding.t - it.padding.b
        }
        if (w > 0 && h > 0) {
            mTextContentBound.set(0f, 0f, w, h)
            JalvetecLogger.d("计算文字大小${mTextContentBound}")
            if (mTextContentBound.isEmpty) {
                throw IllegalArgumentException("文本真实大小不能为空！")
            }
        } else {
            throw IllegalArgumentException("文字${element.url},插槽大小不正确${w}x$h,slot $mSlotsBox,文字padding ${mStyle?.padding?.paddingBox}")
        }
    }

    /**
     * 将整个文本，设置到Box中
     * 双击，切换为：
     * 整体缩放，并且位移到中部
     */
    override fun onDoubleClick(event: ITouchListener.Event): Boolean {
        // The double tap is consumed only when onDown accepts the event; otherwise this returns
        // false and fit mode stays as it is.
        if (onDown(event)) {
            toggleFitXY()
            return true
        }
        return false
    }

    /**
     * Outside fit mode this returns an identity matrix. In fit mode the calls pre-concatenate, so
     * a point is first shifted by the negated current translation, then by the centring offset,
     * and then scaled. Example: a 1000x500 view and a 200x200 slot give scales of 5 and 2.5, so
     * fitScale is 2.5, the fitted size is 500x500, and the offsets are (1000-500)/2.5/2 = 100 and
     * 0; with sceneScale 1 the scale is 2.5. The result is also stored in mScaleAnimationMatrix.
     */
    override fun calcScaleMatrix(sceneScale: Float, startAni: Boolean): Matrix {
        val matrix = Matrix()
        val matrixValues = FloatArray(9)
        mMatrix.getValues(matrixValues)
        val dx = matrixValues[Matrix.MTRANS_X]
        val dy = matrixValues[Matrix.MTRANS_Y]
        if (isFitXY()) {
            val boxWidth = mSlotsBox.width()
            val boxHeight = mSlotsBox.height()

            //根据插槽卡大小，计算出采用宽比例多少
            //根据插槽卡大小，计算出采用高比例多少
            //比较宽高比例，哪小用哪个
            //这里得到基础缩放级别
            val widthScale = mViewBox.width() / boxWidth
            val heightScale = mViewBox.height() / boxHeight
            val fitScale = min(widthScale, heightScale)
            val preScale = fitScale / sceneScale
            val realWidth = boxWidth * fitScale
            val realHeight = boxHeight * fitScale
            JalvetecLogger.d("计算缩放scale ${realWidth}x${realHeight}")
            //还要计算平移，居中计算
            val translateX = (mViewBox.width() - realWidth) / fitScale / 2
            val translateY = (mViewBox.height() - realHeight) / fitScale / 2
            matrix.preScale(preScale,preScale)
            matrix.preTranslate(translateX, translateY)
            matrix.preTranslate(-dx, -dy)
        }
        mScaleAnimationMatrix.set(matrix)
        return matrix
    }



    override fun initDrawable() {
        mDrawable = IllustrateTextDrawable()

    }

}
