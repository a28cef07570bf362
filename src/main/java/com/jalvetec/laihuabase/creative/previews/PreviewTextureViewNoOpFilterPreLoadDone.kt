/*
 * RxJava Action singleton whose run method does nothing when invoked.
 */
package com.jalvetec.laihuabase.creative.previews

import io.reactivex.functions.Action

internal object PreviewTextureViewNoOpFilterPreLoadDone : Action {
    override fun run() {
    }
}
