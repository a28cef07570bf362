/*
 * Bottom sheet for paying a one-time purchase with either WeChat or Alipay. It shows the given
 * info and price text, and payType holds the current choice, starting as ALI_PAY. updateSelect
 * keeps that field and both option rows in step. The close button dismisses the sheet and calls
 * onCancel, while the pay button dismisses it and hands the current payType to onBuy. initView
 * runs only after super.onCreateView has returned the view.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptDialogBuyOncePointPayBinding
import com.jalvetec.laihuabase.base.BaseBottomSheetDialogFragment

class AIPointBuyOncePayDialog(
    private val info: String,
    private val price: String,
    private val onCancel: () -> Unit,
    private val onBuy: (PayType) -> Unit
) : BaseBottomSheetDialogFragment<KtAiPptDialogBuyOncePointPayBinding>() {
    
    /**
     * This default is shown as selected before any tap, so pressing pay straight away reports
     * ALI_PAY.
     */
    private var payType: PayType = PayType.ALI_PAY

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        initView()

        setCanceledOnTouchOutside(false)

        return view
    }

    private fun initView() {
        // Consume clicks on the root so they don't fall through
        layout.root.setOnClickListener {

        }

        layout.pptTextContentClose.setOnClickListener {
            this.dismissAllowingStateLoss()
            onCancel()
        }
        
        layout.buyOncePayInfo.text = info
        layout.buyOncePayPrice.text = price
        
        // This applies the default choice to the two rows before any click listener exists.
        updateSelect(payType)

        layout.buyOncePayWechat.onClick {
            // Tapping the option that is already selected is ignored.
            if (payType != PayType.WECHAT) {
                updateSelect(PayType.WECHAT)
            }
        }
        
        layout.buyOncePayAli.onClick {
            if (payType != PayType.ALI_PAY) {
                updateSelect(PayType.ALI_PAY)
            }
        }
        
        layout.buyOncePay.onClick {
            // The sheet is dismissed before onBuy runs. The state-loss variant does not throw if
            // the host state has already been saved.
            this.dismissAllowingStateLoss()
            onBuy(payType)
        }
    }
    
    /**
     * The field is written before the views change, so a later pay click reads exactly what the
     * rows show. Each branch selects one row and shows its status view, then deselects the other
     * row and sets its status to INVISIBLE rather than removing it.
     */
    private fun updateSelect(payType: PayType) {
        this.payType = payType
        
        when (payType) {
            PayType.WECHAT -> {
                layout.buyOncePayWechat.isSelected = true
                layout.buyOncePayWechatStatus.setVisible(View.VISIBLE)

                layout.buyOncePayAli.isSelected = false
                layout.buyOncePayAliStatus.setVisible(View.INVISIBLE)
            }

            PayType.ALI_PAY -> {
                layout.buyOncePayWechat.isSelected = false
                layout.buyOncePayWechatStatus.setVisible(View.INVISIBLE)

                layout.buyOncePayAli.isSelected = true
                layout.buyOncePayAliStatus.setVisible(View.VISIBLE)
            }
        }
    }

    enum class PayType {
        WECHAT, ALI_PAY
    }
}
