package com.jalvetec.design.puzzle.view.straight

import android.graphics.PointF
import android.graphics.RectF
import com.jalvetec.design.puzzle.view.Area
import com.jalvetec.design.puzzle.view.Line
import com.jalvetec.design.puzzle.view.PuzzleLayout

/**
 * A layout cut by straight lines. It starts as one area over the outer bounds; each cut replaces an
 * area (by its index in reading order: top to bottom, then left to right) with its parts.
 */
abstract class StraightPuzzleLayout : PuzzleLayout {
    protected val areas = mutableListOf<StraightArea>()
    protected val lines = mutableListOf<StraightLine>()
    private val bounds = RectF()
    private var mPadding = 0f
    private var mRadian = 0f

    override fun setOuterBounds(bounds: RectF) {
        this.bounds.set(bounds)
        areas.clear()
        lines.clear()
        areas.add(StraightArea())
        sortAreas()
    }

    override fun getAreaCount() = areas.size

    override fun getArea(position: Int): Area = areas[position]

    override fun getPadding() = mPadding

    override fun setPadding(padding: Float) {
        mPadding = padding
        areas.forEach { it.padding = padding }
    }

    override fun getRadian() = mRadian

    override fun setRadian(radian: Float) {
        mRadian = radian
    }

    /** Gives the area at [position] a corner radian of its own. */
    fun setRadian(position: Int, radian: Float) {
        areas[position].areaRadian = radian
    }

    fun width() = bounds.width()

    fun height() = bounds.height()

    /** Cuts the area at [position] by one line at [ratio] of its height (HORIZONTAL) or width (VERTICAL). */
    fun addLine(position: Int, direction: Line.Direction, ratio: Float) {
        if (direction == Line.Direction.HORIZONTAL) cutGrid(position, listOf(ratio), emptyList())
        else cutGrid(position, emptyList(), listOf(ratio))
    }

    /** Cuts the area at [position] into four by a cross at the given ratios of its height and width. */
    fun addCross(position: Int, horizontalRatio: Float, verticalRatio: Float = horizontalRatio) {
        cutGrid(position, listOf(horizontalRatio), listOf(verticalRatio))
    }

    /** Cuts the area at [position] into [part] equal parts by lines of the [direction]. */
    fun cutAreaEqualPart(position: Int, part: Int, direction: Line.Direction) {
        val ratios = (1 until part).map { it.toFloat() / part }
        if (direction == Line.Direction.HORIZONTAL) cutGrid(position, ratios, emptyList())
        else cutGrid(position, emptyList(), ratios)
    }

    /** Cuts the area at [position] into an equal grid by [hSize] lines across and [vSize] lines down. */
    fun cutAreaEqualPart(position: Int, hSize: Int, vSize: Int) {
        cutGrid(position, (1..hSize).map { it.toFloat() / (hSize + 1) }, (1..vSize).map { it.toFloat() / (vSize + 1) })
    }

    /**
     * Cuts the area at [position] into five: four parts turning around a middle one, each of two thirds
     * of one side and one third of the other.
     */
    fun cutSpiral(position: Int) {
        val area = areas[position]
        val r = area.rawRect()
        val x1 = r.left + r.width() / 3; val x2 = r.left + r.width() * 2 / 3
        val y1 = r.top + r.height() / 3; val y2 = r.top + r.height() * 2 / 3
        val top = line(r.left, y1, x2, y1); val right = line(x2, r.top, x2, y2)
        val bottom = line(x1, y2, r.right, y2); val left = line(x1, y1, x1, r.bottom)
        lines += listOf(top, right, bottom, left)
        val parts = listOf(
            area.copy().apply { lineRight = right; lineBottom = top },
            area.copy().apply { lineLeft = right; lineBottom = bottom },
            area.copy().apply { lineLeft = left; lineTop = bottom },
            area.copy().apply { lineRight = left; lineTop = top },
            area.copy().apply { lineLeft = left; lineTop = top; lineRight = right; lineBottom = bottom },
        )
        areas.removeAt(position)
        areas.addAll(position, parts)
        sortAreas()
    }

    /** Sets the paddings of the area at [position] alone. */
    fun setArePadding(position: Int, left: Float, top: Float, right: Float, bottom: Float) {
        areas[position].apply {
            paddingLeft = left
            paddingTop = top
            paddingRight = right
            paddingBottom = bottom
        }
    }

    /** Lines of this layout are not dragged, so they keep no movement limits. */
    fun updateLineLimit() {}

    /** Puts the areas in reading order (top to bottom, then left to right) on the current bounds. */
    fun sortAreas() {
        areas.forEach {
            it.outer.set(bounds)
            it.padding = mPadding
        }
        areas.sortWith(compareBy({ it.rawRect().top }, { it.rawRect().left }))
    }

    private fun line(x1: Float, y1: Float, x2: Float, y2: Float) = StraightLine(PointF(x1, y1), PointF(x2, y2))

    private fun cutGrid(position: Int, rowRatios: List<Float>, columnRatios: List<Float>) {
        val area = areas[position]
        val r = area.rawRect()
        val across = rowRatios.map { r.top + r.height() * it }.map { line(r.left, it, r.right, it) }
        val down = columnRatios.map { r.left + r.width() * it }.map { line(it, r.top, it, r.bottom) }
        lines += across + down
        val parts = mutableListOf<StraightArea>()
        for (row in 0..across.size) for (column in 0..down.size) {
            parts += area.copy().apply {
                if (row > 0) lineTop = across[row - 1]
                if (row < across.size) lineBottom = across[row]
                if (column > 0) lineLeft = down[column - 1]
                if (column < down.size) lineRight = down[column]
            }
        }
        areas.removeAt(position)
        areas.addAll(position, parts)
        sortAreas()
    }
}
