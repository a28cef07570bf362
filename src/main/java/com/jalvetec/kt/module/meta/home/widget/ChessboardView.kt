/*
 * Draws a checkerboard of square cells that fills the view, two colors alternating within each
 * row. The row count follows from the height: the cell width is the view width divided by
 * countInRow, and cells are square.
 */
package com.jalvetec.kt.module.meta.home.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.jalvetec.kt.module.meta.home.R

class ChessboardView: View{
    constructor(context: Context,attrs :AttributeSet?):super(context,attrs){
        // countInRow defaults to 18, and the two colors default to opaque black and opaque white
        // when the XML does not set them.
        val ta = context.obtainStyledAttributes(attrs,R.styleable.ChessboardView)
        countInRow = ta.getInt(R.styleable.ChessboardView_countInRow,18)
        colors[0] = ta.getColor(R.styleable.ChessboardView_color1,0xff000000.toInt())
        colors[1] = ta.getColor(R.styleable.ChessboardView_color2,0xffffffff.toInt())
        ta.recycle()
    }
    private  val countInRow: Int
    private val paint = Paint()
    private val colors = intArrayOf(0,0)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        var startX = 0f
        var startY = 0f
        // For example, a 360px width with 18 per row gives 20px cells.
        val cellWidth = measuredWidth/countInRow.toFloat()
        var i = -1
        var col = -1
        // Each new row starts one color further than the previous row, giving the checker pattern
        while (startX<measuredWidth||startY<measuredHeight) {
            // Row r starts at color index r, so rows begin on alternating colors: row 0 goes
            // 0,1,0… and row 1 goes 1,0,1…
            if (startX==0f)i = ++col else i++
            paint.color = colors[i % colors.size]
            canvas.drawRect(startX,startY,startX+cellWidth,startY+cellWidth,paint)
            if (startX<measuredWidth){
                startX += cellWidth
            }else{
                startY += cellWidth
                startX = 0f
            }

        }

    }
}
