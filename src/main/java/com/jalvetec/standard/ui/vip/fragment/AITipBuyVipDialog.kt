/*
 * Confirmation dialog that fills a string resource with three fixed tip phrases, shows each phrase
 * in bold, and offers confirm and cancel buttons. Confirm runs the optional confirmClick callback
 * set by the caller and then closes the dialog; cancel only closes it.
 */
package com.jalvetec.standard.ui.vip.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.DialogAiVipBuyTipBinding

class AITipBuyVipDialog : BaseBindDialogFragment<DialogAiVipBuyTipBinding>() {

    var confirmClick: (() -> Unit)? = null

    override fun init(savedInstanceState: Bundle?) {
        val string = getString(R.string.digital_vip_tip_content)
        val tip1 = "仅限使用于AI动画生成"
        val tip2 = "一次性生成内容"
        val tip3 = "不可二次编辑"
        // The resource string must hold three %s slots, which are filled in order with tip1, tip2
        // and tip3.
        val content = String.format(string, tip1, tip2, tip3)

        // Each bold span runs from the first occurrence of its tip to that index plus the tip's
        // length, so every tip must appear in the formatted text.
        val ss = SpannableString(content)
        ss.setSpan(
            StyleSpan(Typeface.BOLD), content.indexOf(tip1),
            content.indexOf(tip1) + tip1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            StyleSpan(Typeface.BOLD), content.indexOf(tip2),
            content.indexOf(tip2) + tip2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            StyleSpan(Typeface.BOLD), content.indexOf(tip3),
            content.indexOf(tip3) + tip3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        layout.digitalVipTipContent.text = ss

        // When confirmClick is null, confirm just dismisses; dismissAllowingStateLoss does not
        // throw if the host has already saved its state.
        layout.tvBtnOk.setOnClickListener {
            confirmClick?.invoke()
            dismissAllowingStateLoss()
        }
        layout.tvBtnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {

    }
}
