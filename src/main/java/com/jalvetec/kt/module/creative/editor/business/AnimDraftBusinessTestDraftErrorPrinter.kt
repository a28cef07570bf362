package com.jalvetec.kt.module.creative.editor.business

/**
 * Error callback that prints a fixed message and ignores the throwable's contents.
 */
internal object  AnimDraftBusinessTestDraftErrorPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        println("err")
    }
}
