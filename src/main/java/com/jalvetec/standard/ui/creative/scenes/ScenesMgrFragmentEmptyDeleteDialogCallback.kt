/*
 * A no-op callback for any place that needs a () -> Unit action.
 */
package com.jalvetec.standard.ui.creative.scenes

internal object ScenesMgrFragmentEmptyDeleteDialogCallback : () -> Unit {
    override fun invoke() {}

}
