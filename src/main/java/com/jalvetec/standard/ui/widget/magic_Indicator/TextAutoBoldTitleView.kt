/*
 * Defines a pager title whose text can turn bold and whose background can switch on selection,
 * with an extra drawing hook run on every draw. The indicator calls onSelected and onDeselected as
 * tabs change; each applies these settings before the base class updates the text color.
 */
package com.jalvetec.standard.ui.widget.magic_Indicator

import android.content.Context
import android.graphics.Canvas
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class TextAutoBoldTitleView(context: Context) : SimplePagerTitleView(context) {
    private var selectedBold = false
    fun setTextAutoBoldWhenSelected(selectedBold: Boolean) {
        this.selectedBold = selectedBold
    }

    private var draw: ((w: Int, h: Int, canvas: Canvas) -> Unit)? = null

    private var normalBg = 0
    private var selectBg = 0
    override fun onDeselected(index: Int, totalCount: Int) {
        if (selectedBold) {
            paint.isFakeBoldText = false //文字取消粗体
            invalidate()
        }
        // A value of 0 means no resource was set, so the current background is left as it is.
        if (normalBg > 0) {
            setBackgroundResource(normalBg)
        }
        super.onDeselected(index, totalCount)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        if (selectedBold) {
            paint.isFakeBoldText = true //文字加粗
            invalidate()
        }
        if (selectBg > 0) {
            setBackgroundResource(selectBg)
        }
        super.onSelected(index, totalCount)
    }

    fun setDrawCanvas(draw: (Int, Int, Canvas) -> Unit) {
        this.draw = draw
    }

    fun setSelectBg(bg: Int) {
        selectBg = bg
    }

    fun setNormalBg(bg: Int) {
        normalBg = bg
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Runs after the text is drawn, so whatever it paints lies on top, using the view's
        // current width and height.
        draw?.invoke(width, height, canvas)
    }
}
