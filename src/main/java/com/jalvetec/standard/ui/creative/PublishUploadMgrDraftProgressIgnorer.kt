/*
 * Two-Int callback that ignores both values; calling it has no effect.
 */
package com.jalvetec.standard.ui.creative

object PublishUploadMgrDraftProgressIgnorer : Function2<Int, Int, Unit> {
    override operator fun invoke(p1: Int, p2: Int) {
    }
}
