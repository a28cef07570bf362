/*
 * Save-progress callback that ignores both Long arguments and does nothing.
 */
package com.jalvetec.standard.ui.creation.video

internal object ExportVideoActivityNoOpSaveProgress : (Long, Long) -> Unit {

    override fun invoke(p1: Long, p2: Long) {
    }
}
