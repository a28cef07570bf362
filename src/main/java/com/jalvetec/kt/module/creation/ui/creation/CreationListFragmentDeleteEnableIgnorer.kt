package com.jalvetec.kt.module.creation.ui.creation

// Callback that ignores the flag it receives
internal object CreationListFragmentDeleteEnableIgnorer: (Boolean) -> Unit {
	/**
	 * Intentionally empty; the flag has no effect.
	 */
	override fun invoke(value: Boolean) {
	}
}
