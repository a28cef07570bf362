/*
 * A no-op dialog callback used for the competition confirmation dialog.
 */
package com.jalvetec.standard.ui.creative

internal object VideoShareActivitySaveSuccessLeftAction : () -> Unit {
    override fun invoke() {}
}
