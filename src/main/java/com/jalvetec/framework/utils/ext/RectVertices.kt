/*
 * Holds the four corners of a possibly rotated or skewed rectangle and tests points against it.
 * The corners are filled by copying points or another instance, or by mapping the corners of a
 * width-by-height box at the origin through a Matrix. That mapping writes them first into a
 * scratch array reused across calls. contains then checks which side of each edge a point lies on,
 * so the corners must form a convex quadrilateral in consistent order.
 */
package com.jalvetec.framework.utils.ext

import android.graphics.Matrix
import android.graphics.Matrix.MSCALE_X
import android.graphics.Matrix.MSCALE_Y
import android.graphics.Matrix.MSKEW_X
import android.graphics.Matrix.MSKEW_Y
import android.graphics.Matrix.MTRANS_X
import android.graphics.Matrix.MTRANS_Y
import android.graphics.PointF

class RectVertices() {
    val topLeft = PointF()
    val topRight = PointF()
    val bottomLeft = PointF()
    val bottomRight = PointF()

    /**
     * Scratch buffer of x,y pairs in the order topLeft, topRight, bottomLeft, bottomRight, reused
     * by each set(matrix) call.
     */
    private var points = FloatArray(8)

    constructor(tl: PointF, tr: PointF, bl: PointF, br: PointF) : this() {
        set(tl, tr, bl, br)
    }

    constructor(vertices: RectVertices) : this() {
        set(vertices)
    }

    /**
     * Mean of the four corners, which for a parallelogram is its center.
     */
    val centerX: Float
        get() = (topLeft.x + topRight.x + bottomLeft.x + bottomRight.x) / 4f

    val centerY: Float
        get() = (topLeft.y + topRight.y + bottomLeft.y + bottomRight.y) / 4f

    fun set(tl: PointF, tr: PointF, bl: PointF, br: PointF) {
        this.topLeft.set(tl)
        this.topRight.set(tr)
        this.bottomLeft.set(bl)
        this.bottomRight.set(br)
    }

    fun set(vertices: RectVertices) {
        this.topLeft.set(vertices.topLeft)
        this.topRight.set(vertices.topRight)
        this.bottomLeft.set(vertices.bottomLeft)
        this.bottomRight.set(vertices.bottomRight)
    }

    /**
     * Applies only the affine rows of the matrix, x' = scaleX*x + skewX*y + transX and y' =
     * skewY*x + scaleY*y + transY, to (0,0), (w,0), (0,h) and (w,h); the perspective terms are
     * ignored. For example, a pure translation by (5,7) with width 10 gives topRight (15,7).
     */
    fun set(matrix: Matrix, width: Float, height: Float) {
        /*
        * MSCALE_X MSKEW_X  MTRANS_X
        * MSKEW_Y  MSCALE_Y MTRANS_Y
        * MPERSP_0 MPERSP_1 MPERSP_2

        |x|
        |y|
        |1|
        *
        * */
        matrix.values.let { arr ->
            //0 => topLeft
            points[0] = arr[MSCALE_X] * 0f + arr[MSKEW_X] * 0f + arr[MTRANS_X] //<x,y>=>x'
            points[1] = arr[MSKEW_Y] * 0f + arr[MSCALE_Y] * 0f + arr[MTRANS_Y]//<x,y>=>y'

            //2 => topRight
            points[2] = arr[MSCALE_X] * width + arr[MSKEW_X] * 0f + arr[MTRANS_X] //<x,y>=>x'
            points[3] = arr[MSKEW_Y] * width + arr[MSCALE_Y] * 0f + arr[MTRANS_Y]//<x,y>=>y'

            //4 => bottomLeft
            points[4] = arr[MSCALE_X] * 0f + arr[MSKEW_X] * height + arr[MTRANS_X] //<x,y>=>x'
            points[5] = arr[MSKEW_Y] * 0f + arr[MSCALE_Y] * height + arr[MTRANS_Y]//<x,y>=>y'

            //6 => bottomRight
            points[6] = arr[MSCALE_X] * width + arr[MSKEW_X] * height + arr[MTRANS_X] //<x,y>=>x'
            points[7] = arr[MSKEW_Y] * width + arr[MSCALE_Y] * height + arr[MTRANS_Y]//<x,y>=>y'

            topLeft.set(points[0], points[1])
            topRight.set(points[2], points[3])
            bottomLeft.set(points[4], points[5])
            bottomRight.set(points[6], points[7])
        }
    }

    /**
     * Each result is the cross product of an edge, walked bl to tl to tr to br to bl, with the
     * vector from that edge's start to the point. The point is inside when all four results share
     * one sign, so either winding order is accepted, and points exactly on an edge give zero and
     * count as outside.
     */
    fun contains(x: Float, y: Float): Boolean {
        //<(tl - bl),(y-bl)> = (tl.x - bl.x) * (y - bl.y) - (tl.y - bl.y) * (x - bl.x)
        val tlBlx_y_bly = (topLeft.x - bottomLeft.x) * (y - bottomLeft.y)
        val tlBly_x_blx = (topLeft.y - bottomLeft.y) * (x - bottomLeft.x)
        val result1 = tlBlx_y_bly - tlBly_x_blx

        //<(tr - tl),(y-l)> = (tr.x - tl.x) * (y - tl.y) - (tr.y - tl.y) * (x - tl.x)
        val trTlx_y_tly = (topRight.x - topLeft.x) * (y - topLeft.y)
        val trTly_x_tlx = (topRight.y - topLeft.y) * (x - topLeft.x)
        val result2 = trTlx_y_tly - trTly_x_tlx

        //<(br - tr),(y-r)> = (br.x - tr.x) * (y - tr.y) - (br.y - tr.y) * (x - tr.x)
        val brTrx_y_try = (bottomRight.x - topRight.x) * (y - topRight.y)
        val brTry_x_trx = (bottomRight.y - topRight.y) * (x - topRight.x)
        val result3 = brTrx_y_try - brTry_x_trx

        //<(bl - br),(y-b)> = (bl.x - br.x) * (y - br.y) - (bl.y - br.y) * (x - br.x)
        val blBrx_y_bry = (bottomLeft.x - bottomRight.x) * (y - bottomRight.y)
        val blBry_x_brx = (bottomLeft.y - bottomRight.y) * (x - bottomRight.x)
        val result4 = blBrx_y_bry - blBry_x_brx
        return (result1 > 0f && result2 > 0f && result3 > 0f && result4 > 0f)
                || (result1 < 0f && result2 < 0f && result3 < 0f && result4 < 0f)
    }
}
