/*
 * Builds a straight puzzle layout from PuzzleData. Each sprite's centre and surface size become a
 * rectangle, and its edges snap to the outer bounds when they lie within the margin plus 5. Each
 * rectangle becomes an area, and only its edges inside the bounds become lines, which are joined
 * per row or column before being added. layout() fixes the order: padding and corner radius first,
 * then parsing, then updateLineLimit and sortAreas, which run on the filled lines and areas. Data
 * without sprites leaves the layout untouched.
 */
package com.jalvetec.design.puzzle.view.straight

import android.graphics.PointF
import com.jalvetec.design.puzzle.bean.PuzzleData
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ParseJsonLayout(private val puzzleData: PuzzleData) : StraightPuzzleLayout() {
    /**
     * Read once on first use. A missing margin counts as 0, so edges within 5 of a bound still
     * snap.
     */
    private val mMargin: Float by lazy {
        puzzleData.margin ?: 0f
    }

    private val mPadding: Float by lazy {
        puzzleData.padding ?: 0f
    }

    private val mRadius: Float by lazy {
        puzzleData.cornerRadius ?: 0f
    }

    /**
     * bounds holds the width, then the height. A null bounds throws on first read, which happens
     * when the first sprite's right edge is adjusted.
     */
    private val mWidth: Float by lazy {
        puzzleData.bounds!![0]
    }

    private val mHeight: Float by lazy {
        puzzleData.bounds!![1]
    }

    override fun layout() {
        if(puzzleData.sprites.isNullOrEmpty()){
            //do nothing
        } else {
            setPadding(mPadding)
            setRadian(mRadius)
            parseJson()
            updateLineLimit()
            sortAreas()
        }
    }

    private fun parseJson() {
        val boundLineList = getBoundLineList()

        val areaList = mutableListOf<StraightArea>()
        val lineList = mutableListOf<StraightLine>()
        puzzleData.sprites?.forEach { sprite ->
            val x = sprite.transform!![0][0]
            val y = sprite.transform!![0][1]
            val spriteWidth = sprite.surface!![0][0]
            val spriteHeight =  sprite.surface!![0][1]

            // With margin 10 and width 1000, a sprite at x 745 with width 500 spans 495 to 995.
            // Since 995 is within 15 of 1000, right becomes 1000.
            val left = adjustLeftOrTop(x - spriteWidth / 2)
            val right = adjustRight(x + spriteWidth / 2)
            val top = adjustLeftOrTop(y - spriteHeight / 2)
            val bottom = adjustBottom(y + spriteHeight / 2)

            val leftLine = StraightLine(PointF(left, top), PointF(left, bottom))
            val topLine = StraightLine(PointF(left, top), PointF(right, top))
            val rightLine = StraightLine(PointF(right, top), PointF(right, bottom))
            val bottomLine = StraightLine(PointF(left, bottom), PointF(right, bottom))
            val area = StraightArea()
            // An edge on the outer bound stays null on the area and adds no line, so only edges
            // inside the bounds are stored.
            if (left > 0) {
                area.lineLeft = leftLine
                lineList.add(leftLine)
            }
            if (right < mWidth) {
                area.lineRight = rightLine
                lineList.add(rightLine)
            }
            if (top > 0) {
                area.lineTop = topLine
                lineList.add(topLine)
            }
            if (bottom < mHeight) {
                area.lineBottom = bottomLine
                lineList.add(bottomLine)
            }
            areaList.add(area)
        }
        // Areas are replaced, while lines are appended to whatever the list already holds.
        areas.clear()
        areas.addAll(areaList)

        val res = mergeSameLine(lineList)
        lines.addAll(res)
    }

    /**
     * Sorts lines by whether their start and end share a y. It then joins lines on the same
     * coordinate when the new line's start or end falls within a kept line. Each line's start
     * holds the smaller coordinate, as parseJson builds it. A new line that covers a kept one with
     * neither endpoint inside it is kept apart.
     */
    private fun mergeSameLine(lineList: List<StraightLine>) : List<StraightLine> {
        val horizontalList = mutableListOf<StraightLine>()
        val verticalList = mutableListOf<StraightLine>()
        lineList.forEach { line ->
            if(isHorizontalLine(line)) {
                horizontalList.add(line)
            } else {
                verticalList.add(line)
            }
        }
        // Each line replaces the first kept line of its row that it overlaps by the two joined, or
        // is kept as it is when there is none.
        val mergeHori = mutableListOf<StraightLine>()
        horizontalList.forEach { line ->
            mergeHori.apply {
                val mergeLine = find { mergeLine ->
                    mergeLine.startPoint().y == line.startPoint().y
                        && (mergeLine.startPoint().x <= line.startPoint().x
                            && line.startPoint().x <= mergeLine.endPoint().x
                            || mergeLine.startPoint().x <= line.endPoint().x
                            && line.endPoint().x <= mergeLine.endPoint().x)
                }
                if (mergeLine != null) {
                    // A kept line from 0 to 500 at y 300 and a new one from 400 to 1000 at the
                    // same y become one line from 0 to 1000.
                    val min = min(mergeLine.startPoint().x, line.startPoint().x)
                    val max = max(mergeLine.endPoint().x, line.endPoint().x)
                    remove(mergeLine)
                    add(
                        StraightLine(
                            PointF(min, line.startPoint().y),
                            PointF(max, line.startPoint().y)
                        )
                    )
                } else {
                    add(line)
                }
            }
        }
        val mergeVer = mutableListOf<StraightLine>()
        verticalList.forEach{ line ->
            if(mergeVer.isEmpty()){
                mergeVer.add(line)
            } else {
                mergeVer.apply {
                    val mergeLine = find { mergeLine ->
                        mergeLine.startPoint().x == line.startPoint().x
                            && (mergeLine.startPoint().y <= line.startPoint().y
                                && line.startPoint().y <= mergeLine.endPoint().y
                                || mergeLine.startPoint().y <= line.endPoint().y
                                && line.endPoint().y <= mergeLine.endPoint().y)
                    }
                    if (mergeLine != null) {
                        val min = min(mergeLine.startPoint().y, line.startPoint().y)
                        val max = max(mergeLine.endPoint().y, line.endPoint().y)
                        remove(mergeLine)
                        // Uses the new line's x, which the find condition makes equal to the kept
                        // line's x.
                        add(StraightLine(PointF(line.startPoint().x, min), PointF(line.startPoint().x, max)))
                    } else {
                        add(line)
                    }
                }
            }
        }
        val mergedLine = mutableListOf<StraightLine>()
        mergedLine.addAll(mergeHori)
        mergedLine.addAll(mergeVer)
        return mergedLine
    }

    private fun adjustLeftOrTop(location: Float) : Float {
        // Any position at or below the margin plus 5 snaps to 0. This includes negative positions
        // from sprites that hang past the edge.
        return if(location <= mMargin + 5) {
            0f
        } else {
            location
        }
    }

    private fun adjustRight(location: Float) : Float {
        // Snaps within the margin plus 5 on either side of the width, so a right edge past the
        // width is pulled back to it.
        return if(abs(location - mWidth) <= mMargin + 5) {
            mWidth
        } else {
            location
        }
    }

    private fun adjustBottom(location: Float) : Float {
        return if(abs(location - mHeight) <= mMargin + 5) {
            mHeight
        } else {
            location
        }
    }

    /**
     * Builds the four outer edges from bounds, and returns null instead of throwing when bounds is
     * missing or too short.
     */
    private fun getBoundLineList() : List<StraightLine>? {
        return try {
            val width = puzzleData.bounds!![0]
            val height = puzzleData.bounds!![1]

            val lt = PointF(0f, 0f)
            val rt = PointF(width, 0f)
            val rb = PointF(width, height)
            val lb = PointF(0f, height)

            mutableListOf(
                StraightLine(lt, lb),
                StraightLine(lt, rt),
                StraightLine(rt, rb),
                StraightLine(rb, lb),
            )
        } catch (e : Exception){
            return null
        }
    }

    /**
     * Uses exact float equality. Lines from parseJson are axis-aligned, so each lands in exactly
     * one of the two merge lists.
     */
    private fun isHorizontalLine(line: StraightLine) = line.startPoint().y == line.endPoint().y
    private fun isVerticalLine(line: StraightLine) = line.startPoint().x == line.endPoint().x
}
