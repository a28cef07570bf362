package com.jalvetec.laihuapublic.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

/**
 * A pager tab title whose text turns from textColor to clipColor and grows from textSize to
 * clipTextSize as its page is scrolled in; with setIsTabLine(true) a line in clipColor under
 * the text grows with it.
 */
class DesignTabView(context: Context) : ClipPagerTitleView(context) {
    private var normalTextSize = super.getTextSize()
    private var clipTextSize = normalTextSize
    private var isTabLine = false
    private var percent = 0f
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lineHeight = UIUtil.dip2px(context, 2.0).toFloat()

    fun setIsTabLine(isTabLine: Boolean) {
        this.isTabLine = isTabLine
        invalidate()
    }

    override fun setTextSize(textSize: Float) {
        normalTextSize = textSize
        applyPercent(percent)
    }

    fun setClipTextSize(textSize: Float) {
        clipTextSize = textSize
        applyPercent(percent)
    }

    private fun applyPercent(p: Float) {
        percent = p
        super.setTextSize(normalTextSize + (clipTextSize - normalTextSize) * p)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isTabLine || percent <= 0f) return
        linePaint.color = clipColor
        val lineWidth = (width - paddingLeft - paddingRight) * percent
        val left = (width - lineWidth) / 2
        canvas.drawRect(left, height - lineHeight, left + lineWidth, height.toFloat(), linePaint)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        applyPercent(1f)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        applyPercent(0f)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        applyPercent(1f - leavePercent)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        applyPercent(enterPercent)
    }
}
