package com.jalvetec.standard.utils

import io.reactivex.functions.Consumer

/**
 * Ignores the Boolean result; only its side effects and completion matter here.
 */
internal object ShareHelperCreativePosterDisposableDClosure1x1 : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
    }
}
