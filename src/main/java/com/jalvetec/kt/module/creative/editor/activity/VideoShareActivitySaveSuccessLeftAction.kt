package com.jalvetec.kt.module.creative.editor.activity

/**
 * Left-button callback for the save-success dialog; its body is empty.
 */
object VideoShareActivitySaveSuccessLeftAction: () -> Unit {
    override fun invoke() {
    }
}
