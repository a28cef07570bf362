/*
 * Two-Long callback that discards both arguments and does nothing.
 */
package com.jalvetec.standard.ui.creative

object PublishFragmentNoOpSaveProgress : Function2<Long, Long, Unit> {
    override operator fun invoke(p1: Long, p2: Long) {
    }
}
