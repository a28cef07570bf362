/*
 * Builds a new VibratorUtils from the editor layout's context each time it is invoked as a
 * function.
 */
package com.jalvetec.laihuabase.creative.editor

import com.jalvetec.framework.utils.hardware.VibratorUtils

class EditorElementLayoutVibratorFactory(private val editorLayout: EditorElementLayout) : () -> VibratorUtils {

	override fun invoke(): VibratorUtils {
		return VibratorUtils(editorLayout.context)
	}
}
