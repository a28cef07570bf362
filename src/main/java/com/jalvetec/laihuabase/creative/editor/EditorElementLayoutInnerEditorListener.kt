/*
 * Relays every editor callback to the layout's own editorListener. When mEnableDelete is set, the
 * drag callbacks also show and hide the delete view, test the touch point against a circle around
 * the layout's centerX and centerY, and flag the current sprite for deletion with a ratio. The
 * vibration flag and the last ratio are state shared across the callbacks of one drag.
 */
package com.jalvetec.laihuabase.creative.editor

import com.android.laihuabase.R
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.sqrt

class EditorElementLayoutInnerEditorListener(private val editorLayout: EditorElementLayout) : EditorListener {

	/**
	 * True once the short vibration has fired for the current stay inside the circle. It is reset
	 * at drag start and on leaving, so each new entry vibrates once.
	 */
	private var isVibrator = false
	/**
	 * Radius of the delete circle in pixels, taken from 60 dp.
	 */
	private val radius = dip2px(60f)
	/**
	 * Last ratio from contains. It is only rewritten while the touch is inside the circle, so it
	 * is read right after a true result.
	 */
	private var ratio = 0f

	override fun onSceneMoved(dstPos: Int) {
		JalvetecLogger.d("call onSceneMoved $dstPos")
	}

	override fun onStartDrag() {
		isVibrator = false
		if (editorLayout.mEnableDelete) {
			editorLayout.seekDeletePosition()
			editorLayout.showDeleteView()
		}
		editorLayout.editorListener?.onStartDrag()
	}

	override fun onDragging(width: Int, height: Int, touchX: Float, touchY: Float) {
		if (editorLayout.mEnableDelete) {
			val sprite = SceneEntitySetMgr.getCurrentSprite()
			if (sprite != null) {
				// This call also refreshes ratio before it is copied to the sprite.
				if (contains(touchX, touchY)) {
					if (!isVibrator) {
						editorLayout.vibratorUtils.vibratorShort()
						isVibrator = true
					}
					sprite.localData.isDelete = true
					sprite.localData.ratio = ratio
					editorLayout.deleteIcon.setImageResource(R.drawable.ic_delete_open)
				} else {
					isVibrator = false
					sprite.localData.isDelete = false
					// Outside the circle the sprite gets ratio 1, the same value as a touch on the
					// circle's edge.
					sprite.localData.ratio = 1f
					editorLayout.deleteIcon.setImageResource(R.drawable.ic_delete_close)
				}
			}
		}
		editorLayout.editorListener?.onDragging(width, height, touchX, touchY)
	}

	override fun onStopDrag(touchX: Float, touchY: Float, isDetele: Boolean) {
		// The delete flag passed on is worked out again from the final touch point, not taken from
		// the incoming isDetele argument. It is false whenever delete is disabled.
		val delete = if (editorLayout.mEnableDelete) {
			editorLayout.hideDeleteView()
			contains(touchX, touchY)
		} else false
		editorLayout.editorListener?.onStopDrag(touchX, touchY, delete)
	}

	/**
	 * 触点是否在删除区域内，在区域内时同时更新 ratio
	 */
	private fun contains(touchX: Float, touchY: Float): Boolean {
		val dx = touchX - editorLayout.centerX
		val dy = touchY - editorLayout.centerY
		val dc = sqrt(dx * dx + dy * dy)
		val isInside = dc <= radius
		if (isInside) {
			// This equals dc / radius: 0 at the centre, rising to 1 at the edge. With a 180 px
			// radius and a touch 90 px away, ratio = 1 - 90/180 = 0.5.
			ratio = 1 - (radius - dc) / radius
		}
		return isInside
	}

	override fun onSelectedElement(sprite: Sprite, index: Int, isChanged: Boolean) {
		editorLayout.editorListener?.onSelectedElement(sprite, index, isChanged)
	}

	override fun cancelSelected() {
		editorLayout.editorListener?.cancelSelected()
	}

	override fun doubleTap(sprite: Sprite, index: Int) {
		editorLayout.editorListener?.doubleTap(sprite, index)
	}

	override fun doubleTapSubtitle() {
		editorLayout.editorListener?.doubleTapSubtitle()
	}

	override fun doubleSelected(sprite: Sprite, index: Int) {
		editorLayout.editorListener?.doubleSelected(sprite, index)
	}

	override fun editSingleTap(sprite: Sprite, index: Int) {
		editorLayout.editorListener?.editSingleTap(sprite, index)
	}

	override fun notifyElementUpdate(sprite: Sprite, index: Int) {
		editorLayout.editorListener?.notifyElementUpdate(sprite, index)
	}

	override fun onStartScaleAndRotate() {
		editorLayout.editorListener?.onStartScaleAndRotate()
	}

	override fun onStopScaleAndRotate() {
		editorLayout.editorListener?.onStopScaleAndRotate()
	}

	override fun onStartScaleLayout() {
		editorLayout.editorListener?.onStartScaleLayout()
	}

	override fun onStopScaleLayout() {
		editorLayout.editorListener?.onStopScaleLayout()
	}
}
