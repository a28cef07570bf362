/*
 * Paints a rounded-corner background and border behind a ConstraintLayout's children and switches
 * between two looks with the View selected state. onMeasure rebuilds the corner path and the
 * horizontal border gradient from the measured size. onDraw fills and then strokes that same path:
 * with selectColor and the gradient border when selected, and with unSelectColor and the flat
 * unSelectStrokeColor border otherwise. The color setters invalidate. The radius and gradient
 * setters rebuild from the current measured size, which is zero before the first measure, and
 * onMeasure rebuilds them again.
 */
package com.jalvetec.standard.ui.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.getDp2px
import com.jalvetec.module.pay.R
import kotlin.math.roundToInt

/**
 * 可以切换状态的卡片
 */
class SelectAbleCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

        private val paint = Paint()

        private val paintBg = Paint()

        /**
         * A whole-pixel stroke width; onDraw strokes at half this value and updateRadiusPath
         * insets the path by half of it.
         */
        private val selectStrokeWidth: Float = getDp2px(2f).roundToInt().toFloat()

        /**
         * Defaults to 0, a fully transparent color, so the unselected border is invisible until
         * setUnSelectStrokeColorId is called.
         */
        @ColorInt
        private var unSelectStrokeColor: Int = 0

        /**
         * Created only in onMeasure and setSelectStrokeGradientColor, so the selected branch of
         * onDraw relies on a measure pass having run first.
         */
        private lateinit var gradient: LinearGradient

        /**
         * Stop positions for colorArray along the width: the three colors sit at 0%, 50% and 90%,
         * and CLAMP holds the last color past 90%.
         */
        private var gradientArr = floatArrayOf(0.0f, 0.50F, 0.90F)
        private var colorArray: IntArray

        @Px
        private var leftTopRadius: Float = 0f

        @Px
        private var rightTopRadius: Float = 0f

        @Px
        private var leftBottomRadius: Float = 0f

        @Px
        private var rightBottomRadius: Float = 0f

        private val mPath = Path()
        @ColorInt
        private var selectColor = Color.YELLOW
        @ColorInt
        private var unSelectColor = Color.WHITE
        private val mRect = RectF()

        init {
            // ViewGroups skip onDraw by default; without this the background and border would
            // never be painted.
            setWillNotDraw(false)
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = selectStrokeWidth
            paint.color = Color.YELLOW

            paintBg.isAntiAlias = true
            // Raw 2 px padding on every side insets the children from the edges.
            setPadding(2, 2, 2, 2)
            val strokeColors = IntArray(3)
            strokeColors[0] =
                resources.getColor(R.color.vip_center_price_item_sel_color_1)
            strokeColors[1] =
                resources.getColor(R.color.vip_center_price_item_sel_color_2)
            strokeColors[2] =
                resources.getColor(R.color.vip_center_price_item_sel_color_3)

            colorArray = strokeColors
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // isSelected is the standard View flag toggled with setSelected.
            if (isSelected) {
                paintBg.color = selectColor
                canvas.drawPath(mPath, paintBg)
                paint.strokeWidth = selectStrokeWidth / 2
                paint.shader = gradient
                canvas.drawPath(mPath, paint)
            } else {
                paintBg.color = unSelectColor
                canvas.drawPath(mPath, paintBg)
                paint.shader = null
                paint.color = unSelectStrokeColor
                paint.strokeWidth = selectStrokeWidth / 2
                canvas.drawPath(mPath, paint)
            }
        }

        fun setSelectBgColorId(@ColorRes colorId: Int) {
            setSelectColor(ViewUtils.getColor(colorId))
        }

        fun setUnSelectBgColorId(@ColorRes colorId: Int) {
            setUnSelectColor(ViewUtils.getColor(colorId))
        }

        private fun setSelectColor(@ColorInt selectColor: Int) {
            this.selectColor = selectColor
            invalidate()
        }

        private fun setUnSelectColor(@ColorInt unSelectColor: Int) {
            this.unSelectColor = unSelectColor
            invalidate()
        }

        fun setUnSelectStrokeColorId(@ColorRes colorId: Int) {
            setUnSelectStrokeColor(ViewUtils.getColor(colorId))
        }

        private fun setUnSelectStrokeColor(@ColorInt unSelectStrokeColor: Int) {
            this.unSelectStrokeColor = unSelectStrokeColor
            invalidate()
        }

        fun setRadius(
            @Px leftTopRadius: Float,
            @Px rightTopRadius: Float ,
            @Px leftBottomRadius: Float,
            @Px rightBottomRadius: Float
        ) {
            this.leftTopRadius = leftTopRadius
            this.rightTopRadius = rightTopRadius
            this.leftBottomRadius = leftBottomRadius
            this.rightBottomRadius = rightBottomRadius
            // The argument order here is left-top, right-top, right-bottom, left-bottom, which
            // matches the clockwise corner order of the radii array in Path.addRoundRect.
            updateRadiusPath(
                leftTopRadius,
                rightTopRadius,
                rightBottomRadius,
                leftBottomRadius
            )
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            updateRadiusPath(
                leftTopRadius,
                rightTopRadius,
                rightBottomRadius,
                leftBottomRadius
            )
            updateGradient()
        }

        /**
         * 设置线性渐变 length需要一致,
         * pos 范围[0-1] colors
         */
        fun setSelectStrokeGradientColor(
            colors: IntArray,
           gradientPercent: FloatArray
        ) {
            // LinearGradient needs one position per color, so a mismatch is rejected here before
            // the shader is built.
            require(colors.size == gradientPercent.size) {
                "长度需要一致"
            }
            gradientArr = gradientPercent
            colorArray = colors
            updateGradient()
        }

        private fun updateGradient() {
            // The gradient runs left to right over measuredWidth at y = 0, so it is horizontal
            // only; before the first measure it spans zero width until onMeasure rebuilds it.
            gradient = LinearGradient(
                0f,
                0f,
                measuredWidth.toFloat(),
                0f,
                colorArray,
                gradientArr,
                Shader.TileMode.CLAMP
            )
        }


        /**
         * 根据四个角的角半径绘制path
         */
        private fun updateRadiusPath(
            @Px leftTopRadius: Float,
            @Px rightTopRadius: Float,
            @Px rightBottomRadius: Float,
            @Px leftBottomRadius: Float
        ) {
            mPath.reset()
            // 为了让图形不超边界
            mRect.left = selectStrokeWidth / 2f
            mRect.top = selectStrokeWidth / 2f
            mRect.right = measuredWidth - selectStrokeWidth / 2f
            mRect.bottom = measuredHeight - selectStrokeWidth / 2f
            mPath.addRoundRect(
                mRect,
                floatArrayOf(
                    leftTopRadius,
                    leftTopRadius,
                    rightTopRadius,
                    rightTopRadius,
                    rightBottomRadius,
                    rightBottomRadius,
                    leftBottomRadius,
                    leftBottomRadius
                ),
                Path.Direction.CW
            )
        }
}
