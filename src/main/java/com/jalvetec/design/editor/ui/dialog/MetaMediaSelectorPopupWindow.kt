/*
 * Small popup offering image or video; each tap reports TYPE_IMAGE or TYPE_VIDEO to the callback
 * and then dismisses.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import com.jalvetec.design.editor.databinding.DLayoutMediaSelectorBinding
import com.jalvetec.laihuapublic.ext.dp2PxInt

/**
 * 素材添加弹窗
 */
class MetaMediaSelectorPopupWindow(inflater: LayoutInflater, private val onItemClick: (Int) -> Unit) : PopupWindow() {

    companion object {
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2
    }

    private val binding = DLayoutMediaSelectorBinding.inflate(inflater)

    init {
        contentView = binding.root
        width = 140f.dp2PxInt
        height = 120f.dp2PxInt
        isOutsideTouchable = true
        binding.tvSelectPic.setOnClickListener {
            onItemClick(TYPE_IMAGE)
            dismiss()
        }
        binding.tvSelectVideo.setOnClickListener {
            onItemClick(TYPE_VIDEO)
            dismiss()
        }
    }

    fun showAsAnchorCenter(anchor: View) {
        // A negative half of the size difference centers the popup on the anchor: a 420 px popup
        // over a 200 px anchor shifts left by 110 px.
        val centerOffset = -(width - anchor.width) / 2
        // The -10dp vertical offset lifts the popup so it overlaps the anchor's bottom edge.
        showAsDropDown(anchor, centerOffset, (-10f).dp2PxInt)
    }
}
