/*
 * Passes any Throwable it receives straight to the wrapped emitter's onError, which fails that
 * Single.
 */
package com.jalvetec.laihuabase.utils

import io.reactivex.SingleEmitter

internal class MediaSaverPermissionErrorForwarder(
    private val emitter: SingleEmitter<Boolean>
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        emitter.onError(throwable)
    }
}
