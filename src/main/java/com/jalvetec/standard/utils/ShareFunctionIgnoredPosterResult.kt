/*
 * Consumer that discards the Boolean poster result; accept does nothing.
 */
package com.jalvetec.standard.utils

import io.reactivex.functions.Consumer

internal object ShareFunctionIgnoredPosterResult : Consumer<Boolean> {
    override fun accept(aBoolean: Boolean) {

    }
}
