/*
 * Runs when the path mask closes: re-enables the controller, shows the sprite again and passes the
 * flag on to pathDismissListener.
 */
package com.jalvetec.laihuabase.creative.editor

import com.jalvetec.laihuabase.model.Sprite

class EditorElementLayoutPathMaskDismissListener(private val sprite: Sprite, private val editorLayout: EditorElementLayout, private val isPlay: Boolean) : (Boolean) -> Unit {
	override fun invoke(isPlay: Boolean) {
		editorLayout.controller.isEnabled = true
		// A play also resets the controller state and clears the selection.
		if (isPlay) {
			editorLayout.controller.state = 0
			editorLayout.editorListener?.cancelSelected()
		}
		editorLayout.elementContainerLayout.setSpriteVisible(sprite, true)
		editorLayout.pathDismissListener?.invoke(isPlay)
	}
}
