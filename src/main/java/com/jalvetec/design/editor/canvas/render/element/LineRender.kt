/*
 * Draws a line element as a horizontal stroke across the middle of its view box, with an optional
 * marker (arrow, triangle, circle or square) at each end. Style lives in privData.lineStyle; each
 * change method writes there, rebuilds the two paints through resetPaint and then calls
 * invalidate. renderInternal reads the same style to pull each end of the stroke in, making room
 * for that end's marker. Marker drawing also sets style, join and cap on the shared pointPaint,
 * and those settings stay on the paint for later draws.
 */
package com.jalvetec.design.editor.canvas.render.element

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.PathEffect
import android.graphics.Rect
import com.google.gson.Gson
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.LineJson
import com.jalvetec.design.editor.canvas.render.data.LineRenderData
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import kotlin.math.roundToInt

class LineRender(lineData: LineRenderData)
    : ElementRender<LineRenderData.LinePrivData>(lineData) {

    var lineData = lineData

    init {
        updateMatrix()
    }

    /**
     * Built on first use, so it reads privData and property as they are then; later style changes
     * reach it only through resetPaint.
     */
    private val linePaint: Paint by lazy {
        Paint().apply {
            setLinePaint(this)
        }
    }

    private val pointPaint: Paint by lazy {
        Paint().apply {
            setPointPaint(this)
        }
    }

    private fun setLinePaint(paint: Paint) {
        // The fill must be a string Color.parseColor accepts, or this throws
        // IllegalArgumentException.
        paint.color = Color.parseColor(privData.lineStyle.fill)
        val lineWidth = privData.lineStyle.strokeWidth
        paint.strokeWidth = lineWidth
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        // Codes: 0 is solid, 1 is dots, 2 is dashes. Any other value leaves the effect the reused
        // paint already had, since resetPaint does not clear it.
        when (privData.lineStyle.strokeDash) {
            0 -> {
                paint.pathEffect = PathEffect()
            }
            // Dots are circles of radius lineWidth placed every 4 * lineWidth. With a width of 2,
            // that is 4 px dots every 8 px.
            1 -> {
                val patter4 = Path()
                patter4.addCircle(0f, 0f, lineWidth, Path.Direction.CCW)
                // 设置 PathDashPathEffect
                paint.pathEffect = PathDashPathEffect(patter4, lineWidth * 4,
                        lineWidth, PathDashPathEffect.Style.ROTATE)
            }
            2 -> {
                // Dashes run 2 * lineWidth on and 4 * lineWidth off. With a width of 3, that is 6
                // px drawn and 12 px skipped.
                val effect = DashPathEffect(floatArrayOf(lineWidth * 2, lineWidth * 4), 0F)
                paint.pathEffect = effect
            }
        }
        // Setting color also replaces alpha from the color's own channel, so alpha has to be
        // applied after it.
        paint.alpha = property.alphaInt
    }

    private fun setPointPaint(paint: Paint) {
        //置画笔的填充色
        paint.color = Color.parseColor(privData.lineStyle.fill)
        paint.strokeWidth = privData.lineStyle.strokeWidth
        paint.alpha = property.alphaInt
    }

    /**
     * Rewrites both existing paints in place rather than making new ones.
     */
    private fun resetPaint() {
        setLinePaint(linePaint)
        setPointPaint(pointPaint)
    }

    /**
     * Changes only alpha, leaving color, width and dash effect untouched.
     */
    private fun setAlpha(alpha: Int) {
        linePaint.alpha = alpha
        pointPaint.alpha = alpha
    }

    /**
     * Each end is pulled in by its marker's footprint. With a stroke width of 3 (pointRadius 6),
     * arrow 1 trims 3.6, codes 4 to 7 trim 15, and every other code, including null, trims 9.
     */
    override fun renderInternal(canvas: Canvas) {
        val lineWidth = privData.lineStyle.strokeWidth
        val pointRadius = lineWidth * 2
        val lineStartX = position.viewBox.left
        val lineY = position.viewBox.centerY()
        val lineEndX = position.viewBox.right
        val startX = when (privData.lineStyle.startStyle?.arrow) {
            0 -> {
                lineStartX
            }
            1 -> {
                lineStartX + lineWidth * 1.2f
            }
            // Circle and square markers span 4 * lineWidth from the edge. Trimming 5 * lineWidth
            // leaves a gap of one stroke width beyond them.
            4, 5, 6, 7 -> {
                lineStartX + pointRadius * 2.5f
            }

            else -> {
                lineStartX + pointRadius * 1.5f
            }
        }

        val endX = when (privData.lineStyle.endStyle?.arrow) {
            0 -> {
                lineEndX
            }
            1 -> {
                lineEndX - lineWidth * 1.2f
            }
            4, 5, 6, 7 -> {
                lineEndX - pointRadius * 2.5f
            }
            else -> {
                lineEndX - pointRadius * 1.5f
            }
        }
        // Markers sit at the box edges, not at the trimmed points. Markers and line share one y,
        // so everything stays on the center line.
        drawStylePoint(canvas, lineStartX, lineY, true)
        canvas.drawLine(startX, lineY, endX, lineY, linePaint)
        drawStylePoint(canvas, lineEndX, lineY, false)
    }

    /**
     * The tip of the triangle is at (width, height), and its base is a vertical edge 2 * lineWidth
     * inward. For a start tip at x 0 with width 2, the base runs at x 4 from y-4 to y+4.
     */
    private fun drawTriangleByPath(canvas: Canvas, width: Float, height: Float, isFill: Boolean, isStart:Boolean) {
        val lineWidth = privData.lineStyle.strokeWidth
        var x1 :Float? = null
        if(isStart){
            x1 = width + lineWidth * 2
        }else{
            x1 = width - lineWidth * 2
        }
        val y1 = height - lineWidth * 2
        val y2 = height + lineWidth * 2
        val path = Path()
        path.moveTo(width, height)
        path.lineTo(x1, y1)
        path.lineTo(x1, y2)
        path.close()
        pointPaint.strokeJoin = Paint.Join.ROUND
        if (isFill) {
            pointPaint.style = Paint.Style.FILL_AND_STROKE
        } else {
            pointPaint.style = Paint.Style.STROKE
        }
        canvas.drawPath(path, pointPaint)
    }

    /**
     * A square of side 4 * lineWidth that reaches inward from the edge. Its corners are rounded to
     * whole pixels because Rect takes ints, so with width 1.5 and edge 10.3, left is 10 and right
     * is 16.
     */
    private fun drawRect(canvas: Canvas, width: Float, height: Float, isFill: Boolean, isStart:Boolean) {
        val lineWidth = privData.lineStyle.strokeWidth
        var left :Float? = null
        var right :Float? = null
        if(isStart){
            left = width
            right = width + lineWidth * 2 * 2
        }else{
            left = width - lineWidth * 2 * 2
            right = width
        }
        val top = height - lineWidth * 2
        val bootom = height + lineWidth * 2
        val rect = Rect(left.roundToInt(), top.roundToInt(), right.roundToInt(), bootom.roundToInt())
        pointPaint.strokeJoin = Paint.Join.ROUND
        if (isFill) {
            pointPaint.style = Paint.Style.FILL_AND_STROKE
        } else {
            pointPaint.style = Paint.Style.STROKE
        }
        canvas.drawRect(rect, pointPaint)
    }

    /**
     * drawLines reads four floats per segment, so these twelve floats give three strokes: tip to
     * upper, tip to lower, and upper to lower. The 20 and 15 px offsets do not scale with stroke
     * width.
     */
    private fun drawTriangleByLines(canvas: Canvas, width: Float, height: Float) {
        pointPaint.strokeCap = Paint.Cap.ROUND
        val x = width + 20
        val y1 = height - 15
        val y2 = height + 15
        val siteArr = floatArrayOf(width, height, x, y1, width, height, x, y2,
                x, y1, x, y2)
        canvas.drawLines(siteArr, pointPaint)
    }

    /**
     * Arrow codes: 1 open arrow, 2 filled triangle, 3 outlined triangle, 4 filled circle, 5
     * outlined circle, 6 filled square, 7 outlined square. A null code or any other value draws
     * nothing.
     */
    private fun drawStylePoint(canvas: Canvas, width: Float, height: Float, isStart:Boolean) {
        val pointType  =  when(isStart){
            true->{
                privData.lineStyle.startStyle?.arrow
            }
            else->{
                privData.lineStyle.endStyle?.arrow
            }
        }
        when (pointType) {
            5 -> {
                // The center is set one radius inward, so the circle touches the box edge and does
                // not cross it.
                val radius = privData.lineStyle.strokeWidth * 2
                val  x:Float = if(isStart){
                    width + radius.toFloat()
                }else{
                    width - radius.toFloat()
                }
                pointPaint.style = Paint.Style.STROKE
                canvas.drawCircle(x , height, radius.toFloat(), pointPaint)
            }
            1 -> {
                // open arrow: two strokes meeting at the line end
                pointPaint.strokeCap = Paint.Cap.ROUND
                val lineWidth = privData.lineStyle.strokeWidth
                val x1 = if (isStart) {
                    width + lineWidth * 2
                } else {
                    width - lineWidth * 2
                }
                val y1 = height - lineWidth * 2
                val y2 = height + lineWidth * 2
                val path = Path()
                // The second moveTo starts a separate stroke, so no closing edge joins the two
                // arms.
                path.moveTo(width, height)
                path.lineTo(x1, y1)
                path.moveTo(width, height)
                path.lineTo(x1, y2)
                pointPaint.style = Paint.Style.STROKE
                canvas.drawPath(path, pointPaint)
            }
            7 -> {
                drawRect(canvas, width, height, false, isStart)
            }
            4 -> {
                val  radius = privData.lineStyle.strokeWidth * 2
                val x: Float = when(isStart){
                    true->{
                        width + radius.toFloat()
                    }
                    else->{
                        width - radius.toFloat()
                    }
                }
                pointPaint.style = Paint.Style.FILL_AND_STROKE
                canvas.drawCircle(x  , height, radius.toFloat(), pointPaint)
            }
            6 -> {
                drawRect(canvas, width, height, true, isStart)
            }
            3 -> {
                drawTriangleByPath(canvas, width, height, false, isStart)
            }
            2 -> {
                drawTriangleByPath(canvas, width, height, true, isStart)
            }
            else -> {

            }
        }
    }

    /**
     * If the chosen end has a null style object, nothing is stored, but invalidate still runs. No
     * paint reset is needed because each marker branch sets its own paint style.
     */
    fun changePointStyle(style: Int, isStart:Boolean) {
        when(isStart){
            true->{
                privData.lineStyle.startStyle?.arrow = style
            }
            else->{
                privData.lineStyle.endStyle?.arrow = style
            }
        }
        invalidate()
    }

    fun changeLineStyle(strokeDash: Int) {
        privData.lineStyle.strokeDash = strokeDash
        // The paint is reset so the new dash code rebuilds the path effect.
        resetPaint()
        invalidate()
    }

    /**
     * The value must parse with Color.parseColor, or resetPaint throws here.
     */
    fun changeFillColor(color:String){
        privData.lineStyle.fill = color
        resetPaint()
        invalidate()
    }

    override var alpha: Float
        get() = super.alpha
        set(value) {
            // Only the paints' alpha is refreshed, using the element's alpha as it stands after
            // the base setter has run.
            super.alpha = value
            setAlpha(property.alphaInt)
            invalidate()
        }

    fun changeStrokeWidth(strokeWidth: Float) {
        privData.lineStyle.strokeWidth = strokeWidth
        resetPaint()
        invalidate()
    }

    /**
     * The stroke width comes from the argument, not from the JSON. The fill is turned from an rgba
     * string into an argb string before it is parsed.
     */
    fun changeLine(json:String, strokeWidth:Float){
        try {
            // Any parse or color failure is caught before any style field is written, so the
            // style and the paints stay as they were.
            val lineJson = Gson().fromJson<LineJson>(json, LineJson::class.java)
            val style = lineJson.line.style
            val fill = ColorAnalysisUtil.rgba2ArgbString(style.fill)
            // parseColor throws on a fill string it can't read, before anything is changed.
            val defaultColor = Color.parseColor(fill)
            privData.lineStyle.strokeWidth = strokeWidth
            privData.lineStyle.strokeDash = style.strokeDash
            privData.lineStyle.fill = fill
            privData.lineStyle.startStyle =    style.startStyle
            privData.lineStyle.endStyle = style.endStyle
            privData.lineStyle.defaultColor = defaultColor
            resetPaint()
            invalidate()

        }catch (e:Exception){
            // Failures are only logged, so the caller gets no sign that the style was left
            // unchanged.
            e.printStackTrace()
        }
    }

    override fun renderWaterMask(canvas: Canvas) {
        // lines draw no watermark
    }
}
