package com.jalvetec.kt.module.ai.ppt.fragment

internal class AiHomeFragmentCheckSensitiveAndOpenPPTPageClosure1x1(private val fragment: AiHomeFragment) : () -> Unit {
    override fun invoke() {
        // Shows the loading dialog while the sensitive-content check runs.
        fragment.showLoadingDialog("正在检测")
    }
}
