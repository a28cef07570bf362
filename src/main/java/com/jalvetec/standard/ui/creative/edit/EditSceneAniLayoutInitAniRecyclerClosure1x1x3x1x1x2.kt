/*
 * A function object that takes no arguments and does nothing when invoked.
 */
package com.jalvetec.standard.ui.creative.edit

internal object EditSceneAniLayoutInitAniRecyclerClosure1x1x3x1x1x2 : () -> Unit {
    override fun invoke() {}
}
