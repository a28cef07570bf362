/*
 * Renders one illustrated scene as ornament renders drawn underneath content element renders. Both
 * layers are drawn through a view-box matrix that fits the scene's slot bounds into the current
 * view box, followed by an extra scale matrix that animates when a text element is scaled.
 * onDataChange rebuilds the ornament list from the scene's visuals and then loads each ornament.
 * setViewBox forwards the new box to the ornaments and recomputes the scene matrix. Fit-XY
 * toggles, media clicks and accepted double clicks each recompute the element scale matrix.
 */
package com.jalvetec.video.module.creative.core.scene

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF

import com.jalvetec.framework.utils.ext.calcMatrixDifference
import com.jalvetec.video.module.creative.core.base.BaseElementRender
import com.jalvetec.video.module.creative.core.base.BaseOrnamentRender
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.video.module.creative.core.element.VideoElementRender
import com.jalvetec.video.module.creative.core.element.text.BaseTextElementRender
import com.jalvetec.video.module.creative.core.manger.RenderCreateFactory
import com.jalvetec.video.module.creative.core.ornament.GifOrnamentRender
import com.jalvetec.video.module.creative.core.scene.base.BaseSceneRender
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger

import java.util.concurrent.CopyOnWriteArrayList

class LegacySceneRender(context: Context, scene: IllustrateScene) : BaseSceneRender(context, scene) {

    /**
     * Applied after the view-box matrix in onDraw. It animates toward a text element's target
     * scale and is reset to identity for any other element kind.
     */
    private val mTextScaleMatrix = Matrix()
    private val mOrnamentRender = CopyOnWriteArrayList<BaseOrnamentRender>()

    override fun setViewBox(viewBox: RectF) {
        super.setViewBox(viewBox)
        for (render in mOrnamentRender) {
            render.onViewBoxChange(viewBox)
        }

        calcSceneMatrix()
    }

    /**
     * An existing render whose elements match a visual is reused with the visual assigned to it.
     * Otherwise the factory creates a new render, and a null result skips that visual. Reused
     * renders are taken out of the live list first, so release() only reaches stale renders. The
     * kept renders are sorted by ascending zIndex, so lower zIndex values draw first.
     */
    private fun setOrnament(scene: IllustrateScene) {
        val rendersForAdd = ArrayList<BaseOrnamentRender>()
        for (visuals in scene.visuals) {
            val render = mOrnamentRender.find { visuals.isEqual(it.elements) }
            val ornament = if (render != null) {
                render.elements = visuals
                render
            } else {
                RenderCreateFactory.getOrnamentRender(visuals.assetType, scene.index, visuals)
            }
            ornament?.run {
                onViewBoxChange(mViewBox)
                calcMatrix()
                rendersForAdd.add(this)
            }
        }
        rendersForAdd.forEach {
            mOrnamentRender.remove(it)
        }
        mOrnamentRender.forEach { it.release() }
        mOrnamentRender.clear()

        if(rendersForAdd.size > 1){
            rendersForAdd.sortBy { it.elements.zIndex }
        }

        mOrnamentRender.addAll(rendersForAdd)
    }

    override fun setRenderAlpha(alpha: Float) {
        super.setRenderAlpha(alpha)
        for (render in mOrnamentRender) {
            render.setAlpha(alpha)
        }
    }

    private suspend fun loadOrnament(render: BaseOrnamentRender) {
        render.tryLoadContent()
        render.calcMatrix()
    }

    override fun release() {
        super.release()
        mOrnamentRender.forEach {
            it.setRenderEnable(false)
            it.release()
        }
    }

    override fun handleGif(isPause: Boolean) {
        super.handleGif(isPause)
        mOrnamentRender.forEach {
            if (it is GifOrnamentRender) {
                if (isPause) {
                    it.pause()
                } else {
                    it.resume()
                }
            }
        }
    }

    override suspend fun onDataChange() {
        super.onDataChange()
        setOrnament(scene)
        // Each ornament is loaded one after another in this suspending call, and its matrix is
        // recalculated once its content is loaded.
        mOrnamentRender.forEach {
            loadOrnament(it)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val matrix = Matrix()
        val count = canvas.save()
        canvas.concat(matrix)
        try {
            canvas.concat(mViewBoxMatrix)
            canvas.concat(mTextScaleMatrix)
            mOrnamentRender.forEach {
                it.render(canvas)
            }

            // Elements that are fit-XY or in a scale animation are skipped in this loop. The last
            // such element is drawn after the others, so it lands on top.
            var fitXYRender: BaseElementRender? = null
            mContentRender.forEach {
                if (it.isFitXY() || it.isInScaleAnimation()) {
                    fitXYRender = it
                } else {
                    it.render(canvas)
                }
            }
            fitXYRender?.render(canvas)
        } finally {
            canvas.restoreToCount(count)
        }
    }

    /**
     * The target matrix comes from the layer at the current scene scale. For text, the nine values
     * of mTextScaleMatrix are captured before the animation starts. Each frame then blends from
     * those fixed start values toward the target by the animated fraction over 300 ms.
     */
    fun calcElementScaleMatrix(layer: BaseElementRender, startAnim: Boolean = false) {
        val targetMatrix = layer.calcScaleMatrix(sceneScale, startAnim)
        if (layer is BaseTextElementRender) {
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 300
            val targetArray = FloatArray(9)
            val endArray = FloatArray(9)
            val result = FloatArray(9)
            mTextScaleMatrix.getValues(targetArray)
            targetMatrix.getValues(endArray)
            animator.addUpdateListener {
                calcMatrixDifference(targetArray, endArray, result, it.animatedFraction)
                mTextScaleMatrix.setValues(result)
            }
            animator.start()
        } else {
            mTextScaleMatrix.reset()
        }
    }

    /**
     * Reads MSCALE_X of the view-box matrix. When the scene is rotated, this entry is scale times
     * cos(angle), so a scale of 2 rotated by 90 degrees reads 0.
     */
    private val sceneScale: Float
        get() {
            val value = FloatArray(9)
            mViewBoxMatrix.getValues(value)
            return value[Matrix.MSCALE_X]
        }

    override fun toggleFitXY() {
        super.toggleFitXY()
        // Flips every media element, so fit-XY elements turn off and the others turn on.
        mContentRender.forEach {
            if(it.isMedia()){
                it.toggleFitXY()
                calcElementScaleMatrix(it)
            }
        }
    }

    override fun resetFitXY() {
        super.resetFitXY()
        // Flips only elements that are currently fit-XY, which leaves every element with fit-XY
        // off.
        mContentRender.forEach {
            if(it.isFitXY()){
                it.toggleFitXY()
                calcElementScaleMatrix(it)
            }
        }
    }

    override fun handleMediaClick() {
        super.handleMediaClick()
        // Only the first media element reacts. An image toggles fit-XY with an animated scale,
        // while a video passes its playing state to handleVideo.
        mContentRender.firstOrNull { it.isMedia() }?.run {
            val isVideo = this is VideoElementRender
            if(!isVideo){
                toggleFitXY()//缩放
                calcElementScaleMatrix(this,true)
            }

            if(isVideo) {
                if ((this as VideoElementRender).isPlaying()) {
                    handleVideo(true)
                } else {
                    handleVideo(false)
                }
            }
        }
    }

    override fun calcSceneMatrix() {
        JalvetecLogger.d("调用calcSceneMatrix $mViewBox")
        // Drawing is marked not ready while the matrix is rebuilt. With pre-operations, a point is
        // first shifted by the negated bounds centre, then moved to the judge point, rotated, and
        // scaled by levelScale and minScale. For example, a 1080x1920 view box with 540x540 bounds
        // gives minScale = min(2, 3.56) = 2.
        mReadyToDraw = false
        mViewBoxMatrix.reset()
        val sceneRectF = scene.slots.bounds.viewBox
        //适应viewBox大小
        val minScale = minOf(mViewBox.width() / sceneRectF.width(), mViewBox.height() / sceneRectF.height())
        val cxy = scene.localJudgeBean.point
        mViewBoxMatrix.preScale(minScale, minScale)
        val levelScale = scene.slots.transform.scale
        mViewBoxMatrix.preScale(levelScale, levelScale)
        mViewBoxMatrix.preRotate(scene.slots.transform.rotate)
        mViewBoxMatrix.preTranslate(cxy.x, cxy.y)
        mViewBoxMatrix.preTranslate(-sceneRectF.centerX(), -sceneRectF.centerY())
        JalvetecLogger.d("场景位置,index ${scene.index} cx  ${cxy.x},${cxy.y} - $mViewBoxMatrix")
        scene.localJudgeBean.matrix.set(mViewBoxMatrix)
        mReadyToDraw = true
    }

    override fun onDoubleClick(event: ITouchListener.Event): Boolean {
        // A fit-XY element gets the double click exclusively, and its result is returned even when
        // it is false.
        mContentRender.firstOrNull { it.isFitXY() }?.run {
            return this.onDoubleClick(event).apply {
                if (this)
                    calcElementScaleMatrix(this@run, true)
            }
        }
        // Elements are checked from last to first, matching the draw order with the topmost first.
        // The first one that accepts the click triggers the scale animation.
        for (i in (mContentRender.size - 1) downTo 0) {
            val it = mContentRender[i]
            if (it.onDoubleClick(event)) {
                calcElementScaleMatrix(it, true)
                return true
            }
        }
        return false
    }
}
