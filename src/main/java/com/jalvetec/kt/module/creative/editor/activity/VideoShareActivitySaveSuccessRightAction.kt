package com.jalvetec.kt.module.creative.editor.activity

/**
 * Right-button callback for the save-success dialog; its body is empty.
 */
object VideoShareActivitySaveSuccessRightAction: () -> Unit {
    override fun invoke() {
    }
}
