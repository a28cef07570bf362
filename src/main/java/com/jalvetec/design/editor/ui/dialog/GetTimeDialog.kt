/*
 * Shows a centred dialog announcing the time package granted to a logged-in user, or a fixed
 * zero-seconds text otherwise, and closes it on its button or a touch outside. initView fills the
 * text and sets the cancel rules; onStart, running once the dialog exists, sizes and styles its
 * window from the base class's setter hooks.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.databinding.DDialogGettimeBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.utils.TimeTool

/**
 * time is parsed with toLong, so it must be a whole decimal number, or initView throws
 * NumberFormatException when an account is logged in.
 */
class GetTimeDialog(var time: String) : BaseTranslucentDialogFragment<DDialogGettimeBinding>() {
    override fun setWidth(): Int {
        return (getScreenWidth() - 80.dp2px())
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogGettimeBinding {
        return DDialogGettimeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        if (AccountMgrV2.hasLogin()) {
            binding.tvContent.text = "恭喜你获得${TimeTool.formatTimeChinese(time.toLong())}时长包"
        } else {
            binding.tvContent.text = "0秒"
        }
        binding.btnBuy.setOnClickListener { dismiss() }
        cancelManualCancel()
    }

    private fun cancelManualCancel() {
        dialog?.setCanceledOnTouchOutside(true)
        // Consume the back key so the dialog is not dismissed by it
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    fun show(act: FragmentActivity) {
        show(act.supportFragmentManager, "GetTimeDialog")
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        params?.gravity = setGravity()
        // A setter result equal to DEFAULT falls back to MATCH_PARENT width, WRAP_CONTENT height
        // and a transparent background, and leaves the animations as they are; setWidth here is
        // screen width less 80 dp, so the width fallback is not taken.
        params?.width = if (setWidth() != DEFAULT) setWidth() else WindowManager.LayoutParams.MATCH_PARENT
        params?.height = if (setHeight() != DEFAULT) setHeight() else WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setBackgroundDrawableResource(if (setBackgroundDrawable() != DEFAULT) setBackgroundDrawable() else android.R.color.transparent)
        if (setAnimations() != DEFAULT) {
            window?.setWindowAnimations(setAnimations())
        }
        window?.decorView?.setPadding(DEFAULT, DEFAULT, DEFAULT, DEFAULT)
    }

    override fun isTranslucent(): Boolean = true

    override fun setGravity(): Int = Gravity.CENTER
}
