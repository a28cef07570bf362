/*
 * Binds one VideoImportEntity to its thumbnail view, taking the image from the entity's uri on the
 * local tab and from its thumb otherwise. The selection state drives the icon, the masks and the
 * order badge. It also writes the duration label and stores the position in the root tag for the
 * click handler.
 */
package com.jalvetec.kt.module.video_editor.imported

import com.jalvetec.framework.utils.getHMFormat
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.kt.module.video_editor.data.VideoImportEntity
import com.jalvetec.kt.module.video_editor.databinding.LayoutVideoThumbBinding
import com.jalvetec.laihuabase.utils.loadImage

class VideoImportActivityGetAdapterClosure1x1x1(
    private val activity: VideoImportActivity
) : (VideoImportEntity, Int, LayoutVideoThumbBinding) -> Unit {
    override fun invoke(d: VideoImportEntity, i: Int, view: LayoutVideoThumbBinding) {
        val iLocal = activity.mCurrTabIndex == activity.TAB_INDEX_LOCAL
        if (iLocal) {
            loadImage(activity, d.uri, view.ivThumb, isLocal = iLocal)
        } else {
            loadImage(activity, d.thumb, view.ivThumb, isLocal = iLocal)
        }
        val selectDrawable = if (d.isSelect)
            R.drawable.icon_import_select_selected
        else
            R.drawable.icon_import_select_none
        view.run {
            // cloud icon marks remote videos that are not cached locally yet
            iconCloudIc.setVisible(!iLocal && !activity.urlOrPathToCache(d.path).isFileExists())
            ivSelect.setImageResource(selectDrawable)
            viewThumbMask.setVisible(d.isSelect)
            viewThumbMaskNone.setVisible(!d.isSelect)
            tvSelectCount.setVisible(d.isSelect)
            // The badge shows the item's 1-based place in mSelectData; unselected items would get
            // 0, but their badge is hidden.
            tvSelectCount.text = "${activity.mSelectData.indexOf(d) + 1}"
            // Duration is in seconds, so 65 becomes 65,000 ms before formatting.
            tvVideoDuration.text = getHMFormat(d.duration * 1000)
            root.tag = i
        }
    }
}
