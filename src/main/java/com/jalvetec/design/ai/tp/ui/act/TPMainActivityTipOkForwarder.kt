/*
 * Wraps a right-button callback and runs it unchanged on each invocation.
 */
package com.jalvetec.design.ai.tp.ui.act

internal class TPMainActivityTipOkForwarder(private val rightCallback: () -> Unit) : () -> Unit {
	override fun invoke() {
		rightCallback.invoke()
	}
}
