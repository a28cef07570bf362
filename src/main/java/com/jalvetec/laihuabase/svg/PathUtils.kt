/*
 * Turns SVG markup into drawing data: it parses a string or resource, collects paths drawn at a
 * chosen size, reads the coordinate box, and folds the transforms of nested groups into one
 * Matrix. The SVG returned by load is the input to every other helper.
 */
package com.jalvetec.laihuabase.svg

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.framework.utils.ImageUtils

class PathUtils {
    companion object {
        private val TAG = PathUtils::class.java.name

        @Throws(SVGParseException::class)
        fun load(svgStr: String?): SVG {
            // A null, empty or whitespace-only string throws here instead of being parsed.
            if (svgStr != null && svgStr.isNotBlank()) {
                return SVG.getFromString(svgStr)
            } else {
                throw IllegalAccessException("svg string is null!")
            }
        }

        /**
         * 将SVG解析成path列表
         */
        fun getPathsFormSvgRes(width: Int, height: Int, svg: SVG): ArrayList<SVGPath> {
            val pathList: ArrayList<SVGPath> = ArrayList()
            // getWidth and getHeight are overridden so the parser sees the requested size, for
            // example 300x200, whatever the backing bitmap reports.
            val canvas = object : Canvas(ImageUtils.getEmptyBitmap(width, height)) {
                override fun getWidth(): Int {
                    return width
                }

                override fun getHeight(): Int {
                    return height
                }
            }
            svg.parserToPath(canvas, pathList)
            return pathList
        }

        /**
         * 获取svg的viewBox，
         * 如果没有设置viewbox，则使用documentWidth和documentHeight，
         * 否则使用viewbox
         */
        fun getViewBox(svg: SVG): RectF {
            val documentViewBox = svg.documentViewBox
            // The viewBox already holds left, top, right and bottom edges and is copied as is,
            // so (10, 20, 110, 70) stays (10, 20, 110, 70).
            return if (documentViewBox == null) {
                // Without a viewBox, the box starts at the origin and spans the document size, so
                // width 100 and height 50 give (0, 0, 100, 50).
                RectF(0f, 0f, svg.documentWidth, svg.documentHeight)
            } else {
                RectF(
                    documentViewBox.left,
                    documentViewBox.top,
                    documentViewBox.right,
                    documentViewBox.bottom
                )
            }
        }

        fun getGroupMatrix(svg: SVG): Matrix {
            val matrix = Matrix()
            // Matrices are post-concatenated in document order, so a later sibling's transform
            // applies after an earlier one's. Children that are not groups add identity.
            for (obj in svg.rootElement.children) {
                getMatrix(obj)?.run {
                    matrix.postConcat(this)
                }
            }
            return matrix
        }

        private fun getMatrix(svgObject: SVG.SvgObject): Matrix {
            val matrix = Matrix()
            if (svgObject is SVG.Group) {
                svgObject.transform?.let { matrix.postConcat(it) }
                for (obj in svgObject.children) {
                    getMatrix(obj)?.run {
                        matrix.postConcat(this)
                    }
                }
            }
            return matrix
        }
    }

    @Throws(SVGParseException::class)
    fun load(context: Context?, svgResource: Int): SVG {
        return SVG.getFromResource(context, svgResource)
    }
}
