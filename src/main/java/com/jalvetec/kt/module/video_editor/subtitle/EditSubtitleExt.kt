/*
 * Opens the subtitle text editor as one tagged fragment. Its arguments hold the bean, the current
 * style id and a deep copy of the font. The fragment also gets the shared subtitle model itself
 * and a callback that reports the layout size from the current ratio.
 */
package com.jalvetec.kt.module.video_editor.subtitle

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.jalvetec.kt.module.creative.core.model.bean.SubtitleEditBean
import com.jalvetec.kt.module.entity.local.creative.tempalte.deepCopy
import com.jalvetec.kt.module.subtitle.edit.EditSubtitleTextFragment
import com.jalvetec.kt.module.video_editor.export.EditVideoInfoMgr

fun FragmentActivity?.showEditSubtitle(bean: SubtitleEditBean) {
    val activity = this
    // A null activity leaves the manager null, so the call does nothing.
    val manager = activity?.supportFragmentManager
    manager?.let {
        val fragment = EditSubtitleTextFragment()
        fragment.arguments = bundleOf(
            "KEY_SUBTITLE_EDIT" to bean,
            "KEY_SUBTITLE_SELECT_STYLE_ID" to EditVideoInfoMgr.subtitleInfoModel.fontStyleId,
            "KEY_SUBTITLE_FONT" to EditVideoInfoMgr.subtitleInfoModel.font.deepCopy()
        )
        fragment.setSubtitleInfoModel(EditVideoInfoMgr.subtitleInfoModel)
        fragment.setSubtitleLayoutSize(object : EditSubtitleTextFragment.OnSubtitleLayoutSize {
            // Width and height are read from the ratio on each call, not captured when the
            // fragment is made.
            override fun getWidth(): Int = EditVideoInfoMgr.ratio.first
            override fun getHeight(): Int = EditVideoInfoMgr.ratio.second
        })
        val transaction = it.beginTransaction()
        // Any editor already under this tag is removed in the same transaction, so only one
        // instance stays.
        val remoteFragment = it.findFragmentByTag(EditSubtitleTextFragment::class.java.name)
        remoteFragment?.let { pre ->
            transaction.remove(pre)
        }
        transaction.add(fragment, EditSubtitleTextFragment::class.java.name)
        // Commits at once instead of queueing, and does not throw if the activity state is already
        // saved.
        transaction.commitNowAllowingStateLoss()
    }
}
