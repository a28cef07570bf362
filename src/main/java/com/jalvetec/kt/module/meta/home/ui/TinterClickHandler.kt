/*
 * Handles a tap on a color swatch. It stores the position as the selected index, recolors the
 * profile background, and rebinds the whole list.
 */
package com.jalvetec.kt.module.meta.home.ui

import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemTinterBinding

internal class TinterClickHandler(private val activity: MetaShareActivity) :
    Function3<KtMetaHomeItemTinterBinding, Int, Int, Unit> {
    override fun invoke(binding: KtMetaHomeItemTinterBinding, pos: Int, color: Int) {
        activity.apply {
            colorIndex = pos
            updateProfileBg(color)
            // Rebinding every item is what clears the old selection and marks the new one, since
            // selection is only set in TinterBinder.
            layout.rvTinter.adapter?.notifyDataSetChanged()
        }
    }
}
