/*
 * Fixed-size popup with two choices, delete all video or save and go back. A tap on either reports
 * its operation constant through operationListener, then dismisses the popup.
 */
package com.jalvetec.video.module.creative.editor.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.laihuabase.base.BasePopupWindows
import com.jalvetec.video.module.creative.editor.R

class IllustratePreviewBackPopupWindow(
    val context: Context,
    private val operationListener: (Int) -> Unit
) : BasePopupWindows(context), View.OnClickListener {
    companion object {
        const val OPERATION_DELETE_ALL_VIDEO = 1
        const val OPERATION_SAVE_AND_BACK = 2
    }

    private var tvDeleteVideo: TextView?
    private var tvSaveAndBack: TextView?

    init {
        // The layout is inflated with no parent, so the popup's width and height below set its
        // size.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_illustrate_preview_back, null)
        width = 160f.dpInt
        height = 142f.dpInt
        tvDeleteVideo = contentView.findViewById(R.id.tvDeleteVideo)
        tvSaveAndBack = contentView.findViewById(R.id.tvSaveAndBack)
        tvDeleteVideo?.setOnClickListener(this)
        tvSaveAndBack?.setOnClickListener(this)
    }

    /**
     * Only these two views have this listener. For each, the callback runs before dismiss, so the
     * listener sees the popup still showing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvDeleteVideo -> {
                operationListener.invoke(OPERATION_DELETE_ALL_VIDEO)
                dismiss()
            }
            R.id.tvSaveAndBack -> {
                operationListener.invoke(OPERATION_SAVE_AND_BACK)
                dismiss()
            }
        }
    }
}
