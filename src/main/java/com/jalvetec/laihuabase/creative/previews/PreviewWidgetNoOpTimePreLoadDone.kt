/*
 * A no-op RxJava Action: running it has no effect.
 */
package com.jalvetec.laihuabase.creative.previews

import io.reactivex.functions.Action

internal object PreviewWidgetNoOpTimePreLoadDone:Action {
    override fun run() {
    }
}
