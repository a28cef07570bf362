/*
 * Completes at once, for a loader that has nothing to wait for before finishing.
 */
package com.jalvetec.standard.ui.play.card

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal object FindCardViewInstantLoader : CompletableOnSubscribe {
    override fun subscribe(it: CompletableEmitter) {
        it.onComplete()
    }
}
