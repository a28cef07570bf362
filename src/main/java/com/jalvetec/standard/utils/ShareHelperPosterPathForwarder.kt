/*
 * Rx success consumer that passes the emitted poster path, which may be null, to the callback
 * unchanged.
 */
package com.jalvetec.standard.utils

import io.reactivex.functions.Consumer

internal class ShareHelperPosterPathForwarder(private val callback : (String?) -> Unit) : Consumer<String> {
    override fun accept(t: String?) {
        callback(t)
    }
}
