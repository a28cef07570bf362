package com.jalvetec.kt.module.ip.ui.details.fragment

import android.view.View

/**
 * Click handler that opens a preview of the captured image URL.
 */
internal class IPIntroFragmentAdapterClosure1x3x2x2(
    private val fragment: IPIntroFragment,
    private val url: String
) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.showImagePreview(url)
    }
}
