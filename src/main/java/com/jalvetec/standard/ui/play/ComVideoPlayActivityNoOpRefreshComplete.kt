/*
 * An Action whose run does nothing, for ignoring completion.
 */
package com.jalvetec.standard.ui.play

import io.reactivex.functions.Action

internal object ComVideoPlayActivityNoOpRefreshComplete : Action {
	override fun run() {
	}
}
