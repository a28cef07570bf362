/*
 * Error callback that drops any refresh failure without taking action.
 */
package com.jalvetec.kt.module.unclassed.ui.video

internal object ComVideoPlayActivityNoOpRefreshError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        //刷新出错时忽略错误
    }
}
