/*
 * A shared singleton callback accepting a list of strings; invoking it changes nothing.
 */
package com.jalvetec.design.editor.ui.dialog

internal object ExportFileDialogFragmentInitDataClosure3x2 : (List<String>) -> Unit {
    override fun invoke(list: List<String>) {
    }
}
