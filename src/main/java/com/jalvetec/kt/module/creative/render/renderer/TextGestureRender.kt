/*
 * Draws a rocking hand-and-pen overlay near a gesture point, using palm, pen and arm bitmaps cut
 * in init from one resource scaled by a factor that is larger for portrait resolutions. Each draw
 * cancels the point matrix's scale, rotates palm and pen by an oscillating angle, draws all three
 * pieces, then re-translates them to the current point for the next call. If decoding fails, no
 * pieces exist and draw returns at once.
 */
package com.jalvetec.kt.module.creative.render.renderer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.kt.module.creative.render.R
import com.jalvetec.kt.module.creative.render.renderer.base.BaseGestureRenderer
import com.jalvetec.kt.module.creative.render.utils.extractMatrixScale
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution

class TextGestureRender(offsetX: Float, offsetY: Float, private val resolution: Resolution): BaseGestureRenderer(offsetX, offsetY) {
    private fun isVertical() = resolution.height > resolution.width

    private var degress: Float = 0f

    private var reversal = false

    val TAG = javaClass.simpleName
    private val plamMatrix = Matrix()
    private val penMatrix = Matrix()
    private var armMatrix = Matrix()

    private val degressSept = 1.6f
    private val maxDegress = 6f
    /**
     * Scale applied to the source sheet and to the pen and arm offsets: 2.5 for portrait, 2
     * otherwise.
     */
    private val scaleRadio = if(isVertical())2.5f else 2f
    val plamX =if(isVertical())-100f else -50F
    val armX = if(isVertical())100F else 117F
    val armY = if(isVertical())300F else 315F
    val penX = if(isVertical())32F else 25F
    val penY=if(isVertical())84.3F else 84.3f

    /**
     * The palm offset uses plamX for both coordinates and, unlike the pen and arm offsets, is not
     * multiplied by scaleRadio.
     */
    private val plamPoint = PointF(plamX,plamX)
    private val penPoint = PointF(penX * scaleRadio,penY * scaleRadio)
    private val armPoint = PointF(armX * scaleRadio,armY * scaleRadio)

    private var penBitmap: Bitmap?=null
    private var plamBitmap : Bitmap?=null

    private var armBitmap: Bitmap?=null

    init {
        val total = BitmapFactory.decodeResource(ViewUtils.getResources(), R.drawable.resource_pen_hand)
        if(total.isValidate()){
            val scale = ImageUtils.scale(total, scaleRadio, scaleRadio,true)
            //截取笔
            penBitmap = Bitmap.createBitmap(scale,266f.x.toInt(),0,140f.x.toInt(),150f.x.toInt())
            //截取手掌
            plamBitmap = Bitmap.createBitmap(scale,0,0,266f.x.toInt(),385f.x.toInt())

            armBitmap = Bitmap.createBitmap(scale,408f.x.toInt(),0,254f.x.toInt(),355f.x.toInt())
            plamMatrix.setTranslate(plamPoint.x,plamPoint.y)
            penMatrix.setTranslate(penPoint.x,penPoint.y)
            armMatrix.setTranslate(armPoint.x,armPoint.y)
            ImageUtils.recycleSafe(scale,false)
            ImageUtils.recycleSafe(total,false)
        }
    }

    /**
     * Maps a source-sheet coordinate onto the scaled sheet, e.g. 266f.x is 665 in portrait and 532
     * in landscape.
     */
    private val Float.x
        get() =(scaleRadio * this)

    private val textMatrix = Matrix()

    /**
     * 通过matrix 计算矩阵的缩放倍数 然后再进行缩放
     */
    private fun getTextMatrix(originMatrix: Matrix): Matrix {
        // Keeps translation and rotation but cancels scale, so a matrix scaling by 2 is pre-scaled
        // by 0.5; textMatrix is one shared instance overwritten on each call.
        val (scaleX, scaleY) = originMatrix.extractMatrixScale()
        textMatrix.set(originMatrix)
        textMatrix.preScale(1 / scaleX, 1 / scaleY)
        return textMatrix
    }

    override fun draw(canvas: Canvas, point: PointF, pointMatrix: Matrix) {
        if(!plamBitmap.isValidate() || !penBitmap.isValidate()||!armBitmap.isValidate())return
            canvas.save()
            canvas.concat(getTextMatrix(pointMatrix))
            val pos = getDrawPoint(point,null)
            // From 0 the angle steps 1.6, 3.2, 4.8, 6.4, reverses once above 6, and turns again
            // below 0, swinging between about -1.6 and 6.4.
            degress = if (reversal) degress - degressSept else degress +degressSept
            if (degress > maxDegress) {
                reversal = true
            } else if (degress < 0) {
                reversal = false
            }
            // Rotation is applied on top of the translate set at the end of the previous draw, so
            // it does not accumulate across frames.
            plamMatrix.preRotate(degress,armBitmap!!.width*0.75f,plamBitmap!!.height*0.95f)
            penMatrix.preRotate(degress,armBitmap!!.width*0.75f,plamBitmap!!.height*0.95f)
            canvas.drawBitmap(plamBitmap!!, plamMatrix, null)
            canvas.drawBitmap(penBitmap!!, penMatrix, null)
            canvas.drawBitmap(armBitmap!!, armMatrix, null)

            plamMatrix.setTranslate(pos.x+plamPoint.x,pos.y+plamPoint.y)
            armMatrix.setTranslate(pos.x+armPoint.x,pos.y+armPoint.y)
            penMatrix.setTranslate(pos.x+penPoint.x,pos.y+penPoint.y)
            canvas.restore()
    }
}
