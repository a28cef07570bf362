/*
 * Callback that shows the fragment's loading dialog with a fixed message.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

internal class AiHomeFragmentPPTCheckLoadingShower(private val fragment: AiHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.showLoadingDialog("正在检测")
    }
}
