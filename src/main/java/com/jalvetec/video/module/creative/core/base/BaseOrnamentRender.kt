/*
 * Base class for ornament renders. It holds one IllustrateStepVisuals element and builds the
 * matrix that places that element's content. It also keeps the canvas view box passed in through
 * onViewBoxChange. calcMatrix ends by calling the BaseRender version, which marks the matrix as
 * computed.
 */
package com.jalvetec.video.module.creative.core.base

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

import com.jalvetec.video.module.creative.core.observer.SceneObservable
import com.jalvetec.video.module.entity.creative.IllustrateStepVisuals
import com.jalvetec.xlog.JalvetecLogger

abstract class BaseOrnamentRender(var elements: IllustrateStepVisuals) : BaseRender(), SceneObservable {

    protected val mMatrix = Matrix()
    protected val mViewBox = RectF()
    protected val mViewBoxMatrix = Matrix()

    protected val mContentViewBox by lazy {
        elements.bounds.viewBox
    }

    override suspend fun onDataChange() {
    }

    override fun calcMatrix() {
        // The matrix is rebuilt from identity on each call. With pre-translates the later call
        // applies first, so content is shifted by minus its view-box centre and then by the
        // element's translate. Example: with centre (20,30) and translate (100,50), the point
        // (20,30) maps to (100,50).
        mMatrix.reset()
        mMatrix.preTranslate(elements.transform.translate.x, elements.transform.translate.y)
        mMatrix.preTranslate(-mContentViewBox.centerX(), -mContentViewBox.centerY())
        JalvetecLogger.d("计算装饰物matrix $mMatrix")
        super.calcMatrix()
    }

    /**
     *  计算全局装饰物矩阵
     */
    private fun calcGlobalMatrix(canvasViewBox: RectF) {
        if (canvasViewBox.isEmpty){
            return
        }
        mViewBox.set(canvasViewBox)
        mViewBoxMatrix.reset()
        val viewBox = elements.bounds.viewBox

        val scale = Math.min(mViewBox.width() / viewBox.width(), mViewBox.height() / viewBox.height())

        val pair = PointF(elements.transform.translate.x, elements.transform.translate.y)
        mViewBoxMatrix.preScale(scale, scale)
        mViewBoxMatrix.preRotate(elements.transform.rotate, viewBox.centerX(), viewBox.centerY())
        mViewBoxMatrix.preTranslate(pair.x, pair.y)
        mViewBoxMatrix.preTranslate(-viewBox.centerX(), -viewBox.centerY())

        elements.matrix = Matrix(mViewBoxMatrix)

        JalvetecLogger.d("全局装饰物 ${pair.x}x${pair.y} - ${elements.matrix}")
        super.calcMatrix()
    }

    /**
     * Refreshes the content box from the element bounds and stores the canvas view box; the matrix
     * is not recomputed here.
     */
    override fun onViewBoxChange(viewBox: RectF) {
        mContentViewBox.set(elements.bounds.viewBox)
        mViewBox.set(viewBox)
    }
}
