/*
 * Draws an SVG icon element and lets the colours of its fills be changed.
 * setSvgFilePathAndInvalidate resolves the cached file for a URL and parses it into paths, bounds,
 * a group matrix, a bitmap and colour beans. It then fits the element's height to the SVG's aspect
 * ratio. Rendering clips to the view box and fits the SVG into the element while keeping its
 * aspect ratio. Each fill is drawn with any colour-bean override and the element's alpha, then the
 * stroke. When there are no vector paths, the parsed bitmap is drawn instead. The indicator
 * chooses which colour bean getIndicatorColor and setIndicatorColor act on.
 */
package com.jalvetec.design.editor.canvas.render.element

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.IconRenderData
import com.jalvetec.design.editor.canvas.render.data.IconRenderData.IconColorBean
import com.jalvetec.design.editor.canvas.render.data.IconRenderData.IconPrivData
import com.jalvetec.design.editor.canvas.render.svg.SvgSprite
import com.jalvetec.laihuacommon.cache.manager.CacheManager

class IconRender : ElementRender<IconPrivData> {
    val iconData: IconRenderData
    /**
     * Index into privData.colorBeans. A value of -1, or any value out of range, means no bean is
     * selected.
     */
    private var indicator = -1
    /**
     * This paint is reused for the bitmap fallback, and only its alpha changes on each draw.
     */
    private var mSVGBitmapPaint = Paint()

    constructor(iconData: IconRenderData) : super(iconData) {
        this.iconData = iconData
        updateMatrix()
    }

    fun setIndicatorColor(value: Int?) {
        // The call does nothing without a valid selection. A null value restores the bean's
        // original colour.
        if (indicator < 0 || indicator >= privData.colorBeans.size) return
        val bean = privData.colorBeans[indicator]
        if (value == null) {
            bean.changedColor = bean.color
        } else {
            bean.changedColor = value
        }
        invalidate()
    }

    fun getIndicatorColor(): Int? {
        // With no valid selection this returns 0, not null.
        return if (indicator < 0 || indicator >= privData.colorBeans.size) {
            0
        } else {
            privData.colorBeans[indicator].changedColor
        }
    }

    fun getIndicator(): Int {
        return indicator
    }

    fun setIndicator(indicator: Int) {
        // No range check is done here. The getter and setter of the colour check the bounds on
        // each use.
        this.indicator = indicator
    }

    fun setSvgFilePathAndInvalidate(svgUrl: String) {
        // Parsing and resizing run only when the URL changes. The matrix, view-box and redraw
        // calls below run every time.
        if (privData.svgUrl != svgUrl) {
            privData.svgUrl = svgUrl
            property.alpha = 1f
            // Data is replaced only when the cache returns a path for this URL. The parse callback
            // replaces the paths, bounds, group matrix, bitmap and colour beans together.
            CacheManager.getFilePath(svgUrl, "3001")?.also { svgPath ->
                SvgSprite.parseSvgOriginPathList(svgPath) { list, rect, matrix, bitmap ->
                    privData.originSvgPathList = list
                    privData.originSvgRectF = rect
                    privData.groupMatrix = matrix
                    privData.svgBitmap = bitmap
                    privData.colorBeans = IconRenderData.getIconColorBean(list)
                }
            }
            // The height follows the SVG bounds at the current width. For example, bounds of
            // 200x100 with a width of 300 give a height of 150.
            position.height =
                privData.originSvgRectF.height() / privData.originSvgRectF.width() * position.width
        }
        updateMatrix()
        onUpdateViewBoxByUser()
        invalidate()
    }

    override fun renderInternal(canvas: Canvas) {
        canvas.clipRect(position.viewBox)
        draw(canvas)
    }

    fun draw(canvas: Canvas) {
        canvas.save()
        drawSVGPath(canvas)
        canvas.restore()
    }


    private fun drawSVGPath(canvas: Canvas) {
        // Fitting example: bounds of 200x100 (ratio 2) in a 300x300 element give 300x150. Bounds
        // of 100x200 (ratio 0.5) give 150x300.
        val ratio = privData.originSvgRectF.width() / privData.originSvgRectF.height()
        val widthHeightRatio = position.width / position.height
        var newWidth = position.width
        var newHeight = position.height
        if (ratio >= widthHeightRatio) {
            // 当图片宽度与View宽度比例 > 自定义View宽高比,则以宽度比例为基准进行缩放
            //缩放后的newHeight
            newHeight = newWidth / ratio
        } else {
            // 当图片宽度与View宽度比例 < 自定义View宽高比,则以高度比例为基准进行缩放
            //缩放后的newWidth
            newWidth = newHeight * ratio
        }
        val boundSize = arrayOf(newWidth, newHeight)

        // With no vector paths, the bitmap is drawn at the same fitted size.
        if (privData.originSvgPathList.isNullOrEmpty()) {
            drawSvgBitmap(canvas, boundSize)
            return
        }

        //获取缩放后的Path
        val pathItems = SvgSprite.transformPathList(
            privData.originSvgPathList,
            privData.originSvgRectF,
            boundSize,
            privData.groupMatrix,
            getRealPx(800f),
            getRealPx(800f)
        ) ?: return
        // The index of each path is matched against the colour beans to find an override colour. A
        // null result from transformPathList skips drawing altogether.
        for ((index, pathBean) in pathItems.withIndex()) {
            //绘制SVG图形
            var paint = pathBean.fillPaint
            if (paint != null) {
                var currentColor = paint.color

                //根据索引，找到对应的颜色ColorBean
                val colorBean = getColorBean(index, privData.colorBeans)
                //有对应的ColorBean时使用修改后的颜色
                currentColor = colorBean?.changedColor ?: currentColor
                // The fill alpha is the colour's own alpha scaled by alphaValue. For example, an
                // alpha of 255 at an alphaValue of 0.5 gives 127.
                currentColor =
                    pathBean.setPaintColor(paint, currentColor, ((currentColor shr 24 and 0xff) * (`property`.alphaValue)).toInt())
                canvas.drawPath(pathBean.path, paint)
                //还原paint，防止颜色持续叠加
                paint.color = currentColor
            }

            //绘制SVG描边，有的路径描边和填充色都有
            paint = pathBean.strokePaint
            // The stroke paint is used as it is, so colour beans do not apply to it. It is drawn
            // after the fill, so it sits on top.
            paint?.also {
                //描边不支持透明度
                canvas.drawPath(pathBean.path, it)
            }
        }
    }

    private fun drawSvgBitmap(canvas: Canvas, boundSize: Array<Float>) {
        val bitmap = privData.svgBitmap ?: return
        // For example, an alphaValue of 0.4 gives a bitmap alpha of 102.
        mSVGBitmapPaint.alpha = (255 * `property`.alphaValue).toInt()
        canvas.drawBitmap(bitmap, getBitmapMatrix(boundSize), mSVGBitmapPaint);
    }

    /**
     * Scales the size of the SVG bounds to boundSize, then shifts by half of boundSize so the
     * result is centred on the canvas origin. For example, bounds of 100x50 fitted into 300x150
     * scale by 3 and shift by (-150, -75).
     */
    private fun getBitmapMatrix(boundSize: Array<Float>): Matrix {
        val m = Matrix()
        val dstWidth = boundSize[0]
        val dstHeight = boundSize[1]
        val scaleWidth = dstWidth / privData.originSvgRectF.width()
        val scaleHeight = dstHeight / privData.originSvgRectF.height()
        val transX: Float =
            dstWidth - privData.originSvgRectF.width() * scaleWidth
        val transY: Float =
            (dstHeight - privData.originSvgRectF.height() * scaleHeight) / 2.0f
        m.postScale(scaleWidth, scaleHeight)
        m.postTranslate(transX / 2.0f, transY)
        m.postTranslate(-dstWidth / 2.0f, -dstHeight / 2.0f)
        return m
    }

    /**
     * Returns the first bean whose pathList holds the index, or null. When beans overlap, the
     * earliest one wins.
     */
    fun getColorBean(pathIndex: Int, colorBeans: ArrayList<IconColorBean>): IconColorBean? {
        colorBeans.forEach { colorBean ->
            if (colorBean.pathList.contains(pathIndex)) {
                return colorBean
            }
        }
        return null
    }

    private fun Int.toAlpha(): Int {
        return when {
            this > 255 -> 255
            this < 0 -> 0
            else -> this
        }
    }
}
