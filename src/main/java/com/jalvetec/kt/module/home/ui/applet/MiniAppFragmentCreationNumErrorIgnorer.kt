/*
 * An error handler whose invoke does nothing with the Throwable.
 */
package com.jalvetec.kt.module.home.ui.applet

object MiniAppFragmentCreationNumErrorIgnorer : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        //TODO 请求失败如何处理
    }
}
