/*
 * A shared (Int) -> Unit callback whose invoke ignores its argument.
 */
package com.jalvetec.design.editor.ui.view

internal object EditVideoOperationalLayoutFrameClickListener : (Int) -> Unit {
    override fun invoke(p1: Int) {
        //nothing
    }
}
