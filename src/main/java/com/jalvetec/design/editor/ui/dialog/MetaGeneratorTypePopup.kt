/*
 * Shows a small dropdown for choosing between a text type and an audio type, and marks the current
 * choice with the selectColor background and a bold typeface. Callers open it with
 * showAsAnchorCenter, which sets the highlight through showSelect and then centers the popup under
 * the anchor. Clicking either item passes that item's type constant and label to onItemClick, then
 * dismisses the popup. An outside touch stores cancelTime before dismissing, and isShowByDelay
 * reads it.
 */
package com.jalvetec.design.editor.ui.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow

import com.jalvetec.design.editor.databinding.DLayoutContentTypeSelectorBinding
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.laihuapublic.ext.dp2PxInt

class MetaGeneratorTypePopup(inflater: LayoutInflater, private val onItemClick: ((type: Int, text: String) -> Unit)) : PopupWindow() {
    companion object {
        const val TYPE_TEXT = 1
        const val TYPE_AUDIO = 2
    }

    private val normalColor = Color.WHITE
    private val selectColor = Color.parseColor("#F9F9F9")

    private val normalTypeFace = Typeface.defaultFromStyle(Typeface.NORMAL)
    private val selectTypeFace = Typeface.defaultFromStyle(Typeface.BOLD)

    private val binding: DLayoutContentTypeSelectorBinding
    /**
     * Stays 0 until the first outside touch, so isShowByDelay returns false at first.
     */
    private var cancelTime = 0L

    init {
        binding = DLayoutContentTypeSelectorBinding.inflate(inflater)
        contentView = binding.root
        width = 88f.dp2PxInt
        height = 75f.dp2PxInt
        isOutsideTouchable = true
        // Both items start with the selected background; showSelect switches one of them to
        // normalColor before the popup is shown.
        binding.tvTypeAudio.round(6f, selectColor)
        binding.tvTypeText.round(6f, selectColor)

        binding.tvTypeText.setOnClickListener {
            onItemClick.invoke(TYPE_TEXT, getTextByType(TYPE_TEXT))
            dismiss()
        }
        binding.tvTypeAudio.setOnClickListener {
            onItemClick.invoke(TYPE_AUDIO, getTextByType(TYPE_AUDIO))
            dismiss()
        }
        // Returning false lets every touch carry on to normal handling; this interceptor only acts
        // on ACTION_OUTSIDE.
        setTouchInterceptor { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                cancelTime = System.currentTimeMillis()
                dismiss()
            }
            false
        }
    }

    // True if the popup was closed by an outside touch less than 200 ms ago
    fun isShowByDelay() = System.currentTimeMillis() - cancelTime < 200L
    /**
     * Any type other than TYPE_TEXT highlights the audio item.
     */
    fun showSelect(type: Int) {
        when (type) {
            TYPE_TEXT -> {
                binding.tvTypeAudio.round(6f, normalColor)
                binding.tvTypeAudio.typeface = normalTypeFace
                binding.tvTypeText.round(6f, selectColor)
                binding.tvTypeText.typeface = selectTypeFace
            }
            else -> {
                binding.tvTypeAudio.round(6f, selectColor)
                binding.tvTypeAudio.typeface = selectTypeFace
                binding.tvTypeText.round(6f, normalColor)
                binding.tvTypeText.typeface = normalTypeFace
            }
        }
    }

    fun showAsAnchorCenter(type: Int, anchor: View) {
        showSelect(type)
        // With a 264 px popup and a 100 px anchor, the x offset is -(264 - 100) / 2 = -82, which
        // centers the popup under the anchor.
        showAsDropDown(anchor, -(width - anchor.width) / 2, 0)
    }

    /**
     * Unknown types fall back to the audio label, as they do in showSelect.
     */
    fun getTextByType(type: Int): String {
        return when (type) {
            TYPE_TEXT -> "文本生成"
            else -> "音频生成"
        }
    }
}
