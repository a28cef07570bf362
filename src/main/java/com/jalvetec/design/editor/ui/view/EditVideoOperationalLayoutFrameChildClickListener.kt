/*
 * A shared (Int, Int) -> Unit callback whose invoke ignores both arguments.
 */
package com.jalvetec.design.editor.ui.view

internal object EditVideoOperationalLayoutFrameChildClickListener : (Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int) {
        //nothing
    }
}
