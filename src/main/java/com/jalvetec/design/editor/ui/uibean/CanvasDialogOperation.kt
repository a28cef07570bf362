/*
 * Pairs a dialog type with an optional argument Bundle, which defaults to null.
 */
package com.jalvetec.design.editor.ui.uibean

import android.os.Bundle

import com.jalvetec.design.editor.ui.enums.DialogType

data class CanvasDialogOperation(
        val type: DialogType,
        val argments: Bundle? = null
)
