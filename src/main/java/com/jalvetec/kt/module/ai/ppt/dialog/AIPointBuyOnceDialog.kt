/*
 * Shows a centered confirmation for a one-time point purchase, with the item name, point amount
 * and price, plus cancel and buy buttons. Everything is filled in and wired inside show(), and
 * each button calls hide() before passing the clicked view to the caller's listener.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.content.Context
import android.view.View
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptDialogBuyOncePointBinding
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog

class AIPointBuyOnceDialog(
    context: Context, val buyName: String, val point: Int, val price: String, val onCancel: View.OnClickListener,
    val onBuy: View.OnClickListener,
) : BaseCenterDialog(context) {
    override fun getResId(): Int {
        return R.layout.kt_ai_ppt_dialog_buy_once_point
    }

    override fun initView(contentView: View) {
    }

    /**
     * The binding is made from the already-inflated contentView on every call, so the texts and
     * click handlers are set again each time the dialog is shown.
     */
    override fun show() {
        val binding = KtAiPptDialogBuyOncePointBinding.bind(contentView)

        binding.dialogBuyPointType.text = buyName
        binding.dialogBuyPointValue.text = point.toString()
        // The price string is shown as given after a yuan sign, so "9.9" displays as "¥9.9"; no
        // number formatting is applied.
        binding.dialogBuyPointPriceValue.text = "¥$price"
        
        binding.dialogBuyPointCancel.onClick {
            hide()
            onCancel.onClick(it)
        }

        binding.dialogBuyPointBuy.onClick {
            hide()
            onBuy.onClick(it)
        }

        // This is set before super.show(), so a touch outside the dialog can't close it without
        // either callback running.
        dialog.setCanceledOnTouchOutside(false)
        super.show()
    }

}
