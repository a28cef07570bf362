/*
 * Four-Int callback that ignores every argument; calling it does nothing.
 */
package com.jalvetec.standard.ui.creative

object PublishUploadMgrVideoProgressIgnorer : Function4<Int, Int, Int, Int, Unit> {
    override operator fun invoke(p1: Int, p2: Int, p3: Int, p4: Int) {
    }
}
