/*
 * Draws a shape element whose geometry comes from a cached SVG file. The paths are parsed only
 * when the SVG URL changes and are rescaled to the element's size on every draw. Fill colour and
 * border colour, width and style live in privData, and each AndInvalidate method writes its value
 * and then requests a redraw. Each path is filled with the fill colour and, when the scaled border
 * width is positive, stroked with a solid, dashed or dotted paint under a temporary shrink scale.
 * setDataProperty copies style and position from another render and shifts both translations by a
 * given amount.
 */
package com.jalvetec.design.editor.canvas.render.element

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.ShapeRenderData
import com.jalvetec.design.editor.canvas.render.svg.SvgSprite
import com.jalvetec.design.editor.ui.dialog.ShapeSettingsDialogFragment.LineStyle
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import kotlin.math.min

class ShapeRender(shapeData: ShapeRenderData) : ElementRender<ShapeRenderData.ShapePrivData>(shapeData) {

    val shapeData = shapeData

    init {
        updateMatrix()
    }

    // 图形填充颜色
    var mFillColor: Int
        get() = privData.fillColor
        set(value) {
            privData.fillColor = value
        }

    fun setFillColorAndInvalidate(color: Int?){
        if (color == null) {
            // Passing null restores the default fill colour stored in privData.
            mFillColor = privData.defaultFillColor
        }else{
            mFillColor = color
        }
        invalidate()
    }

    // 形状边框颜色
    var mBorderColor: Int
        get() = privData.borderColor
        set(value) {
            privData.borderColor = value
        }

    fun setBorderColorAndInvalidate(color: Int){
        mBorderColor = color
        invalidate()
    }

    // 形状边框宽度
    var mBorderWidth: Float
        get() = privData.borderWidth
        set(value) {
            privData.borderWidth = value
        }

    fun setBorderWidthStyleAndInvalidate(width: Float){
        mBorderWidth = width
        invalidate()
    }
    // 形状边框样式
    var mBorderStyle: LineStyle
        get() = privData.borderStyle
        set(value) {
            privData.borderStyle = value
        }

    fun setBorderStyleAndInvalidate(style: LineStyle){
        mBorderStyle = style
        invalidate()
    }


    fun setDataProperty(render: ShapeRender, skewing: Float) {
        this.mFillColor = render.mFillColor
        this.mBorderColor = render.mBorderColor
        this.mBorderWidth = render.mBorderWidth
        this.mBorderStyle = render.mBorderStyle

        position.set(render.position)
        // The same amount is added to both axes; for example, skewing 20 adds 20 to transX and to
        // transY.
        position.transX += skewing
        position.transY += skewing
        updateMatrix()
    }
    fun setSvgFilePathAndInvalidate(svgUrl: String) {
        if (privData.svgUrl != svgUrl) {
            privData.svgUrl = svgUrl
            // A new SVG resets alpha and border to opaque, zero width, black and solid, and the
            // fill default is refreshed inside the parse callback.
            property.alphaValue = 1.0f
            mBorderWidth = 0.0f
            mBorderColor = Color.BLACK
            mBorderStyle = LineStyle.SOLID_LINE
            CacheManager.getFilePath(svgUrl, "3001")
                ?.let { svgfilePath ->
                    SvgSprite.parseSvgOriginPathList(svgfilePath) { svgPathList, viewBoxRectF, matrix,_ ->
                        privData.originSvgPathList = svgPathList
                        privData.originSvgRectF = viewBoxRectF
                        privData.groupMatrix = matrix
                        shapeData.updateDefaultFillColor()
                    }
                }
            // The width is kept and the height follows the SVG view box; for example, a 100x50 box
            // at width 300 gives height 150. If no cached file is found, the previous rect is
            // used.
            position.height = privData.originSvgRectF.height()/privData.originSvgRectF.width()*position.width
        }
        updateMatrix()
        onUpdateViewBoxByUser()
        invalidate()
    }

    override fun renderInternal(canvas: Canvas) {
        // The clip cuts off any fill or stroke that extends past the view box.
        canvas.clipRect(position.viewBox)
        draw(canvas)
    }

    fun draw(canvas: Canvas) {
        canvas.save()
        drawSVGPath(canvas)
        canvas.restore();
    }

    private fun drawSVGPath(canvas: Canvas) {
        val destSize = arrayOf(position.width, position.height)
        val matrix = privData.groupMatrix

        // A null result draws nothing.
        val svgPathList = SvgSprite.transformPathList(
            privData.originSvgPathList,
            privData.originSvgRectF,
            destSize,
            matrix,
            getRealPx(800f),
            getRealPx(800f)
        )

        if (svgPathList != null) {
            for (svgItemPath in svgPathList) {
                svgItemPath.fillPaint?.let {
                    // The fill alpha is the element alpha times the fill colour's alpha byte; for
                    // example, 0.5 and 255 give 127. The paint's old colour is restored after
                    // drawing.
                    val oldColor = svgItemPath.setPaintColor(it, mFillColor, (property.alphaValue * (mFillColor ushr 24 and 0xFF)).toInt())
                    canvas.drawPath(svgItemPath.path, it)
                    it.color = oldColor
                }

                try {
                    // The border width is converted from SVG units by the smaller axis scale; for
                    // example, a 100x100 SVG drawn at 300x200 gives 2, so border 3 becomes 6 and
                    // the paint width becomes 12.
                    val ratio = min(destSize[0] / privData.originSvgRectF.width(), destSize[1] / privData.originSvgRectF.height())
                    val strokeWidth = mBorderWidth * ratio
                    if (strokeWidth > 0) {
                        val strokePaint = Paint().apply {
                            style = Paint.Style.STROKE
                            isAntiAlias = true
                            this.strokeWidth = strokeWidth * 2
                            setPaintColor(this, mBorderColor, property)
                        }
                        when (mBorderStyle) {
                            LineStyle.DASH_LINE -> {
                                // Dash and gap are both twice the scaled width.
                                val interval = strokeWidth * 2
                                strokePaint.pathEffect = DashPathEffect(floatArrayOf(interval, interval), 0F)
                            }
                            LineStyle.DOT_LINE -> {
                                val pathRound = Path()
                                // The dots are circles with radius strokeWidth, placed every
                                // 4×strokeWidth.
                                pathRound.addCircle(0f, 0f, strokeWidth, Path.Direction.CW)
                                strokePaint.pathEffect = PathDashPathEffect(pathRound, 4 * strokeWidth, strokeWidth, PathDashPathEffect.Style.ROTATE)
                            }
                            else -> {}
                        }

                        svgItemPath.strokePaint = strokePaint
                        // The scale applies only to this path's stroke and is undone right after
                        // drawing it.
                        val saveCount = canvas.save()
                        try {
                            // Each axis is scaled by (size − 2×stroke)/size around the current
                            // origin; for example, width 300 with stroke 6 gives 0.96.
                            canvas.scale((destSize[0] - strokeWidth * 2) / destSize[0], (destSize[1] - strokeWidth * 2) / destSize[1])
                            canvas.drawPath(svgItemPath.path, svgItemPath.strokePaint)
                        } finally {
                            canvas.restoreToCount(saveCount)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
