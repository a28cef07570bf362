/*
 * Scene action popup shown above an anchor, offering copy and, when more than one scene exists,
 * delete. showAsAnchorTop stores the scene position and count before sizing and showing the popup.
 * Each tap then reports that stored position with TYPE_COPY or TYPE_DELETE and dismisses. Outside
 * touches are timed so isShowByDelay can report a dismissal within the last 200 ms.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow

import com.jalvetec.design.editor.databinding.DLayoutMetaThumbSelectorBinding
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.laihuapublic.ext.dp2PxInt
import com.jalvetec.kotlin.view.setVisible

/**
 * 镜头操作弹窗
 */
class MetaThumbPopupWindow(inflater: LayoutInflater, private val onItemClick: (Int, Int) -> Unit) : PopupWindow() {

    private val binding = DLayoutMetaThumbSelectorBinding.inflate(inflater)
    // 监听弹框结束
    private var cancelTime = 0L
    // 当前镜头总数
    private var sceneCount = 1
    // 选择位置
    private var selectPosition = 0

    companion object {
        const val TYPE_COPY = 2
        const val TYPE_DELETE = 1
    }

    init {
        contentView = binding.root
        height = 40f.dp2PxInt
        isOutsideTouchable = true
        binding.tvCopy.setOnClickListener {
            onItemClick(selectPosition, TYPE_COPY)
            dismiss()
        }
        binding.tvDelete.setOnClickListener {
            onItemClick(selectPosition, TYPE_DELETE)
            dismiss()
        }
        setTouchInterceptor { _, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                cancelTime = System.currentTimeMillis()
                dismiss()
            }
            false
        }
    }

    /**
     * 弹出框结束点击后的200毫秒内是否显示弹出框
     */
    fun isShowByDelay(): Boolean {
        return System.currentTimeMillis() - cancelTime < 200L
    }

    private fun handleOption(sceneCount: Int) {
        binding.tvDelete.setVisible(sceneCount > 1)
        // Width reads the field, which showAsAnchorTop sets just before this call, so a single
        // scene gets the narrow 45dp copy-only layout and larger counts get 93dp.
        width = if (this.sceneCount == 1) 45.dp2PxInt else 93f.dp2PxInt
    }

    fun showAsAnchorTop(position: Int, sceneCount: Int, anchor: View) {
        selectPosition = position
        this.sceneCount = sceneCount
        handleOption(sceneCount)
        // The popup is centered horizontally. The y offset moves it up by the anchor height, the
        // popup height and 8dp, leaving its bottom 8dp above the anchor's top; at density 3 with a
        // 100 px anchor this is -(100 + 120 + 24) = -244.
        showAsDropDown(anchor, -(width - anchor.width) / 2, -(anchor.height + height + 8f.dpInt))
    }
}
