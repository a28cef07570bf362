/*
 * Handles a tap on a font list row. A font with a url is downloaded through the fragment's view
 * model, and a loading dialog shows its progress.
 */
package com.jalvetec.design.editor.ui.dialog.text

import com.jalvetec.design.meta.databinding.DFontListItemBinding
import com.jalvetec.kt.module.entity.http.common.FontData

internal class MetaTextStyleFragmentFontClickListener(private val fragment: MetaTextStyleFragment) : (DFontListItemBinding, Int, FontData) -> Unit {

    override fun invoke(binding: DFontListItemBinding, pos: Int, item: FontData) {
        val fontUrl = item.url
        // Fonts without a download url are selected right away
        if (fontUrl.isNullOrEmpty()) {
            fragment.updateItemSelect(pos, item)
            return
        }
        fragment.activityLister?.showProgressLoading()
        fragment.activityLister?.setMaxProgressLoading(100)
        // Progress and completion go to listeners built on the same fragment, and the done
        // listener also keeps the tapped position and item.
        fragment.vm.downloadFont(
            fontUrl,
            MetaTextStyleFragmentFontDownloadProgressListener(fragment),
            MetaTextStyleFragmentFontDownloadDoneListener(fragment, pos, item)
        )
    }

}
