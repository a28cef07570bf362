/*
 * Bundles a DialogFragment with its type, display layer, name and an addListener flag as one
 * mutable record.
 */
package com.jalvetec.design.editor.ui.uibean

import androidx.fragment.app.DialogFragment

import com.jalvetec.design.editor.ui.enums.DialogLayer
import com.jalvetec.design.editor.ui.enums.DialogType

data class CanvasDialogData(
    var type: DialogType,
    var layer: DialogLayer,//dialog的层级
    var dialog: DialogFragment,
    var dialogName: String,
    var addListener: Boolean,
)
