/*
 * A ConstraintLayout that paints its own background: on the first draw, a plain color background
 * is moved into paintBg and drawn as a rounded path that can carry a shadow layer, while children
 * are clipped to a second rounded path. init fills two sets of four corner radii and the shadow
 * settings from XML attributes. onSizeChanged builds both paths from the measured size and
 * padding, and setRadius, drawIncludePadding and setShadow change them afterwards and redraw.
 */
package com.jalvetec.framework.widget.layout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.R

class ShadowConstraintLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context
        , attributeSet, defStyle) {

    private var bgColorInt: Int? = null
    private val paintBg: Paint = Paint()
    /**
     * Corner radii of the background path mPath, passed clockwise to updateRadiusPath.
     */
    private var leftTopRadius = 0f
    private var rightTopRadius = 0f
    private var leftBottomRadius = 0f
    private var rightBottomRadius = 0f
    /**
     * Corner radii of mCornerPath, which clips the children in dispatchDraw.
     */
    private var leftTopRadiusCorner = 0f
    private var rightTopRadiusCorner = 0f
    private var leftBottomRadiusCorner = 0f
    private var rightBottomRadiusCorner = 0f
    /**
     * When true the paths cover the whole view; when false they are inset by the padding.
     */
    private var includePadding = false
    private val mPath = Path()
    private val mCornerPath = Path()

    init {
        // ViewGroups skip onDraw by default; without this call the background path would never be
        // drawn.
        setWillNotDraw(false)
        paintBg.let {
            it.color = Color.TRANSPARENT
            it.isAntiAlias = true

        }

        // All attributes are skipped in the layout editor preview.
        if (!isInEditMode) attributeSet?.apply {
            val array = context.obtainStyledAttributes(this, R.styleable.ShadowConstraintLayout2)
            // shadow_x and shadow_y become the dx and dy offsets of setShadow, and shadow_radius
            // becomes its blur radius.
            val spreadRadius = array.getDimensionPixelOffset(R.styleable.ShadowConstraintLayout2_shadow_x, 0)
            val blurRadius = array.getDimensionPixelOffset(R.styleable.ShadowConstraintLayout2_shadow_y, 0)
            val radius = array.getDimensionPixelOffset(R.styleable.ShadowConstraintLayout2_shadow_radius, 0)
            leftTopRadius = array.getDimensionPixelOffset(R.styleable.ShadowConstraintLayout2_top_left_shadow_radius, 0).toFloat()
            rightTopRadius = array.getDimensionPixelOffset(R.styleable.ShadowConstraintLayout2_top_right_shadow_radius, 0).toFloat()
            leftBottomRadius = array.getDimensionPixelOffset(R.styleable.ShadowConstraintLayout2_bottom_left_shadow_radius ,0).toFloat()
            rightBottomRadius = array.getDimensionPixelOffset(R.styleable.ShadowConstraintLayout2_bottom_right_shadow_radius ,0).toFloat()
            val shadowColor = array.getColor(R.styleable.ShadowConstraintLayout2_shadow_color, Color.WHITE)

            // A single corner_radius wins over the four per-corner attributes.
            if (array.hasValue(R.styleable.ShadowConstraintLayout2_corner_radius)) {
                leftTopRadiusCorner = array.getDimension( R.styleable.ShadowConstraintLayout2_corner_radius, 0f)
                rightTopRadiusCorner = leftTopRadiusCorner
                leftBottomRadiusCorner = leftTopRadiusCorner
                rightBottomRadiusCorner = leftTopRadiusCorner
            } else {
                leftTopRadiusCorner = array.getDimension(R.styleable.ShadowConstraintLayout2_top_left_corner_radius, 0f)
                rightTopRadiusCorner = array.getDimension(R.styleable.ShadowConstraintLayout2_top_right_corner_radius, 0f)
                leftBottomRadiusCorner = array.getDimension(R.styleable.ShadowConstraintLayout2_bottom_left_corner_radius, 0f)
                rightBottomRadiusCorner = array.getDimension(R.styleable.ShadowConstraintLayout2_bottom_right_corner_radius, 0f)
            }
            includePadding = array.getBoolean(R.styleable.ShadowConstraintLayout2_draw_bg_include_padding, false)
            array.recycle()

            // No shadow layer is set when every value keeps its default, that is zero offsets,
            // zero radius and white color.
            if (spreadRadius != 0 || blurRadius != 0 || radius != 0 || shadowColor != Color.WHITE) {
                setShadow(radius.toFloat(), spreadRadius.toFloat(), blurRadius.toFloat(), shadowColor)
            }
        }

    }

    override fun onDraw(canvas: Canvas) {
        background?.let {
            // Only a ColorDrawable is taken over: its color goes to paintBg and the background is
            // cleared, so later frames draw just the path. Other drawables are left to normal
            // background drawing.
            if (it is ColorDrawable) {
                bgColorInt = it.color
                background = null
                paintBg.color = bgColorInt!!
            }
        }

        super.onDraw(canvas)
        // Drawn after super, with the paint's shadow layer if one is set.
        canvas.drawPath(mPath, paintBg)
    }

    fun setRadius(leftTopRadius: Float, rightTopRadius: Float, leftBottomRadius: Float, rightBottomRadius: Float) {
        this.leftTopRadius = leftTopRadius
        this.rightTopRadius = rightTopRadius
        this.leftBottomRadius = leftBottomRadius
        this.rightBottomRadius = rightBottomRadius
        // Only mPath is rebuilt. The bottom pair is swapped in the call because updateRadiusPath
        // takes the corners clockwise.
        updateRadiusPath(mPath, leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius)
        invalidate()
    }

    fun setShadow(radius: Float, dx: Float, dy: Float, shadowColor: Int) {
        paintBg.setShadowLayer(radius, dx, dy, shadowColor) //左右上下
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both paths depend on measuredWidth and measuredHeight, so they are rebuilt on every size
        // change. Before the first size change they have no real size.
        updateRadiusPath(mPath, leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius)
        updateRadiusPath(mCornerPath, leftTopRadiusCorner, rightTopRadiusCorner, rightBottomRadiusCorner, leftBottomRadiusCorner)
    }

    private fun updatePath() {
        updateRadiusPath(mPath, leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius)
        updateRadiusPath(mCornerPath, leftTopRadiusCorner, rightTopRadiusCorner, rightBottomRadiusCorner, leftBottomRadiusCorner)
    }

    private fun updateRadiusPath(path: Path, leftTopRadius: Float, rightTopRadius: Float, rightBottomRadius: Float, leftBottomRadius: Float) {
        path.reset()
        val paint = RectF()
        // Example: a 200x100 view with padding 10 on every side and includePadding false gives the
        // rect (10, 10, 190, 90). With includePadding true it is (0, 0, 200, 100).
        paint.left = if (includePadding) 0f else paddingLeft.toFloat()
        paint.top = if (includePadding) 0f else paddingTop.toFloat()
        val padRight = if (includePadding) 0f else paddingRight.toFloat()
        val padBottom = if (includePadding) 0f else paddingBottom.toFloat()
        paint.right = measuredWidth - padRight
        paint.bottom = measuredHeight - padBottom
        // Each corner takes an x and y radius pair, both equal here, so the corners are circular.
        val array = floatArrayOf(leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius)
        path.addRoundRect(paint, array, Path.Direction.CW)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are clipped only when some corner radius is non-zero; otherwise drawing is
        // unclipped.
        if (hasCorner()){
            canvas.clipPath(mCornerPath)
        }
        super.dispatchDraw(canvas)
    }

    private fun hasCorner():Boolean{
        if (leftTopRadiusCorner != 0f||rightTopRadiusCorner!=0f||rightBottomRadiusCorner!=0f||leftBottomRadiusCorner != 0f)
            return true
        return false
    }

    fun drawIncludePadding(includePadding: Boolean) {
        // An unchanged value does nothing, so the paths are not rebuilt and the view is not
        // redrawn.
        if (includePadding!=this.includePadding){
            this.includePadding = includePadding
            updatePath()
            invalidate()
        }

    }
}
