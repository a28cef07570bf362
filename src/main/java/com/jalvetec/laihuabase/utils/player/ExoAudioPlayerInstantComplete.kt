/*
 * A Completable source that completes as soon as it is subscribed, with no value and no error.
 */
package com.jalvetec.laihuabase.utils.player

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal object ExoAudioPlayerInstantComplete : CompletableOnSubscribe{
    override fun subscribe(it: CompletableEmitter) {
        it.onComplete()
    }
}
