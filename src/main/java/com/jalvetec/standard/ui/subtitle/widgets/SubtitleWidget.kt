/*
 * Shows one subtitle over a scene template that is scaled to fit the view, and lets the user drag
 * it up or down or resize its text. onSizeChanged builds innerMatrix (fit-and-centre of the
 * template resolution) and viewBounds in template units. onDraw applies innerMatrix, then
 * mTextMatrix for the subtitle drawable, then places the drag icon at the text's lower right.
 * Single-finger events go to a GestureDetector, whose onDown hit-tests the text and icon and whose
 * onScroll moves or resizes; multi-finger events go to a ScaleGestureDetector. Call
 * setSubtitleData before setSubtitleIndex, because the index picks an entry from that data.
 */
package com.jalvetec.standard.ui.subtitle.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.creative.drawable.SubtitleDrawable
import com.jalvetec.laihuabase.creative.utils.getTextTotalHeight
import com.jalvetec.laihuabase.model.Font
import com.jalvetec.laihuabase.model.Subtitle
import com.jalvetec.laihuabase.utils.SubtitleStyleMgr
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.sqrt

class SubtitleWidget(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val mGestureDetector: GestureDetector
    private var mSubtitleDrawable: SubtitleDrawable? = null
    private var mSubtitleData: Subtitle? = null
    private var mFont: Font ? = null
    private var mDragIconBitmap: Bitmap ? = null
    /**
     * Set on each single-finger down; it decides whether onScroll moves the text and what the tap
     * callback reports.
     */
    private var mIsTouchText = false
    private var mIsTouchDrag = false
    private val mScaleDetector: ScaleGestureDetector
    /**
     * Finger-to-text-centre distance at the first resize scroll; 0 means not yet captured, and
     * ACTION_UP resets it to 0.
     */
    private var mInitDistance = 0f
    private var mLastTextSize = 0f
    private var mIsMultiFinger = false
    /**
     * Set when scaleText resizes, so the ACTION_UP of that gesture does not also report a tap.
     */
    private var mIsScaled = false
    /**
     * Scale factor of the last accepted pinch event; it is never reset between gestures.
     */
    private var mLastScale = 0f

    private var mOnTextTouchCallback: ((Boolean) -> Unit) ? = null
    private var mOnTextSizeChangeCallback: ((Float) -> Unit)? = null

    /**
     * Placement of the text in template units: the subtitle data's matrix plus every vertical drag
     * since then.
     */
    private var mTextMatrix: Matrix = Matrix()
    /**
     * Rebuilt from mTextMatrix on every draw, so hit tests on the icon use the position from the
     * last frame.
     */
    private var mDragMatrix: Matrix = Matrix()

    /**
     * Maps template units to view pixels; identity until the first non-empty onSizeChanged.
     */
    private var innerMatrix: Matrix = Matrix()

    private val mDebugPaint: Paint = Paint()

    private var mShowDragIcon: Boolean = true

    private var mDragIconRectF: RectF = RectF()

    /**
     * Template-sized rectangle in template units; it clips the drawing and sets the drawable's
     * width.
     */
    private var viewBounds = RectF()

    init {
        val gesturesListener = GestureListener()
        mGestureDetector = GestureDetector(context, gesturesListener)
        mScaleDetector = ScaleGestureDetector(context, ScaleListener())
        initDragIcon()
        mDebugPaint.color = Color.RED
        viewBounds = RectF()
    }

    /**
     * With isUpdateOffset, the data's matrix is post-concatenated onto the existing text and icon
     * matrices, so each such call adds to the placement already held.
     */
    fun setSubtitleData(data: Subtitle, isUpdateOffset : Boolean = true) {
        mSubtitleData = data
        if (isUpdateOffset && data != null) {
            mTextMatrix.postConcat(data.matrix)
            mDragMatrix.postConcat(data.matrix)
            invalidate()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if(w <= 0 || h <= 0) return

        // Example: a 1920x1080 template in a 960x720 view gives sx 0.5 and sy 0.667, so scale 0.5,
        // tx 0 and ty (720-540)/2 = 90, letterboxing the template vertically.
        val resolution = SceneEntitySetMgr.mTemplateModel.resolution
        val sx = w / resolution.width.toFloat()
        val sy = h / resolution.height.toFloat()
        val scale = sx.coerceAtMost(sy)
        val tx = (w - resolution.width * scale) / 2
        val ty = (h - resolution.height * scale) / 2
        innerMatrix.reset()
        innerMatrix.postScale(scale, scale)
        innerMatrix.postTranslate(tx, ty)
        JalvetecLogger.d("onSizeChanged tx $tx ty $ty")
        // w/sx and h/sy reduce to the template width and height, so this rectangle is the template
        // in its own units.
        viewBounds.set(0f, 0f, w / sx, h / sy)

    }

    fun setShowDragBtn(isShow: Boolean) {
        this.mShowDragIcon = isShow
        invalidate()
    }

    private fun initDragIcon() {
        val dragIconSize = ViewUtils.dip2px(35f)
        mDragIconBitmap = LhBitmapManager.getBitmap(context, R.drawable.icon_subtitle_drag, dragIconSize, dragIconSize)
        // Icon hit area in the icon's own coordinates; mDragMatrix places it.
        mDragIconRectF.set(0f, 0f, dragIconSize.toFloat(), dragIconSize.toFloat())
    }

    fun setOnTextTouchCallback(callback: (Boolean) -> Unit) {
        mOnTextTouchCallback = callback
    }

    fun setOnTextSizeChangeCallback(callback: (Float) -> Unit) {
        mOnTextSizeChangeCallback = callback
    }

    fun setSubtitleIndex(index: Int) {
        if (mSubtitleDrawable == null) {
            // The width comes from viewBounds, which stays 0 until onSizeChanged has run with a
            // non-empty size.
            mSubtitleDrawable = SubtitleDrawable(context, viewBounds.width().toInt())
            mSubtitleDrawable!!.setIsDrawText(false)
        }
        // A negative index only redraws; other values are used directly to index the subtitle's
        // contents.
        if (index >= 0) {
            mSubtitleData?.let { subdata ->
                mSubtitleDrawable?.setSubtitleData(subdata.contents[index])
            }
            updateStyle()
        }
        invalidate()
    }

    fun setIsDrawSubtitle(isDraw: Boolean) {
        mSubtitleDrawable?.let {
            val oldValue = it.isDrawTextFlag()
            it.setIsDrawText(isDraw)
            if (oldValue != isDraw) invalidate()
        }
    }

    fun updateStyle() {
        // Reads the shared current style each time, so changes made elsewhere in SubtitleStyleMgr
        // show here on the next call.
        mFont = SubtitleStyleMgr.getInstance().currStyle
        mFont?.let {
            mSubtitleDrawable?.updateStyle(it)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.let {
            it.save()
            // The innerMatrix is concatenated first, so everything below, including the clip, is
            // in template units.
            it.concat(innerMatrix)
            it.clipRect(viewBounds)
            mSubtitleDrawable?.let { subtitle ->
                it.save()
                it.concat(mTextMatrix)
                mSubtitleDrawable?.render(it)
                it.restore()
                if (mShowDragIcon) {
                    mDragIconBitmap?.let { bitmap ->
                        if (subtitle.isDrawText() && ImageUtils.isValidateBitmap(bitmap)) {
                            mDragMatrix.reset()
                            val textBounds = subtitle.getTextBounds()
                            // The icon's right edge sits 3 units past the text's right edge, and
                            // its top sits at the text's height. Example: bounds right 800 and
                            // height 100 with a 105-pixel bitmap give a translation of (698, 100)
                            // before innerMatrix.
                            val tx = textBounds.right - bitmap.width + 3
                            val ty = textBounds.height()
                            mDragMatrix.postConcat(mTextMatrix)
                            mDragMatrix.postTranslate(tx, ty)
                            it.drawBitmap(bitmap, mDragMatrix, null)
                        }
                    }

                }
            }
            it.restore()
        }

    }

    private fun scaleText(scaleFactory: Float): Boolean {
        mSubtitleDrawable?.let { subtitle ->
            val destRectF = RectF(subtitle.getTextBounds())
            val scaleMatrix = Matrix()
            scaleMatrix.postScale(scaleFactory, scaleFactory,
                    subtitle.getTextBounds().centerX(), subtitle.getTextBounds().centerY())
            scaleMatrix.mapRect(destRectF, subtitle.getTextBounds())
            val adjustSize = adjustSize(subtitle.getText(), destRectF.width(), destRectF.height())
            val currFont = mFont
            // Returns true when the size is unchanged or was applied, and false when the new size
            // is out of range in the direction of change. Without a drawable or a font it also
            // returns true.
            currFont?.let { font ->
                if(adjustSize == font.fontSize) return true
                if (adjustSize > font.fontSize && adjustSize > 150f) return false
                if (adjustSize < font.fontSize && adjustSize < 6f) return false
                SubtitleStyleMgr.getInstance().setFontSize(adjustSize)
                subtitle.setTextSize(adjustSize)
                // The size is written to both the shared style manager and the drawable, so later
                // updateStyle calls keep it.
                mIsScaled = true
                subtitle.updateStyle(font)
            }
            invalidate()
        }

        return true
    }

    private fun adjustSize(text: String, vW: Float, vH: Float): Float {
        // The search counts up from 6 in steps of 1 and returns the first size whose laid-out
        // height reaches vH, or 150. Example: if size 39 is still shorter than vH and 40 reaches
        // it, the result is 40.
        var currSize = 6f
        val textPaint = TextPaint()
        do {
            textPaint.textSize = currSize
            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                var builder = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, vW.toInt())
                builder.setLineSpacing(0F, 1f)
                builder.setIncludePad(true)
                builder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
                builder.build()
            } else {
                StaticLayout(text, textPaint, vW.toInt(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true)
            }
            val textHeight = builder.getTextTotalHeight()
            // Layout width is fixed at vW, so growing the size adds wrapped lines until the height
            // reaches the box.
            if(textHeight < vH) {
                currSize++
            } else break
        } while (currSize < 150f)
        return currSize
    }

    private fun distance(startX: Float, startY: Float, endX: Float, endY: Float): Float {
        val dX = endX - startX
        val dY = endY - startY
        return sqrt(dX * dX + dY * dY)
    }

    private fun isTouchInText(x: Float, y: Float): Boolean {
        mSubtitleDrawable?.let { subtitle ->
            val matrix = Matrix()
            // setConcat applies mTextMatrix first and then innerMatrix, the same order as onDraw,
            // so the rectangle is tested where it is drawn.
            matrix.setConcat(innerMatrix, mTextMatrix)
            val rect = subtitle.getTextBounds()
            // Horizontally the hit band runs from 0 to the view's pixel width; vertically it
            // covers only the text's extent.
            val textRect = RectF(0f, rect.top, width.toFloat(), rect.bottom)
            return MatrixUtils.isInRectByMatrixOfPoint(matrix, textRect, x, y)
        }

        return false
    }

    private fun isTouchInDragIcon(x: Float, y: Float): Boolean {
        val matrix = Matrix()
        matrix.setConcat(innerMatrix, mDragMatrix)
        return MatrixUtils.isInRectByMatrixOfPoint(matrix, mDragIconRectF, x, y)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Tap handling comes before dispatch, so the detectors have not yet seen this up event.
        if (event.action == MotionEvent.ACTION_UP) {
            mSubtitleDrawable?.let {
                mLastTextSize = it.getCurrTextSize()
            }

            // A gesture reports the tap result only when it was single-finger and did not resize.
            if (!mIsMultiFinger && !mIsScaled) {
                mOnTextTouchCallback?.let {
                    it(mIsTouchText || mIsTouchDrag)
                }
            }
            mIsScaled = false
            mIsMultiFinger = false
            mInitDistance = 0f
        }
        // multi fingers
        if (event.pointerCount > 1) {
            // Pinch resizing is off while the drag icon is hidden.
            if (mShowDragIcon) mScaleDetector.onTouchEvent(event)
        } else mGestureDetector.onTouchEvent(event)

        // Returning true keeps the view receiving the rest of each gesture.
        return true
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onScroll(downEvent: MotionEvent, currentEvent: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val subtitle = mSubtitleDrawable ?: return true
            if (mIsTouchText) {
                val subtitleData = mSubtitleData ?: return true
                // Distance is previous minus current, so non-negative distanceY means the finger
                // moved up.
                val isScrollUp = distanceY >= 0
                val rect = subtitle.getTextBounds()
                val vertexPoints = FloatArray(8)
                val cloneMatrix = Matrix(subtitleData.matrix)
                cloneMatrix.postTranslate(0f, -distanceY)
                MatrixUtils.getVertexPoints(vertexPoints, cloneMatrix, rect)
                // Values at indices 5 and 7 are used as the top and bottom of the text after the
                // candidate move.
                val top = vertexPoints[5]
                val bottom = vertexPoints[7]

                // Example: template height 1080, text height 120 and single-line height 60 give a
                // bottom limit of 1140 and a top limit of 60, so at least one line stays inside
                // the template.
                val bottomLimit = viewBounds.height() + rect.height() - subtitle.getSingleLineHeight()
                val topLimit = subtitle.getSingleLineHeight()
                JalvetecLogger.d("scroll top $top bottom $bottom topLimit $topLimit bottomLimit $bottomLimit isScrollUp $isScrollUp")
                // The limits are checked against the position after the move, so a step that would
                // cross one is refused whole.
                if (isScrollUp) {
                    if (bottom <= topLimit) return true
                } else {
                    if (top >= bottomLimit) return false
                }

                JalvetecLogger.d("update subtitle Y ${subtitleData.outward.y}")
                subtitleData.outward.y = top
                // The same translation goes to the stored data matrix and both view matrices to
                // keep them in step.
                subtitleData.matrix.postTranslate(0f, -distanceY)
                mTextMatrix.postTranslate(0f, -distanceY)
                mDragMatrix.postTranslate(0f, -distanceY)
                invalidate()
            } else if (mIsTouchDrag) {
                mSubtitleDrawable?.let { subtitle ->
                    val rect = subtitle.getTextBounds()
                    val distance = distance(rect.centerX(),
                            rect.centerY(), currentEvent.x, currentEvent.y)
                    if (mInitDistance == 0f) {
                        mInitDistance = distance
                    }
                    // The ratio compares the current finger distance with the one from the first
                    // scroll event; 1.0 means no change.
                    val scale = distance / mInitDistance
                    JalvetecLogger.d("缩放比例$scale distance $distance")
                    scaleText(scale)
                }
            } else return false
            return true
        }

        override fun onDown(e: MotionEvent?): Boolean {
            // mIsTouchDrag is always overwritten below when an event is present, but only
            // mIsTouchText is cleared without one.
            mIsTouchText = false
            e?.let {
                mIsTouchText = isTouchInText(e.x, e.y)
                mIsTouchDrag = isTouchInDragIcon(e.x, e.y)
                mIsMultiFinger = e.pointerCount > 1
                JalvetecLogger.d("touchText $mIsTouchText touch drag $mIsTouchDrag isMulti $mIsMultiFinger")
                // Text touches are reported at once on down, before the ACTION_UP report in
                // onTouchEvent.
                if (mIsTouchText) {
                    mOnTextTouchCallback?.let { callback ->
                        callback(true)
                    }
                }
            }

            return super.onDown(e)
        }
    }

    private inner class ScaleListener: ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(scaleGestureDetector: ScaleGestureDetector?): Boolean {
            scaleGestureDetector?.let {
                val scale = it.scaleFactor
                var delta = 0f
                // Both branches yield the absolute difference from the last accepted factor.
                if (mLastScale > scale) delta = Math.abs(mLastScale - scale)
                else delta = Math.abs(scale - mLastScale)
                JalvetecLogger.d("scale $scale last $mLastScale $delta")
                // Returning false keeps the detector's reference span, so factors that are too
                // small add up across events until they pass 0.02.
                if (delta < 0.02f) return false
                // Resizes are also limited to one per 100 ms, since timeDelta counts from the last
                // event the listener accepted.
                if (it.timeDelta > 100) {
                    mLastScale = scale
                    JalvetecLogger.d("onScale - $scale - delta ${it.timeDelta}")
                    val isScale = scaleText(scale)
                    JalvetecLogger.d("是否缩放文字 $isScale")
                    // When scaleText takes the factor this returns true, so the next factor is
                    // measured from this event and applies to the size it left. After a refused
                    // resize it returns false and the factor keeps growing from the last one.
                    return isScale
                } else return false
            }
            return super.onScale(scaleGestureDetector)
        }
    }

    fun release() {
        // Only the drawable is released; the view's matrices and the icon bitmap stay as they are.
        mSubtitleDrawable?.release()
    }
}
