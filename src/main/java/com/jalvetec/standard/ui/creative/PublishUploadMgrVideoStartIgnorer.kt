/*
 * One-Int callback that discards its value and does nothing.
 */
package com.jalvetec.standard.ui.creative

object PublishUploadMgrVideoStartIgnorer : Function1<Int, Unit> {
    override operator fun invoke(it: Int) {
    }
}
