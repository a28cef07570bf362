/*
 * Dropdown for choosing 720p or 1080p output, centered under an anchor with the given resolution
 * highlighted. A tap goes through a membership check before it can reach onItemClick, and the
 * popup dismisses after either tap. Outside touches record their time so that isShowByDelay can
 * report a dismissal within the last 200 ms.
 */
package com.jalvetec.design.editor.ui.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow

import com.jalvetec.design.editor.common.bean.report.Resolution
import com.jalvetec.design.editor.databinding.DLayoutMetaResolutionSelectorBinding
import com.jalvetec.design.editor.ui.listener.IMetaReportCommonListener
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuapublic.ext.dp2PxInt
import com.jalvetec.laihuapublic.utils.trackEvent

/**
 * 分辨率选择弹窗
 */
class MetaResolutionPopup(inflater: LayoutInflater, private val onItemClick: (Resolution) -> Unit, private val listener: IMetaReportCommonListener) : PopupWindow() {

    private val binding = DLayoutMetaResolutionSelectorBinding.inflate(inflater)

    private val normalColor = Color.WHITE
    private val selectColor = Color.parseColor("#F9F9F9")
    private val normalTypeFace = Typeface.defaultFromStyle(Typeface.NORMAL)
    private val selectTypeFace = Typeface.defaultFromStyle(Typeface.BOLD)
    // 监听弹框结束
    private var cancelTime = 0L
    /**
     * Invoked after each showAsAnchorCenter call, once the popup has been shown.
     */
    var onShowCallback: (() -> Unit)? = null

    init {
        contentView = binding.root
        width = 88f.dp2PxInt
        height = 75f.dp2PxInt
        isOutsideTouchable = true
        binding.tvResolution720.setOnClickListener {
            handleResolutionSelect(Resolution.R720P)
            dismiss()
        }
        binding.tvResolution1080.setOnClickListener {
            handleResolutionSelect(Resolution.R1080P)
            dismiss()
        }
        // The interceptor only notes outside touches and dismisses; returning false leaves every
        // event to the popup's normal handling.
        setTouchInterceptor { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                cancelTime = System.currentTimeMillis()
                dismiss()
            }
            false
        }
    }

    private fun handleResolutionSelect(r: Resolution) {
        // Only 1080p is gated: a non-member who picks it gets the membership flow and onItemClick
        // is not called, while 720p always passes through.
        if (!listener.isDigitalVIP() && r == Resolution.R1080P) {
            goVIP()
            return
        }
        onItemClick(r)
    }

    private fun goVIP() {
        toastS("请先开通会员")
        listener.goVIP("编辑器-清晰度-开通会员")
        trackEvent("AvatarEnterVIPDetailsPage") {
            it.put("source", "编辑器-清晰度-开通会员")
            // Falls back to an empty avatar_id when there is no page store or action.
            val avatarId = listener.currentPageStore()?.action?.id ?: ""
            it.put("avatar_id", avatarId)
        }
    }

    /**
     * 弹出框结束点击后的200毫秒内是否显示弹出框
     */
    fun isShowByDelay(): Boolean {
        // cancelTime starts at 0, so this is false until the first outside dismissal; a check 150
        // ms after that dismissal returns true, and one 250 ms after returns false.
        return System.currentTimeMillis() - cancelTime < 200L
    }

    private fun showSelect(resolution: Resolution) {
        // Any value other than R720P highlights the 1080p row; the chosen row gets the light
        // background and bold type, and the other gets white and normal type.
        if (resolution == Resolution.R720P) {
            binding.llResolution1080.round(6f, normalColor)
            binding.tvResolution1080.typeface = normalTypeFace
            binding.tvResolution720.round(6f, selectColor)
            binding.tvResolution720.typeface = selectTypeFace
        } else {
            binding.llResolution1080.round(6f, selectColor)
            binding.tvResolution1080.typeface = selectTypeFace
            binding.tvResolution720.round(6f, normalColor)
            binding.tvResolution720.typeface = normalTypeFace
        }
    }

    fun showAsAnchorCenter(resolution: Resolution, anchor: View) {
        // The highlight is set before showing, so the popup opens with the passed resolution
        // already marked.
        showSelect(resolution)
        val centerOffset = -(width - anchor.width) / 2
        showAsDropDown(anchor, centerOffset, 0)
        onShowCallback?.invoke()
    }
}
