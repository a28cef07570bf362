/*
 * RxJava Action singleton with an empty run, so completion triggers nothing.
 */
package com.jalvetec.laihuabase.creative.previews

import io.reactivex.functions.Action

internal object PreviewTextureViewNoOpTimePreLoadDone : Action {
    override fun run() {
    }
}
