/*
 * Keeps one scene render per illustrated scene, shows the scenes near the current index, and
 * routes touch input and media controls to the render at that index. The index is read each time
 * from IllustrateMgr. notifyDataChange rebuilds or reuses renders, then pushes the view box and
 * then the data to each registered observer. setViewBox must run before notifyDataChange, because
 * an empty view box makes it throw. LiveData from the view model drive playback, volume, click and
 * drag switches through initObserve.
 */
package com.jalvetec.video.module.creative.core.layer.content

import android.content.Context
import android.graphics.RectF

import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.video.module.creative.core.layer.BaseLayer
import com.jalvetec.video.module.creative.core.manger.TemplateAniMatrixHelper
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.core.observer.SceneObservable
import com.jalvetec.video.module.creative.core.scene.base.BaseSceneRender
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Completable

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

abstract class BaseContentLayer(private val context: Context, vm: RenderViewModel) : BaseLayer(vm) {
    protected val mCurrIndex get() = IllustrateMgr.getCurrIndex()
    protected val mTemplateAniMatrixHelper = TemplateAniMatrixHelper()
    /**
     * Scene observers that notifyDataChange loads. Each render created in createSceneRender is
     * added here, and each render released there is removed.
     */
    private val mSceneObserver = CopyOnWriteArrayList<SceneObservable>()
    /**
     * Sorted by scene.index after each rebuild, so list position is treated as the scene index by
     * every lookup with mCurrIndex.
     */
    protected val mSceneRender = CopyOnWriteArrayList<BaseSceneRender>()

    // Only the current scene and its direct neighbours are drawn, unless an animation is running
    protected open fun isDraw(index: Int): Boolean {
        return abs(index - mCurrIndex) < 2 || IllustrateMgr.isAnimation()
    }

    override fun onRelease() {
        super.onRelease()
        // Rendering is turned off before the renders are released.
        setRenderEnable(false)
        mSceneRender.forEach {
            it.release()
        }
    }

    override fun onDataChange(): Completable {
        return Completable.complete()
    }

    override fun onDown(event: ITouchListener.Event): Boolean {
        // Touch input goes only to the current render. If there is none, the event counts as not
        // handled.
        return mSceneRender.getSafeNull(mCurrIndex)?.onDown(event) ?: false
    }

    override fun onDoubleClick(event: ITouchListener.Event): Boolean {
        if (!mEnableDoubleClick) {
            return false
        }
        // If the current render handles the double click, every other render toggles its fit mode.
        // For example, with current index 1 of three renders, renders 0 and 2 toggle and render 1
        // does not.
        return if (mSceneRender.getSafeNull(mCurrIndex)?.onDoubleClick(event) == true) {
            mSceneRender.forEachIndexed { index, render ->
                if(mCurrIndex == index){
                    return@forEachIndexed
                }
                render.toggleFitXY()
            }
            true
        } else {
            false
        }
    }

    override fun onSingleTap(event: ITouchListener.Event): Boolean {
        if (!mEnableSingleClick) {
            return false
        }
        return mSceneRender.getSafeNull(mCurrIndex)?.onSingleTap(event) ?: false
    }

    override fun onMove(event: ITouchListener.Event): Boolean {
        if (!mEnableDrag) {
            return false
        }
        return mSceneRender.getSafeNull(mCurrIndex)?.onMove(event) ?: false
    }

    override fun onUp() {
        mSceneRender.getSafeNull(mCurrIndex)?.onUp()
    }

    override fun onScale(scale: Float) {
        mSceneRender.getSafeNull(mCurrIndex)?.onScale(scale)
    }

    override fun setViewBox(width: Int, height: Int) {
        super.setViewBox(width, height)
        JalvetecLogger.d("调用setViewBox，场景大小${mSceneRender.size}")
        mSceneRender.forEach {
            // Each render gets the full layer size as a rect starting at the origin.
            it.setViewBox(RectF(0f, 0f, width.toFloat(), height.toFloat()))
        }
    }

    override fun initObserve() {
        vm.mediaClick.observe(this) {
            handleMediaClick()
        }
        vm.videoPlayingChange.observe(this) {
            toggleVideoPlay(it)
        }
        vm.videoVolume.observe(this) {
            setVideoVolume(it)
        }
        vm.requestSlotStatus.observe(this) {
            // Answers a slot status request by publishing the current render's content view box.
            // Nothing is published when there is no current render.
            currSceneRender?.run {
                vm.currSlotsViewBox.value = getContentViewBox()
            }
        }
        vm.enableSingleClick.observe(this) {
            setEnableSingleClick(it)
        }
        vm.enableDoubleClick.observe(this) {
            setEnableDoubleClick(it)
        }
        vm.enableDrag.observe(this) {
            setEnableDrag(it)
        }
    }

    protected fun setVideoVolume(volume: Float) {
        mSceneRender.getSafeNull(mCurrIndex)?.run {
            setVideoVolume(volume)
        }
    }

    /**
     * Starting playback calls handleVideo(false) on the current render only. Stopping calls
     * handleVideo(true) on every render.
     */
    protected fun toggleVideoPlay(isPlay: Boolean) {
        if (isPlay) {
            mSceneRender.getSafeNull(mCurrIndex)?.run {
                handleVideo(false)
            }
        } else {
            mSceneRender.forEach {
                it.handleVideo(true)
            }
        }
    }

    /**
     * Uses the same split as toggleVideoPlay, applied to GIFs.
     */
    protected fun toggleGifPlay(isPlay: Boolean) {
        if (isPlay) {
            mSceneRender.getSafeNull(mCurrIndex)?.run {
                handleGif(false)
            }
        } else {
            mSceneRender.forEach {
                it.handleGif(true)
            }
        }
    }

    val currSceneRender: BaseSceneRender?
        get() = getSceneRender(mCurrIndex)

    fun getSceneRender(index: Int) = mSceneRender.getSafeNull(index)

    abstract fun createSceneRender(context: Context, scene: IllustrateScene): BaseSceneRender?


    protected open fun createSceneRender(scenes: ArrayList<IllustrateScene>) {
        val newSceneRenders = ArrayList<BaseSceneRender>()
        for (scene in scenes) {
            // An existing render is reused when its scene.index matches. Its scene object is then
            // replaced with the new one.
            val sceneRender = mSceneRender.firstOrNull {
                it.scene.index == scene.index
            }
            JalvetecLogger.d("添加场景，是否有缓存${sceneRender != null}")
            if (sceneRender != null) {
                sceneRender.scene = scene
                newSceneRenders.add(sceneRender)
            } else {
                // Only newly created renders are registered as observers. Reused renders stay in
                // the observer list from earlier rounds.
                createSceneRender(context, scene = scene)?.run {
                    mSceneObserver.add(this)
                    newSceneRenders.add(this)
                }
            }
        }
        // Renders that are no longer used are released
        newSceneRenders.forEach {
            // After the reused renders are taken out, mSceneRender holds only stale renders, which
            // the next loop unregisters and releases.
            mSceneRender.remove(it)
        }
        mSceneRender.forEach{
            mSceneObserver.remove(it)
            it.release()
        }
        mSceneRender.clear()
        // Sorting by scene index keeps list position equal to scene index, as long as the indices
        // run from 0 with no gaps.
        if (newSceneRenders.size > 1) {
            newSceneRenders.sortBy {
                it.scene.index
            }
        }
        mSceneRender.addAll(newSceneRenders)
    }

    protected suspend fun loadData(observable: SceneObservable) {
        // The view box is delivered before the data, so the observer lays out against the current
        // size.
        observable.onViewBoxChange(mViewBox)
        observable.onDataChange()
    }

    open suspend fun notifyItemChange(index: Int) {
        JalvetecLogger.d("调用notifyItemChange, index $index - viewBox $mViewBox")
        mSceneRender.getSafeNull(index)?.run {
            // Throws if IllustrateModelMgr has no scene for this index.
            scene = IllustrateModelMgr.getScene(index)!!
            loadData(this)
        }
    }

    open suspend fun notifyDataChange(list: ArrayList<IllustrateScene>) {
        // setViewBox must have set a non-empty box first.
        if (mViewBox.isEmpty) {
            throw RuntimeException("viewbox 为空")
        }
        createSceneRender(list)
        // Loads every observer, including reused renders, so all scenes get the current view box
        // and data.
        mSceneObserver.forEach {
            loadData(it)
        }
        JalvetecLogger.d("调用notifyDataChange,viewBox $mViewBox,size ${list.size}, ${mSceneObserver.size}")
    }

    private fun handleMediaClick() {
        currSceneRender?.run {
            handleMediaClick()
        }
    }
}
