/*
 * Binds one video import entry to a thumbnail row. It loads the image from the item's uri, picks
 * the select icon and shows the mask from the selected flag, and shows the duration in hour,
 * minute and second form.
 */
package com.jalvetec.kt.module.video_editor.tool

import com.jalvetec.framework.utils.getHMSFormat
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.kt.module.video_editor.data.VideoImportEntity
import com.jalvetec.kt.module.video_editor.databinding.LayoutVideoThumbBinding
import com.jalvetec.laihuabase.utils.loadImage

internal class EditVidDetachActivityThumbBinder(private val activity: EditVidDetachActivity) : (VideoImportEntity, Int, LayoutVideoThumbBinding) -> Unit {

    override fun invoke(item: VideoImportEntity, position: Int, view: LayoutVideoThumbBinding) {
        loadImage(activity, item.uri, view.ivThumb)
        view.ivSelect.setImageResource(if (item.isSelect) R.drawable.icon_import_select_selected
        else R.drawable.icon_import_select_none)
        view.viewThumbMask.setVisible(item.isSelect)
        view.tvVideoDuration.text = getHMSFormat(item.duration)
        // Tags the root view with the row position, and each rebind overwrites it.
        view.root.tag = position
    }
}
