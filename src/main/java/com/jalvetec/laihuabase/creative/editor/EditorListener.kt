/*
 * Declares the callbacks an element editor raises for dragging, selection, taps, element updates,
 * scale and rotate, and layout mode. A drag runs onStartDrag, then onDragging, then onStopDrag.
 */
package com.jalvetec.laihuabase.creative.editor

import com.jalvetec.laihuabase.model.Sprite

/**
 * Most methods have empty default bodies, so implementers override only what they need.
 * onSelectedElement, cancelSelected and doubleTapSubtitle have no default and must be implemented.
 */
interface EditorListener {

	/**
	 * 拖动时触发
	 */
	fun onSceneMoved(dstPos: Int) {}
	/**
	 * 开始拖动
	 */
	fun onStartDrag() {}
	/**
	 * 结束拖动
	 */
	fun onStopDrag(touchX: Float, touchY: Float, isDelete: Boolean = false) {}
	/**
	 * 拖动中
	 */
	fun onDragging(width: Int, height: Int, touchX: Float, touchY: Float) {}
	/**
     * 选中元素的回调
     */
	fun onSelectedElement(sprite: Sprite, index: Int, isChanged: Boolean = false)

	/**
	 * 取消选择
	 */
	fun cancelSelected()

	/**
	 * 双击回调
	 */
	fun doubleTap(sprite: Sprite, index: Int) {}

	/**
	 * 双击字幕
	 */
	fun doubleTapSubtitle()

	/**
	 * 双击打开编辑面板
	 */
	fun doubleSelected(sprite: Sprite, index: Int) {}

	/**
	 * 单击编辑
	 */
	fun editSingleTap(sprite: Sprite, index: Int) {}

	/**
	 * 更新元素的操作回调
	 */
	fun notifyElementUpdate(sprite: Sprite, index: Int) {}

	/**
	 * 开始放大、旋转
	 */
	fun onStartScaleAndRotate() {

	}

	/**
	 * 停止放大、旋转
	 */
	fun onStopScaleAndRotate() {

	}

	/**
	 * 开始排版
	 */
	fun onStartScaleLayout() {}

	/**
	 * 关闭排版
	 */
	fun onStopScaleLayout() {}

}
