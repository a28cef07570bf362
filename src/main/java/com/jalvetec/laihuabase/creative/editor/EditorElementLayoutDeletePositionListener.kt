/*
 * Calls the layout's seekDeletePosition once after the next global layout pass, then unregisters
 * itself so later layouts skip it.
 */
package com.jalvetec.laihuabase.creative.editor

import android.view.ViewTreeObserver

class EditorElementLayoutDeletePositionListener(val editorLayout: EditorElementLayout) :
		ViewTreeObserver.OnGlobalLayoutListener {

	override fun onGlobalLayout() {
		editorLayout.seekDeletePosition()
		editorLayout.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
	}
}
