/*
 * Finishes the activity when invoked, but only if constructed with isSuccess true.
 */
package com.jalvetec.design.ai.tp.ui.act

internal class TPMainActivityResultCloseListener(
	private val isSuccess: Boolean,
	private val activity: TPMainActivity
) : () -> Unit {
	override fun invoke() {
		if (isSuccess) {
			activity.finish()
		}
	}
}
