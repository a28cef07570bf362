/*
 * Loads SVG documents from a string or an Android resource and pulls drawing data out of them:
 * path objects produced at a requested canvas size, the document's view box, and one matrix
 * composed from group transforms. The load methods produce the SVG that every other helper takes,
 * and the view box size is what callers pass as the canvas size for path extraction.
 */
package com.jalvetec.design.editor.canvas.render.svg

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.jalvetec.laihuabase.svg.SVGPath
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.framework.utils.ImageUtils

class PathUtils {

    companion object {
        private val TAG = PathUtils::class.java.name

        @Throws(SVGParseException::class, IllegalAccessException::class)
        fun load(svgStr : String?): SVG {
            // Null, empty or whitespace-only input throws IllegalAccessException before parsing,
            // so callers face that as well as SVGParseException.
            if (svgStr.isNullOrBlank()){
                throw  IllegalAccessException("svg string is null!")
            }
            return SVG.getFromString(svgStr)
        }

        @Throws(SVGParseException::class)
        fun load(context: Context?, svgResource: Int): SVG {
            return SVG.getFromResource(context, svgResource)
        }

        /**
         * The list created here is handed to svg.parserToPath together with the canvas, and that
         * same list is what gets returned.
         */
        fun getPathsFormSvgRes(width: Int, height: Int, svg: SVG): ArrayList<SVGPath> {
            val pathList = ArrayList<SVGPath>()
            // Canvas that reports the requested size instead of the bitmap's
            svg.parserToPath(object : Canvas(ImageUtils.getEmptyBitmap(width, height))
            {
                override fun getWidth(): Int {
                    return width
                }

                override fun getHeight(): Int {
                    return height
                }
            }, pathList)
            return pathList
        }

        fun getViewBox(svg: SVG): RectF {
            svg.documentViewBox?.let {
                // The view box's right and bottom are already absolute edges.
                return RectF(it.left, it.top, it.right, it.bottom)
            }
            // Without a view box, the rectangle starts at the origin and spans the document's
            // width and height.
            return RectF(0f, 0f, svg.documentWidth, svg.documentHeight)
        }

        /**
         * Top-level children are post-concatenated in document order, and non-group children add
         * identity, so the result is never null.
         */
        fun getGroupMatrix(svg: SVG): Matrix? {
            val groupMatrix = Matrix()
            val children = svg.rootElement.children
            children.forEach {
                val childMatrix = getMatrix(it)
                if (childMatrix != null) {
                    groupMatrix.postConcat(childMatrix)
                }
            }
            return groupMatrix
        }

        /**
         * A group contributes its own transform first, then each descendant group's transform
         * recursively, so nested transforms all fold into one matrix.
         */
        private fun getMatrix(svgObject: SVG.SvgObject): Matrix? {
            val matrix = Matrix()

            if (svgObject is SVG.Group) {
                val group = svgObject
                group.transform?.let {
                    matrix.postConcat(it)
                }
                group.children.forEach {
                    val childMatrix = getMatrix(it)
                    if (childMatrix != null) {
                        matrix.postConcat(childMatrix)
                    }
                }
            }

            return matrix
        }


    }
}
