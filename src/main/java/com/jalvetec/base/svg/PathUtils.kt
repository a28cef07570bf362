/*
 * Loads AndroidSVG documents from a raw resource or a string, then reads geometry out of them:
 * SVGPath objects for a given size, the view box, the first embedded image, and one matrix built
 * from group transforms. All helpers are stateless, and only the resource loader needs an
 * instance.
 */
package com.jalvetec.base.svg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVG.Group
import com.caverock.androidsvg.SVG.Image
import com.caverock.androidsvg.SVG.SvgConditionalContainer
import com.caverock.androidsvg.SVG.SvgObject
import com.caverock.androidsvg.SVG.getFromResource
import com.caverock.androidsvg.SVG.getFromString
import com.jalvetec.laihuabase.svg.SVGPath

class PathUtils {
    /**
     * Unlike the other helpers this is an instance method, and any parse failure comes straight
     * from AndroidSVG.
     */
    fun load(context: Context, svgResourceId: Int): SVG {
        return getFromResource(context, svgResourceId)
    }

    companion object {
        private val TAG = PathUtils::class.java.name
        /**
         * Null, empty or whitespace-only input throws IllegalAccessException before any parsing;
         * anything else goes to AndroidSVG.
         */
        fun load(svgStr: String?): SVG {
            return if (svgStr.isNullOrBlank()) {
                throw IllegalAccessException("svg string is null!")
            } else getFromString(svgStr)
        }

        fun getPathsFormSvgRes(
            width: Int,
            height: Int,
            svg: SVG
        ): ArrayList<SVGPath> {
            val paths: ArrayList<SVGPath> = ArrayList()
            // Canvas that only reports the requested size to the parser
            val canvas: Canvas = object : Canvas() {
                override fun getWidth(): Int {
                    return width
                }

                override fun getHeight(): Int {
                    return height
                }
            }
            // Fills the list in place using the fake canvas size and returns that same list, which
            // stays empty if nothing was added.
            svg.parserToPath(canvas, paths)
            return paths
        }

        fun getViewBox(svg: SVG): RectF {
            val viewBox = svg.documentViewBox
            // Without a viewBox, the document's own width and height form a box anchored at the
            // origin.
            if (viewBox == null) {
                return RectF(
                    0f,
                    0f,
                    svg.documentWidth,
                    svg.documentHeight
                )
            }
            // The viewBox right and bottom are already absolute edges, so left 10, right 100
            // gives a right edge of 100.
            return RectF(
                viewBox.left, viewBox.top,
                viewBox.right,
                viewBox.bottom
            )
        }

        /**
         * Depth-first search that returns the first Image in document order; it only descends into
         * SvgConditionalContainer nodes, and null means none was found.
         */
        fun findSvgImage(obj: SvgObject): Image? {
            if (obj is Image) {
                return obj
            }
            if (obj is SvgConditionalContainer) {
                val container = obj
                for (child in container.children) {
                    val image = findSvgImage(child)
                    if (image != null) {
                        return image
                    }
                }
            }
            return null
        }

        fun getGroupMatrix(svg: SVG): Matrix {
            val result = Matrix()
            val rootContainer = svg.rootElement
            for (svgObject in rootContainer.children) {
                // preConcat keeps document order: with root children A then B the result is A
                // times B, so B's transform acts on points first.
                result.preConcat(getMatrix(svgObject))
            }
            return result
        }

        /**
         * Non-group objects give identity; a group's own transform comes before its children's,
         * and nested groups and siblings are all folded in recursively.
         */
        private fun getMatrix(svgObject: SvgObject): Matrix {
            val result = Matrix()
            if (svgObject is Group) {
                val group = svgObject
                val transform = group.transform
                if (transform != null) {
                    result.preConcat(transform)
                }
                for (child in group.children) {
                    result.preConcat(getMatrix(child))
                }
            }
            return result
        }
    }
}
