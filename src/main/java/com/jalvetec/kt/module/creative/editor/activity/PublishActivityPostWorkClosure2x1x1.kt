package com.jalvetec.kt.module.creative.editor.activity

/*函数余位*/
internal object PublishActivityPostWorkClosure2x1x1: () -> Unit {
    /**
     * Deliberately does nothing; passed where a callback is required.
     */
    override fun invoke() {

    }
}
