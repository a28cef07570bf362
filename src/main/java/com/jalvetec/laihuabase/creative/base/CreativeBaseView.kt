/*
 * Abstract base for scene elements drawn on a StickerView, holding each element's resource path,
 * animation type, end play time and translation offsets. setHandDraw maps a point through
 * viewMatrix into mHandX/mHandY and sets drawHand. Changing either translation offset calls
 * invalidate so the view redraws. tryCleanReplyOn removes the element from its parent.
 */
package com.jalvetec.laihuabase.creative.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.effect.BaseAnimation
import com.jalvetec.laihuabase.creative.widget.StickerView
import com.jalvetec.xlog.JalvetecLogger

abstract class CreativeBaseView : StickerView {

    abstract fun getResourceType(): String

    /**
     * Hand position in mapped coordinates, written only by the setHandDraw overloads.
     */
    protected var mHandX = 0f
    protected var mHandY = 0f

    /** 动画结束时间  */
    open var endPlayTime: Float = 0.toFloat()
        protected set

    /**
     * 手势绘制位置的偏移
     */
    var handOffsetX: Float = 0.toFloat()
    var handOffsetY: Float = 0.toFloat()
    /**
     * The setter writes the same value into mResourceName, so the two always match; assigning null
     * clears both.
     */
    var resourcePath: String? = null
        set(mResourcePath) {
            field = mResourcePath
            mResourceName = mResourcePath
        }
    /**
     * Stays -1 until a caller assigns a source.
     */
    var svgSource = -1

    protected var drawHand: Boolean = false

    var resourceDuration: Long = 0

    //缩略图
    var thumbnails: Bitmap? = null


    private var isTrySetGlobal: Boolean = false

    var elementAnimationType: String = ValueOf.ElementsAniType.none
        private set

    private var mResourceName: String? = null

    var originResourcePath: String? = null
        private set

    private val isDrawPaint: Boolean = true

    fun setmOriginResourcePath(mOriginResourcePath: String) {
        this.originResourcePath = mOriginResourcePath
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs!!) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs!!, defStyleAttr) {
        init()
    }

    /**
     * Maps an empty rectangle at (x, y) through viewMatrix and keeps its top-left as the hand
     * position, minus handOffsetX and handOffsetY.
     */
    protected open fun setHandDraw(x: Float, y: Float) {
        drawHand = true
        // A zero-size rectangle's bounds collapse to the mapped point; e.g. if viewMatrix
        // translates by (50, 20), handOffsetX is 10 and handOffsetY is 0, then (5, 5) gives mHandX
        // = 45 and mHandY = 25.
        val rect = RectF(x, y, x, y)
        val path = Path()
        path.addRect(rect, Path.Direction.CW)
        path.transform(viewMatrix)
        path.computeBounds(rect, false)
        mHandX = rect.left - handOffsetX
        mHandY = rect.top - handOffsetY
    }

    /**
     * Maps the point the same way as the two-argument overload.
     */
    protected fun setHandDraw(x: Float, y: Float, rotate: Float) {
        drawHand = true
        val rect = RectF(x, y, x, y)
        val path = Path()
        path.addRect(rect, Path.Direction.CW)
        // Transforms the path with a copy of viewMatrix.
        val matrix = Matrix(viewMatrix)
        path.transform(matrix)
        path.computeBounds(rect, false)
        mHandX = rect.left - handOffsetX
        mHandY = rect.top - handOffsetY
    }


    /**
     * Every assignment redraws the view, even when the value does not change.
     */
    var translationalAnimationX: Float = 0.toFloat()
        set(translationalAnimationX) {
            field = translationalAnimationX
            invalidate()
        }

    var translationalAnimationY: Float = 0.toFloat()
        set(translationalAnimationY) {
            field = translationalAnimationY
            JalvetecLogger.d("ty = $translationalAnimationY")
            invalidate()
        }

    private val mPaint = Paint()

    /**
     * Replaces elementAnimationType, which otherwise stays ValueOf.ElementsAniType.none.
     */
    fun setAnimType(mAnimType: String) {
        this.elementAnimationType = mAnimType
    }


    private fun init() {}


    fun tryCleanReplyOn() {
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("tryCleanReplyOn : ")
        // Does nothing when the view is not attached; an attached parent is cast to ViewGroup
        // before removal.
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
    }


    fun computeEndTime(startPlayTime: Long) {}


    open fun onDestroy() {

    }

    fun setType(tp: Type) {}

    enum class Type {
        DRAWING,
        SHOW,
        SCRATCH,
        TRANSLATIONAL // 位移动画
    }


    /**
     * The base class returns null; subclasses override this to supply an animation.
     */
    open fun getElementAnimation(): BaseAnimation? {
        return null
    }
}
