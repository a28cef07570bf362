/*
 * Renders one scene as a list of element renderers kept in ascending zIndex order. onDataChange
 * rebuilds that list from the scene's elements through setContent, loads each renderer's content
 * in turn, then calls calcSceneMatrix. setViewBox, setRenderAlpha and the video and gif controls
 * pass their values on to the renderers. render draws nothing while mReadyToDraw is false. Touch
 * events go to renderers from last to first, so the element with the highest zIndex is asked
 * first, and the first one that returns true ends the search.
 */
package com.jalvetec.video.module.creative.core.scene.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.video.module.creative.core.base.BaseElementRender
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.video.module.creative.core.element.GifElementRender
import com.jalvetec.video.module.creative.core.element.VideoElementRender
import com.jalvetec.video.module.creative.core.manger.RenderCreateFactory
import com.jalvetec.video.module.creative.core.observer.SceneObservable
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 场景渲染基类
 */
abstract class BaseSceneRender(
        val context: Context,
        var scene: IllustrateScene
) : SceneObservable,ITouchListener {
        //视图框
    protected val mViewBox = RectF()
    protected val mViewBoxMatrix = Matrix()
    //内容
    protected val mContentRender = CopyOnWriteArrayList<BaseElementRender>()


    open fun resetFitXY(){}

    /**
     * 设置视图框
     */
    open fun setViewBox(viewBox: RectF) {
        // The box is kept so that renderers created later in setContent get the same box as the
        // renderers that already exist.
        mViewBox.set(viewBox)
        mContentRender.forEach { it.setViewBox(viewBox) }
    }

    open fun toggleFitXY(){

    }

    /**
     * render only draws when this is true. This class never sets it.
     */
    protected var mReadyToDraw = false

    //========================渲染结点==========================

    /**
     * 设置渲染的内容
     */
    private fun setContent(scene: IllustrateScene) {
        // Despite its name, removeList collects every renderer that stays in the new content,
        // whether it was reused or newly created.
        val removeList = mutableListOf<BaseElementRender>()
        scene.elements.forEach { element ->
            //查看当前内容中是否已包含
            var contentRender =
                    mContentRender.find { it.element.type == element.type && it !in removeList }
            if (contentRender == null) {
                //没有，则创建
                contentRender =
                        RenderCreateFactory.getContentRender(this.context,element.type,scene, element)
            } else {
                //已存在
                contentRender.element = element
            }
            // If the factory returns null, let skips this element, so it gets no renderer.
            contentRender?.let {
                JalvetecLogger.d("场景数据设置，index ${scene.index}添加" + element.type + " - " + element.url + " - " + element.bounds.width)
                //同步场景
                it.scene = scene
                //同步视图框
                it.setViewBox(mViewBox)
                it.calcMatrix()
                removeList.add(it)
            }
        }
        //移除已不存在的内容元素
        removeList.forEach { mContentRender.remove(it) }
        mContentRender.forEach { it.release() }
        mContentRender.clear()
        // Ascending order makes the last index the top-most element, which the reverse touch loops
        // depend on. The sort is stable, so elements with equal zIndex keep their scene order.
        removeList.sortBy { it.element.zIndex }
        mContentRender.addAll(removeList)
        JalvetecLogger.d("场景render index ${scene.index},render ${mContentRender.size}")
    }


    /**
     * 真正的加载内容
     */
    private suspend fun loadContent(render: BaseElementRender) {
        render.tryLoadContent()
        // The matrix is computed again here because setContent computed it before the content was
        // loaded.
        render.calcMatrix()
    }


    /**
     * 设置透明度
     */
    open fun setRenderAlpha(alpha: Float) {
        // Alpha is expected as a fraction from 0 to 1; for example, 0.5 becomes a paint alpha of
        // 127.
        mDebugPaint.alpha = (alpha * 255).toInt()
        mContentRender.forEach { it.setAlpha(alpha) }
    }

    //==========================绘制相关==========================

    //绘制调试
    protected val mDebugPaint = Paint().apply {
        color = Color.GREEN
        strokeWidth = ViewUtils.dip2pxReal(2f)
        style = Paint.Style.STROKE
    }

    fun render(canvas: Canvas) {
        if (mReadyToDraw) {
            val matrix = Matrix()
            // Restoring inside finally means an exception in onDraw cannot leave the saved canvas
            // state applied for later drawing.
            val count = canvas.save()
            canvas.concat(matrix)
            try {
                drawSceneBox(canvas)
                onDraw(canvas)
            } finally {
                canvas.restoreToCount(count)
            }
        }
    }

    private fun drawSceneBox(canvas: Canvas) {
    }

    /**
     * 绘制
     */
    protected abstract fun onDraw(canvas: Canvas)


    /**
     * 释放资源
     */
    open fun release() {
        mContentRender.forEach { render ->
            render.setRenderEnable(false)
            render.release()
        }
    }

    //========================视频相关================================


    /**
     * 设置视频音量
     */
    fun setVideoVolume(volume: Float) {
        mContentRender.forEach {
            if (it is VideoElementRender) {
                it.setVolume(volume)
            }
        }
    }

    /**
     * 视频暂停/播放
     */
    fun handleVideo(isPause: Boolean) {
        mContentRender.forEach {
            if (it is VideoElementRender) {
                if (isPause) {
                    it.pause()
                } else {
                    it.togglePlay()
                }
            }
        }
    }


    /**
     * Gif暂停/播放
     */
    open fun handleGif(isPause: Boolean) {
        mContentRender.forEach {
            if (it is GifElementRender) {
                if (isPause) {
                    it.pause()
                } else {
                    it.resume()
                }
            }
        }
    }



    //========================业务相关================================

    /**
     * 处理视频、gif等资源点击事件
     */
    open fun handleMediaClick() {

    }
    /**
     * 获取内容区域边界
     */
    open fun getContentViewBox(): ArrayList<Pair<String,RectF>> {
        // There is one pair per renderer, in zIndex order, keyed by element type. A type can
        // appear more than once.
        val list = arrayListOf<Pair<String,RectF>>()
        mContentRender.forEach {
            list.add(Pair(it.element.type,it.getContentBox()))
        }
        return list

    }

    /**
     * 获取内容区域
     */
    fun getContentRenderList() = mContentRender

    /**
     * 计算场景矩阵
     */
    protected abstract fun calcSceneMatrix()

    //========================事件相关================================

    override fun onViewBoxChange(viewBox: RectF) {
        setViewBox(viewBox)
    }

    override suspend fun onDataChange() {
        // setContent must run first so that loading and calcSceneMatrix work on the new renderer
        // list. Each renderer loads in sequence, and each load suspends before the next one
        // starts.
        setContent(scene)
        mContentRender.forEach {
            loadContent(it)
        }
        calcSceneMatrix()
    }

    override fun onDown(event: ITouchListener.Event): Boolean {
        // Walking from the end asks the highest zIndex first, so an element on top takes the touch
        // before the elements beneath it.
        for (i in mContentRender.size - 1 downTo 0) {
            val result = mContentRender[i].onDown(event)
            if (result) {
                return true
            }
        }
        return false
    }

    override fun onSingleTap(event: ITouchListener.Event): Boolean {
        for (i in mContentRender.size - 1 downTo 0) {
            val result = mContentRender[i].onSingleTap(event)
            if (result) {
                return true
            }
        }
        return false
    }

    override fun onMove(event: ITouchListener.Event): Boolean {
        for (i in mContentRender.size - 1 downTo 0) {
            val contentRender = mContentRender[i]
            // Moves reach only renderers that report isConsumeTouchEvent.
            if (contentRender.isConsumeTouchEvent()) {
                val result = contentRender.onMove(event)
                if (result) {
                    return true
                }
            }
        }
        return false
    }

    override fun onUp() {
        // Every renderer receives onUp, whatever handled the earlier events.
        mContentRender.forEach { render ->
            render.onUp()
        }
    }

    override fun onScale(scale: Float) {
        // Unlike the other handlers, this loop does not stop early: every renderer that consumes
        // touch events receives the scale.
        for (i in mContentRender.size-1 downTo 0) {
            val contentRender = mContentRender[i]
            if (contentRender.isConsumeTouchEvent()) {
                contentRender.onScale(scale)
            }
        }
    }
}
