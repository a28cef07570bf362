/*
 * Popup of fixed size, 120dp by 58dp, showing a message text; tapping anywhere on it opens the
 * message centre through MineRouter and then dismisses the popup.
 */
package com.jalvetec.kt.module.home.ui.widget

import android.content.Context
import android.view.LayoutInflater
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.home.databinding.KtHomeMsgPopupWindowBinding
import com.jalvetec.kt.module.router.mine.MineRouter
import com.jalvetec.laihuabase.base.BasePopupWindows

class HomeMsgPopupWindow(val context: Context) : BasePopupWindows(context) {

    private val binding = KtHomeMsgPopupWindowBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.root
        width = getDpInt(120f)
        height = getDpInt(58f)
        binding.root.setOnClickListener {
            MineRouter.startMessageCenterActivity()
            dismiss()
        }
    }

    /**
     * Besides the text, this turns off focus and outside touches, so the popup does not take input
     * focus.
     */
    fun setMsgText(str: String) {
        binding.tvMsg.text = str
        isOutsideTouchable = false
        isFocusable = false
    }
}
