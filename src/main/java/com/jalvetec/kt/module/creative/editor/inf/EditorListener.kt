/*
 * Callback contract that an editor reports to, covering element selection and taps, drag, scale
 * and rotate gestures, subtitle gestures, image-crop mode and preview playback. Many methods have
 * empty default bodies, so implementers override only what they use. Selection, cancel, scale,
 * every subtitle event, crop-mode and both preview callbacks are abstract and must be implemented.
 */
package com.jalvetec.kt.module.creative.editor.inf

import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

interface EditorListener{

    /**
     * isChanged defaults to false.
     */
    fun onSelectedElement(sprite: Sprite, index: Int, isChanged: Boolean = false)

    fun cancelSelected()

    fun doubleSelected(sprite: Sprite, index: Int) {}

    fun doubleTap(sprite: Sprite, index: Int) {}

    fun editSingleTap(sprite: Sprite, index: Int) {}

    fun notifyElementUpdate(sprite: Sprite, index: Int) {}

    fun onSceneMoved(dstPos:Int) {}
    /**
     * 当前激活的元素改变大小
     */
    fun onScaleElement(sprite: Sprite, factor: Float)

    //字幕 -------------------------------------------------------

    fun onSelectedSubtitle()

    /**
     * The subtitle start and stop callbacks come in pairs for drag and for scale, and unlike the
     * element callbacks they carry no sprite or index.
     */
    fun onStartDragSubtitle()

    fun onStartScaleSubtitle()

    fun onStopScaleSubtitle()

    fun onStopDragSubtitle()

    fun doubleTapSubtitle()
    //字幕 --------------------------End---------------------------

    /**
     * 通知开始拖动元素
     */
    fun onStartDrag() {}

    /**
     * 元素拖动，scene宽高，touchX, touchY
     */
    fun onDragging(width: Int, height: Int, touchX: Float, touchY: Float) {}

    /**
     * 拖动结束，是否删除
     */
    fun onStopDrag(touchX: Float, touchY: Float, isDelete: Boolean = false) {}

    /**
     * 图片裁剪模式切换
     */
    fun onImageCropModelChanged(isImageCropModel: Boolean)

    /**
     *动态布局缩放开始
     */
    fun onStartScaleLayout(){}

    /**
     *动态布局缩放结束
     */
    fun onStopScaleLayout(){}
    /**
     * 旋转开始
     */
    fun onStartScaleAndRotate(){}
    /**
     * 旋转结束
     */
    fun onStopScaleAndRotate(){}
    /**
     * 预览播放状态
     */
    fun onPreviewPlay(isPlay:Boolean)

    //预览的播放进度
    fun onPreviewTimeProgress(time:Float)

}
