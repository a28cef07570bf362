/*
 * ARouter service supplying pay-related UI: purchase bottom sheets for time and roles, a centered
 * tip dialog, and failure and coin-use dialogs. It also gives access to the order model and the
 * VIP manager. The getters return fragments for the caller to show. The show methods take a
 * FragmentManager and return nothing.
 */
package com.jalvetec.kt.module.router.pay.service

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalvetec.kt.module.entity.http.meta_shop.MetaShopBean

interface WidgetProvide : IProvider {
    fun getPurchaseTimeFragment(pageSource: String,purchaseEventListener:PurchaseEventListener?=null): BottomSheetDialogFragment

    fun getPurchaseRoleFragment(shopBean: MetaShopBean, chartletType: String, pageSource: String, purchaseEventListener: PurchaseRoleEventListener): BottomSheetDialogFragment

    /**
     * Overload that adds a showMarginTop value to the arguments of the one above.
     */
    fun getPurchaseRoleFragment(shopBean: MetaShopBean, chartletType: String, pageSource: String, showMarginTop:Int, purchaseEventListener: PurchaseRoleEventListener): BottomSheetDialogFragment

    fun getCenterTipFragment(title: String, content: String): DialogFragment

    fun showPayFailureDialog(manager: FragmentManager, errStr: String = "", content: String = "", callback: PayFailureCallback? = null)

    fun showCoinUseDialog(manager: FragmentManager, price: String, callback: CoinUseCallback)

    fun getPayOrderModel(): PayOrderModel

    fun getVipMgr(): IVIPMgr

    fun isTemporaryVIP(): Boolean

}
