/*
 * Callback that opens the VIP center screen for a result, tagging the request with a page-source
 * label.
 */
package com.jalvetec.kt.module.subtitle.edit

import com.jalvetec.kt.module.router.pay.PayRouter

class SubtitleEditActivityInitSubtitleScrollViewOnGlobalLayoutClosure1x1x4(private val activity: SubtitleEditActivity) : () -> Unit {

    override fun invoke() {
        showVipCenter()
    }

    private fun showVipCenter() {
        // The result lambda is empty, so nothing returned from the VIP center reaches this screen.
        PayRouter.startKtVipCenterActivityForResult(activity, pageSource = "动画自动字幕") { _, _ -> }
    }
}
