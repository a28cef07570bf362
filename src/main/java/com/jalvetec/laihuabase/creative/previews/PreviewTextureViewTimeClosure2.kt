package com.jalvetec.laihuabase.creative.previews

import io.reactivex.functions.Consumer

/**
 * Errors are only printed and not rethrown to the caller.
 */
internal object PreviewTextureViewTimeClosure2 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
