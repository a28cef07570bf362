/*
 * Chooses where a dialog is hosted: a common dialog or a bottom sheet dialog fragment.
 */
package com.jalvetec.design.editor.ui.enums

enum class DialogLayer{
    DIALOG_LAYER_COMMON,
    DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
}
