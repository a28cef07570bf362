/*
 * A Consumer that receives a Throwable and does nothing with it.
 */
package com.jalvetec.standard.ui.play

import io.reactivex.functions.Consumer

internal object ComVideoPlayActivityNoOpRefreshError : Consumer<Throwable> {
	override fun accept(e: Throwable?) {
	}
}
