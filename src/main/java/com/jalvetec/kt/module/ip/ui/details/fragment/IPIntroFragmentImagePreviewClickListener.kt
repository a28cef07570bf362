/*
 * Click callback bound to a fragment and URL; invoking it opens that URL's preview.
 */
package com.jalvetec.kt.module.ip.ui.details.fragment

import android.view.View

internal class IPIntroFragmentImagePreviewClickListener(
    private val fragment: IPIntroFragment,
    private val url: String
) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.showImagePreview(url)
    }
}
