/*
 * Manages the scene renders of freedom mode, and routes drawing and gestures to them. It observes
 * view-model data to show a scene, animate a switch between two scenes, toggle the controller box,
 * and apply a Y rotation to every render. While a switch animates, only the current scene and the
 * origin scene draw, cross-faded by animation progress; otherwise only the current index draws.
 * Touches go first to the controller box and then to the current scene's render, and
 * controller-box changes fan out to every FreedomSceneRender. After data or item changes, the box
 * is re-seeded from the union of all exhibition boxes.
 */
package com.jalvetec.video.module.creative.core.layer.content

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF

import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.video.module.creative.core.base.ITouchListener.Event
import com.jalvetec.video.module.creative.core.drawable.controller.ControllerRectDrawable
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.scene.FreedomSceneRender
import com.jalvetec.video.module.creative.core.scene.base.BaseSceneRender
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs

/**
 *  自由画组件管理
 *
 *  处理手势操作
 */
class FreedomContentLayer(context: Context,vm: RenderViewModel) : BaseContentLayer(context,vm) {
    private val mControllerBound: ControllerRectDrawable = ControllerRectDrawable(context).apply {
        setOnChangeCallback {
            //更改边框
            onControllerBoxChange(it)
        }
    }
    /**
     * Origin index of the latest scene switch, -1 before any switch; isDraw keeps drawing this
     * scene while the translate animation runs.
     */
    private var mTranslateFrom = -1

    override fun initObserve() {
        super.initObserve()

        vm.sceneIndex.observe(this) {
            showScene(it)
        }

        vm.sceneIndexChange.observe(this) {
            startTranslateAnimation(it.first, it.second)
        }

        vm.enableControllerBox.observe(this) {
            enableControllerBox(it)
        }
        vm.rotateAxisY.observe(this) {
            // Applies the same Y rotation to every scene render, not just the visible one.
            mSceneRender.forEach { render ->
                (render as FreedomSceneRender).setRotateY(it)
            }
        }
    }

    override fun createSceneRender(context: Context, scene: IllustrateScene): BaseSceneRender {
        return FreedomSceneRender(context, scene)
    }

    /**
     * Pauses video, records the origin and starts a 500 ms translate animation. The first callback
     * sets the manager's current index to the target; the second shows the target and publishes it
     * through onSceneIndexChanged.
     */
    private fun startTranslateAnimation(from:Int,to:Int){
        toggleVideoPlay(false)
        mTranslateFrom = from
        mTemplateAniMatrixHelper.startTranslateAnimation(
            from,
            to,
            500L,
            {
               IllustrateMgr.setCurrIndex(to)
            },{
                showScene(to)
                vm.onSceneIndexChanged.value = to
            }
        )
    }
    private fun showScene(index:Int){
        toggleVideoPlay(false)
        JalvetecLogger.d("显示场景$index")
        IllustrateMgr.setCurrIndex(index)
        // mIsRender gates render(), so nothing is drawn before the first showScene.
        mIsRender = true
    }
    override fun render(canvas: Canvas) {
        if (!mIsRender) return
        // Concatenating an identity matrix leaves the canvas unchanged; save/restore keeps any
        // scene transform from reaching the controller box, which is drawn afterwards on top.
        val matrix = Matrix()
        val count = canvas.save()
        canvas.concat(matrix)
        try {
            drawScene(canvas)
        } finally {
            canvas.restoreToCount(count)
        }
        mControllerBound.onDraw(canvas)
    }

    override fun onDown(event: Event): Boolean {
        if (mEnableSingleClick || mEnableDoubleClick || mEnableDrag){
            // The controller box gets the first claim on a press; if it takes it, the current
            // scene never sees the event.
            if (mControllerBound.onDown(event)){
                return true
            }
            val render = mSceneRender.getSafeNull(mCurrIndex)
            render?.let {
                return it.onDown(event)
            }
        }

        return false
    }

    override fun onSingleTap(event: Event): Boolean {
        if (mEnableSingleClick) {
            val render = mSceneRender.getSafeNull(mCurrIndex)
            render?.let {
                return it.onSingleTap(event)
            }
        }
        return false
    }

    override fun onDoubleClick(event: Event): Boolean {
        if (mEnableDoubleClick){
            val render = mSceneRender.getSafeNull(mCurrIndex)
            render?.let {
                // When the current scene consumes a double click, the fit mode is read back from
                // IllustrateMgr and copied to the other scenes, so all scenes share one fit
                // setting.
                if (it is FreedomSceneRender && it.onDoubleClick(event)){
                    val fitScreen = IllustrateMgr.isFreedomFitXY()
                    mSceneRender.forEach {
                        if (it != render){
                            (it as FreedomSceneRender).setIsFitXY(fitScreen)
                        }
                    }
                    return true
                }
            }
        }

        return false
    }

    /**
     * Releases the controller box and every scene, not only the current one.
     */
    override fun onUp() {
        super.onUp()
        mControllerBound.onUp()
        mSceneRender.forEach {
            it.onUp()
        }
    }

    override fun onMove(event: Event): Boolean {
        // Moves go only to the controller box; scene renders receive no move events here.
        return mControllerBound.onMove(event)
    }

    private fun drawScene(canvas: Canvas) {

        mSceneRender.forEach {
            val start = System.currentTimeMillis()
            if (isDraw(it.scene.index)) {
                // Cross-fade: at progress 0.3 the origin scene draws at alpha 0.7 and the current
                // scene at 0.3.
                if (mTemplateAniMatrixHelper.isInTranslateAnimation()) {
                    if (it.scene.index != mCurrIndex) {
                        it.setRenderAlpha(1 - mTemplateAniMatrixHelper.getTranslateProgress())
                    } else {
                        it.setRenderAlpha(mTemplateAniMatrixHelper.getTranslateProgress())
                    }
                } else {
                    // A scene faded out by the last switch is opaque again when next shown.
                    it.setRenderAlpha(1f)
                }
                it.render(canvas)
            }
            val time = System.currentTimeMillis() - start
            // Logs any scene whose render took 16 ms or more, roughly one frame at 60 fps.
            if (time>=16){
                JalvetecLogger.d("绘制"+it.scene.index+" 耗时"+time)
            }
        }
    }

    override fun isDraw(index: Int): Boolean {
        // For integers, abs(index - mCurrIndex) < 1 holds only when index equals mCurrIndex. When
        // switching from 2 with current index 3, scenes 3 and 2 draw.
        return if (mTemplateAniMatrixHelper.isInTranslateAnimation()) {
            //布局动画中，绘制当前index和起始index
            abs(index - mCurrIndex) < 1 || index == mTranslateFrom
        } else {
            //普通绘制
            mCurrIndex == index
        }
    }

    private fun onControllerBoxChange(box: RectF) {
        mSceneRender.forEach {
            if (it is FreedomSceneRender) {
                it.onControllerBoxChange(box)
            }
        }
    }
    override fun setViewBox(width: Int, height: Int) {
        super.setViewBox(width, height)
        JalvetecLogger.d("onViewBoxChange $width" + "x" + height)
        mControllerBound.setViewBox(this.mViewBox)
        // Alignment is on only when the view box is not wider than it is tall: 1080x1920 enables
        // it, 1920x1080 disables it.
        val horizontalScreen = mViewBox.width() > mViewBox.height()
        mControllerBound.setEnableAlign(!horizontalScreen)
    }

    override fun onRelease() {
        super.onRelease()
        mControllerBound.release()
    }

    fun enableControllerBox(enable: Boolean) {
        mControllerBound.setEnable(enable)
    }

    /**
     * Reapplies the global fit mode from IllustrateMgr to every scene render.
     */
    fun onFillTypeChange() {
        mSceneRender.forEach {
            it as FreedomSceneRender
            it.setIsFitXY(IllustrateMgr.isFreedomFitXY())
        }
    }

    /**
     * This builds the union of all exhibition boxes. The first scene's box seeds left and top.
     * With boxes (0,0,100,100) and (50,50,200,200) the result is (0,0,200,200). With no scenes the
     * result is (0,0,0,0).
     */
    private fun getMaxBox(): RectF {
        var left = 0f
        var top = 0f
        var right = 0f
        var bottom = 0f
        var first = true
        mSceneRender.forEach {
            if (it is FreedomSceneRender) {
                val box = it.getExhibitionBox()
                if (first || box.left < left) {
                    left = box.left
                }
                if (first || box.top < top) {
                    top = box.top
                }
                first = false
                // Right and bottom start at 0, so boxes lying wholly at negative coordinates still
                // give a right and bottom of 0. Renders that are not FreedomSceneRender are
                // skipped.
                if (box.right > right) {
                    right = box.right
                }
                if (box.bottom > bottom) {
                    bottom = box.bottom
                }
            }
        }
        val maxBox = RectF(left, top, right, bottom)
        JalvetecLogger.d("最大框为$maxBox")
        return maxBox
    }

    private fun initControlBound() {
        val box = getMaxBox()
        mControllerBound.initControllerBox(box)
    }

    /**
     * Runs after the base class rebuilds its state, so the controller box is re-seeded from the
     * new union of scene boxes.
     */
    override suspend fun notifyDataChange(list: ArrayList<IllustrateScene>) {
        super.notifyDataChange(list)
        initControlBound()
    }

    override suspend fun notifyItemChange(index: Int) {
        super.notifyItemChange(index)
        initControlBound()
    }
}
