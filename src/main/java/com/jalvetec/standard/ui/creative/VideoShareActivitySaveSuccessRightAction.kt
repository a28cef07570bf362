/*
 * A no-op dialog callback used for the save-success dialog.
 */
package com.jalvetec.standard.ui.creative

internal object VideoShareActivitySaveSuccessRightAction : () -> Unit {
    override fun invoke() {

    }
}
