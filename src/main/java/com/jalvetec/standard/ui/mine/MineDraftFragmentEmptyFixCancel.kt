/*
 * A shared stateless callback that does nothing when invoked.
 */
package com.jalvetec.standard.ui.mine

object MineDraftFragmentEmptyFixCancel: () -> Unit {
    override fun invoke() { }
}
