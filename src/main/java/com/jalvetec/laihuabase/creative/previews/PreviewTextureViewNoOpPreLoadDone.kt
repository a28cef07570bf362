/*
 * Stateless RxJava Action object; calling run has no effect at all.
 */
package com.jalvetec.laihuabase.creative.previews

import io.reactivex.functions.Action

internal object PreviewTextureViewNoOpPreLoadDone : Action {
    override fun run() {
    }
}
