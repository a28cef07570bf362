/*
 * A singleton no-argument function object whose invoke does nothing.
 */
package com.jalvetec.kt.module.creative.editor.dialog

internal object PublishProgressDialogDefaultFailGiveUp : () -> Unit {
    override fun invoke() {
        //do nothing
    }

}
