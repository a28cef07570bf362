/*
 * Implements WidgetProvide by building the pay module's dialogs and bottom sheets and by handing
 * out the VIP manager and order model. The failure and coin-use dialogs are shown at once on the
 * given FragmentManager. The purchase sheets and the center tip are returned unshown, and the
 * caller displays them. Both purchase sheets are set up the same way: they open expanded, cannot
 * be dragged and ignore back presses. The margin-top variant reuses the role builder and then sets
 * one extra field. init stores a Context, which none of the shown methods read.
 */
package com.jalvetec.standard.ui.vip

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalvetec.framework.utils.validation.FormatValidationTools
import com.jalvetec.kt.module.account.utils.AccountMgr
import com.jalvetec.kt.module.entity.http.meta_shop.MetaShopBean
import com.jalvetec.kt.module.router.pay.service.CoinUseCallback
import com.jalvetec.kt.module.router.pay.service.IVIPMgr
import com.jalvetec.kt.module.router.pay.service.PayFailureCallback
import com.jalvetec.kt.module.router.pay.service.PayOrderModel
import com.jalvetec.kt.module.router.pay.service.PurchaseEventListener
import com.jalvetec.kt.module.router.pay.service.PurchaseRoleEventListener
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.standard.ui.pay.CenterTextTipFragment
import com.jalvetec.standard.ui.pay.CoinUseDialog
import com.jalvetec.standard.ui.pay.PayOrderModelImpl
import com.jalvetec.standard.ui.pay.PurchaseRoleFragment
import com.jalvetec.standard.ui.pay.PurchaseTimeFragment

class WidgetProvideImpl: WidgetProvide {
    /**
     * Set by init and not read by any method here.
     */
    private var context: Context? = null
    override fun init(context: Context?) {
        this.context = context
    }

    override fun showPayFailureDialog(
        manager: FragmentManager,
        errStr: String,
        content: String,
        callback: PayFailureCallback?
    ) {
        val bundle = Bundle()
        // Values that FormatValidationTools.isEmpty rejects are left out, so the dialog finds the
        // key missing rather than holding that value.
        if(!FormatValidationTools.isEmpty(errStr)) {
            bundle.putString("errStr", errStr)
        }
        if(!FormatValidationTools.isEmpty(content)) {
            bundle.putString("content", content)
        }
        val dialog = PayFailureDialog()
        dialog.arguments = bundle
        // The callback is assigned as a plain field, not stored in the arguments bundle.
        dialog.callback = callback
        dialog.show(manager, "failure")
    }

    override fun showCoinUseDialog(manager: FragmentManager, price: String, callback: CoinUseCallback) {
        CoinUseDialog.newDialog(price, callback).show(manager, "")
    }

    override fun getVipMgr(): IVIPMgr {
        // Returns the shared VIPMgr.instance rather than creating a new manager.
        return VIPMgr.instance
    }

    override fun isTemporaryVIP(): Boolean {
        val userEntity = AccountMgr.getAccountInfo()
        // True only when an account exists and its isTmp flag equals 1; a null account yields
        // false.
        return userEntity?.isTmp == 1

    }

    override fun getPurchaseTimeFragment(
        pageSource: String,
        purchaseEventListener: PurchaseEventListener?
    ): BottomSheetDialogFragment {
        return PurchaseTimeFragment().apply {
            // Together with the flags below, the sheet opens in the expanded state, cannot be
            // dragged and does not close on back.
            peekHeight = -1
            expandHeight = -2
            allowBackClose = false
            this.isDraggable = false
            this.skipCollapsed = false
            this.initState = BottomSheetBehavior.STATE_EXPANDED
            this.pageSource = pageSource
            this.purchaseEventListener = purchaseEventListener
        }
    }

    override fun getPurchaseRoleFragment(
        shopBean: MetaShopBean,
        chartletType: String,
        pageSource: String,
        purchaseEventListener: PurchaseRoleEventListener
    ): BottomSheetDialogFragment {
        return PurchaseRoleFragment().apply {
            peekHeight = -1
            expandHeight = -2
            allowBackClose = false
            this.isDraggable = false
            this.skipCollapsed = false
            this.initState = BottomSheetBehavior.STATE_EXPANDED
            this.purchaseEventListener = purchaseEventListener
            this.shopBean = shopBean
            this.chartletType = chartletType
            this.pageSource = pageSource
        }
    }

    override fun getPurchaseRoleFragment(
        shopBean: MetaShopBean,
        chartletType: String,
        pageSource: String,
        showMarginTop: Int,
        purchaseEventListener: PurchaseRoleEventListener
    ): BottomSheetDialogFragment {
        val dialog = getPurchaseRoleFragment(shopBean, chartletType, pageSource, purchaseEventListener)
        (dialog as PurchaseRoleFragment).showMarginTop = showMarginTop
        return dialog
    }

    override fun getCenterTipFragment(title: String, content: String): DialogFragment {
        return CenterTextTipFragment().apply {
            this.title = title
            this.textContent = content
        }
    }

    override fun getPayOrderModel(): PayOrderModel {
        // A new PayOrderModelImpl is created on every call, so callers share no order state.
        return PayOrderModelImpl()
    }

}
