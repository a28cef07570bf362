/*
 * Draws the app's editing canvas: global ornament renders first, then each scene render, under a
 * canvas matrix that places the current scene in the view box. View-model LiveData drives it:
 * scene index changes, template-change animation flags and scene translate animations all end up
 * in showScene, which recomputes mCanvasMatrix and turns drawing on. The translate and change
 * animations run through mTemplateAniMatrixHelper, whose start callbacks pause video and GIF
 * playback and whose end callbacks resume GIFs. Ornament renders are rebuilt from
 * IllustrateModelMgr.globalVisuals whenever the scene data changes.
 */
package com.jalvetec.video.module.creative.core.layer.content

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.video.module.creative.core.base.BaseOrnamentRender
import com.jalvetec.video.module.creative.core.manger.RenderCreateFactory
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.core.observer.SceneObservable
import com.jalvetec.video.module.creative.core.scene.LegacySceneRender
import com.jalvetec.video.module.creative.core.scene.base.BaseSceneRender
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import com.jalvetec.video.module.entity.creative.IllustrateAnimatorBean
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * App 编辑素材区绘图层
 */
class LegacyContentLayer(
    context: Context,
    vm: RenderViewModel
) : BaseContentLayer(context, vm) {

    /**
     * Ornament renders that receive loadData; notifyItemChange looks one up by the same index it
     * gets for a scene.
     */
    private val mOrnamentObserver = ArrayList<SceneObservable>()
    /**
     * Copy-on-write, so the iteration in renderAll and onRelease works on a snapshot while
     * createOrnamentRender removes and adds entries.
     */
    private val mOrnamentRender = CopyOnWriteArrayList<BaseOrnamentRender>()

    /**
     * Builds one render per global visual and skips unsupported asset types with a log entry.
     */
    private fun createOrnamentRender() {
        val ornamentRenderList = ArrayList<BaseOrnamentRender>()
        IllustrateModelMgr.globalVisuals.forEach { entity ->
            val render = RenderCreateFactory.getOrnamentRender(entity.assetType, -1, entity)
            render?.let {
                ornamentRenderList += it
                mOrnamentObserver += it
            } ?: JalvetecLogger.e("不支持的类型${entity.assetType}")
        }
        //先不销毁仍存在新集合的元素内容
        ornamentRenderList.forEach { newRender ->
            mOrnamentRender.find {
                // Matching uses ==, so which old render counts as still present depends on the
                // render's equals.
                newRender == it
            }?.let {
                mOrnamentRender.remove(it)
            }
        }
        // Only old renders with no equal in the new list are left here; they are disabled and
        // released before the list is swapped.
        mOrnamentRender.forEach {
            mOrnamentObserver.remove(it)
            it.setRenderEnable(false)
            it.release()
        }
        mOrnamentRender.clear()
        mOrnamentRender += ornamentRenderList
    }

    override fun initObserve() {
        super.initObserve()
        // Every observer is bound to this layer's lifecycle; the pair from sceneIndexChange is
        // read as (from, to).
        vm.sceneIndex.observe(this) { showScene(it) }
        vm.changeTemplateAni.observe(this) {
            if (it) {
                startChangeAnimation()
            } else {
                stopChangeAnimation()
            }
        }
        vm.stopSceneTranslateAnimation.observe(this) { stopTranslateAnimation(it) }
        vm.sceneIndexChange.observe(this) {
            startTranslateAnimation(it.first, it.second)
        }
    }

    override fun createSceneRender(context: Context, scene: IllustrateScene): BaseSceneRender {
        return LegacySceneRender(context, scene)
    }

    override fun onRelease() {
        super.onRelease()
        mOrnamentRender.forEach { it.release() }
    }

    override fun setViewBox(width: Int, height: Int) {
        super.setViewBox(width, height)
        // The canvas matrix depends on the view box, so a size change re-fits the current scene.
        showScene(mCurrIndex)
    }

    private fun showScene(index: Int) {
        IllustrateMgr.setCurrIndex(index) //更新当前自身位置
        val animatorBean = IllustrateModelMgr.getScene(index)?.let {
            val matrix = it.localJudgeBean.matrix
            // Start and end matrices are the same, with zero duration and progress 1.0, so the
            // result is the scene's resting placement; a missing scene passes null.
            IllustrateAnimatorBean(matrix, matrix, 0L, 1.0f, Matrix(), Matrix())
        }
        IllustrateMgr.calcSceneCanvasMatrix(
            animatorBean,
            mCanvasMatrix,
            mViewBox
        )
        JalvetecLogger.d("调用showScene $mViewBox,$mCanvasMatrix")
        // Nothing is drawn until a scene has been placed at least once.
        mIsRender = true
    }

    private fun startTranslateAnimation(from: Int, to: Int) {
        // Media is paused and fit-XY is reset before the move; at the end the target scene is
        // placed, GIFs resume and the new index is published.
        mTemplateAniMatrixHelper.startTranslateAnimation(from, to, 0, {
            IllustrateMgr.setCurrIndex(to) //更新当前自身位置
            //场景切换的时候先重置
            resetFitXY()
            toggleVideoPlay(false)
            toggleGifPlay(false)
        }) {
            showScene(to)
            toggleGifPlay(true)
            vm.onSceneIndexChanged.value = to
        }
    }

    private fun startChangeAnimation() {
        val rect = Rect()
        // roundOut widens to whole pixels, e.g. a view box of 0.2..10.7 becomes 0..11.
        mViewBox.roundOut(rect)
        mTemplateAniMatrixHelper.showChangeAnimation(rect, {
            toggleVideoPlay(false)
            toggleGifPlay(false)
        }) {
            toggleGifPlay(true)
        }
    }

    private fun stopChangeAnimation() {
        mTemplateAniMatrixHelper.cancelChangeAnimation()
    }

    private fun stopTranslateAnimation(index: Int) {
        val firstReset = mTemplateAniMatrixHelper.stopTranslateAnimation()
        // A scene is shown again only when the helper reports the first reset and the index is
        // not negative, so index 0 also triggers a redraw here.
        if (firstReset && index >= 0) {
            showScene(index)
        }
    }

    /**
     * 重置成fitxy
     */
    private fun resetFitXY() {
        // Acts only when the current scene has a non-media element in fit-XY mode; it is toggled,
        // its scale is recomputed, and every other scene is reset.
        val elements = mSceneRender.getSafeNull(mCurrIndex)?.getContentRenderList()
        val render = elements?.firstOrNull {
            it.isFitXY() && !it.isMedia()
        }
        render?.let {
            it.toggleFitXY()
            mSceneRender.getSafeNull(mCurrIndex)?.let { render ->
                (render as? LegacySceneRender)?.calcElementScaleMatrix(it)
            }
            mSceneRender.forEachIndexed { index, baseSceneRender ->
                if (mCurrIndex != index) {
                    baseSceneRender.resetFitXY()
                }
            }
        }
    }

    override suspend fun notifyItemChange(index: Int) {
        super.notifyItemChange(index)
        mOrnamentObserver.getSafeNull(index)?.let { loadData(it) }
    }

    override suspend fun notifyDataChange(scenes: ArrayList<IllustrateScene>) {
        super.notifyDataChange(scenes)
        createOrnamentRender()
        // Ornament renders are rebuilt before loading so data goes to the current set.
        mOrnamentObserver.forEach { loadData(it) }
    }

    override fun render(canvas: Canvas) {
        if (mIsRender) {
            val matrix = Matrix()
            val sp = canvas.save()
            try {
                // An identity matrix, so this concat leaves the canvas unchanged.
                canvas.concat(matrix) //外框大小
                if (mTemplateAniMatrixHelper.isInChangeAnimation()) {
                    // The change-animation matrix is applied only to the canvas for this frame.
                    canvas.concat(mTemplateAniMatrixHelper.calcChangeMatrix(mViewBox))
                }
                if (mTemplateAniMatrixHelper.isInTranslateAnimation()) {
                    // The translate matrix is written into mCanvasMatrix, so the last animated
                    // frame stays in effect until showScene runs again.
                    mCanvasMatrix.set(mTemplateAniMatrixHelper.calcTranslateMatrix(mViewBox))
                }
                canvas.concat(mCanvasMatrix)
                renderAll(canvas)
            } finally {
                // Restoring in finally keeps the save count balanced even if a render throws.
                canvas.restoreToCount(sp)
            }
        }
    }

    private fun renderAll(canvas: Canvas) {
        // Ornaments draw first, so scenes paint over them.
        mOrnamentRender.forEach { it.render(canvas) }
        mSceneRender.forEach {
            val start = System.currentTimeMillis()
            if (isDraw(it.scene.index)) {
                it.render(canvas)
            }
            val time = System.currentTimeMillis() - start
            // 16 ms is about one frame at 60 fps; slower scenes are logged.
            if (time >= 16L) {
                JalvetecLogger.d("绘制${it.scene.index} 耗时$time")
            }
        }
    }

}
