/*
 * Builds the payment prompts used around checkout: two confirmation dialogs and a preconfigured
 * coin purchase bottom sheet. Both dialogs share one layout, with a plain cancel item and an
 * action item. The dialogs are shown immediately, while the sheet is only returned for the caller
 * to display.
 */
package com.jalvetec.standard.ui.pay.util

import android.content.Context
import com.jalvetec.kt.module.base.dialog.CommonTipDialog
import com.jalvetec.kt.module.router.pay.service.PurchaseEventListener
import com.jalvetec.standard.ui.pay.PurchaseCoinFragment

class PayUtil {
    companion object {
        /**
         * The cancel item carries no action; clickGo, if given, is attached only to the second
         * item.
         */
        fun showBalanceNotEnough(context: Context, clickGo: (() -> Unit)? = null) {
            val cancel = CommonTipDialog.Item("取消")
            val toPurchase = CommonTipDialog.Item("去充值", clickGo)
            val dialog = object : CommonTipDialog(
                context,
                "账户余额不足",
                "当前账户来画币余额不足，无法完成支付，请先充值后购买",
                cancel,
                toPurchase
            ) {
                // Pins the platform dialog animation; the empty setter discards any value the base
                // class assigns.
                override var animStyleId: Int
                    get() = android.R.style.Animation_Dialog
                    set(value) {}
            }
            dialog.show()
        }

        fun showBuyRole(context: Context, clickGo: (() -> Unit)? = null) {
            // Same layout as showBalanceNotEnough, but both items are bold.
            val cancel = CommonTipDialog.Item("取消").apply { this.bold = true }
            val toPurchase = CommonTipDialog.Item("确定", clickGo).apply { this.bold = true }
            val dialog = object : CommonTipDialog(
                context,
                "确认支付？",
                "确认后将扣除您的来画币余额？",
                cancel,
                toPurchase
            ) {
                override var animStyleId: Int
                    get() = android.R.style.Animation_Dialog
                    set(value) {}
            }
            dialog.show()
        }

        /**
         * Returns the configured fragment without showing it. Back-press closing and dragging are
         * switched off here, and the listener is handed to the fragment.
         */
        fun openPurchaseCoinFragment(listener: PurchaseEventListener, showBackLeftTop: Boolean = true) = PurchaseCoinFragment().apply {
            peekHeight = -1
            expandHeight = -2
            allowBackClose = false
            isDraggable = false
            skipCollapsed = false
            // 3: bottom sheet expanded state
            initState = 3
            this.showBackLeftTop = showBackLeftTop
            this.purchaseEventListener = listener
        }
    }
}
