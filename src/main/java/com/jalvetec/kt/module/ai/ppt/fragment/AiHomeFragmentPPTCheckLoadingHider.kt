/*
 * Callback that hides the fragment's loading dialog when invoked.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

internal class AiHomeFragmentPPTCheckLoadingHider(private val fragment: AiHomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.hideLoadingDialog()
    }
}
