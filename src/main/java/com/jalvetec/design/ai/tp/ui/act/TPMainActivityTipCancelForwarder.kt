/*
 * Wraps a left-button callback and runs it unchanged on each invocation.
 */
package com.jalvetec.design.ai.tp.ui.act

internal class TPMainActivityTipCancelForwarder(private val leftCallback: () -> Unit) : () -> Unit {
	override fun invoke() {
		leftCallback.invoke()
	}
}
