/*
 * Completes the wrapped Single with the permission result, first calling onPermissionDenied, if
 * set, when permission was refused.
 */
package com.jalvetec.laihuabase.utils

import io.reactivex.SingleEmitter

internal class MediaSaverPermissionResultForwarder(
    private val onPermissionDenied: (() -> Unit)?,
    private val emitter: SingleEmitter<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (!granted) onPermissionDenied?.invoke()
        emitter.onSuccess(granted)
    }
}
