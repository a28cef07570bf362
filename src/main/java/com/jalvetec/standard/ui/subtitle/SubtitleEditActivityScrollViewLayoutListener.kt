/*
 * One-shot global-layout listener that wires the subtitle scroll view after layout. It sets a 70dp
 * start offset, copies the subtitle lines into mSubtitleListData, and installs the index, click
 * and VIP callbacks. It then hands the lines to the view, moves it to mIndex and unregisters
 * itself.
 */
package com.jalvetec.standard.ui.subtitle

import android.view.ViewTreeObserver
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.subtitle.widgets.SubtitleScrollView

class SubtitleEditActivityScrollViewLayoutListener(val activity: SubtitleEditActivity): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        activity.findViewById<SubtitleScrollView>(R.id.subtitle_edit_scroll).run {
            setStartOffsetY(ViewUtils.dip2pxReal(70f))
        }
        val subtitleData = activity.mSubtitleData
        // mSubtitleListData gets copies of the lines, not the same objects that setDataset
        // receives below.
        subtitleData.contents.forEach {
            activity.mSubtitleListData.add(it.copy())
        }
        activity.findViewById<SubtitleScrollView>(R.id.subtitle_edit_scroll)
                .setIndexChangeCallback(SubtitleEditActivityIndexChangeCallback(this))
        activity.findViewById<SubtitleScrollView>(R.id.subtitle_edit_scroll)
                .setDataset(subtitleData.contents, 1)
        activity.findViewById<SubtitleScrollView>(R.id.subtitle_edit_scroll)
                .setSubtitleClickCallbackFromEdit(SubtitleEditActivitySubtitleClickCallback(subtitleData, this))
        activity.findViewById<SubtitleScrollView>(R.id.subtitle_edit_scroll)
                .setVIPClickCallback(SubtitleEditActivityVipClickCallback(this))
        activity.findViewById<SubtitleScrollView>(R.id.subtitle_edit_scroll).run {
          setCurrIndex(activity.mIndex)
        }
        // Removing itself stops this from running on each later layout pass, which would append
        // every line to mSubtitleListData again.
        activity.findViewById<SubtitleScrollView>(R.id.subtitle_edit_scroll).apply {
            viewTreeObserver.removeOnGlobalLayoutListener(this@SubtitleEditActivityScrollViewLayoutListener)
        }
    }
}
