/*
 * Shows a bottom-sheet dialog where the user picks one of a shop item's pay options from a
 * two-column grid and confirms the purchase with the coin balance. The view setup first fills the
 * grid with two placeholder cards under a mask, starts a balance refresh, then swaps in the real
 * options from shopBean and hides the mask. The selected option (selectPay) and the fetched
 * balance together decide the confirm-button text and whether the not-enough hint shows, so both
 * setters end by redrawing the balance text. Confirm either passes the selection to
 * PayUtil.showBuyRole or opens the top-up flow, whose purchase result triggers another balance
 * refresh.
 */
package com.jalvetec.standard.ui.pay

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getSafe
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.meta_shop.BaseMetaShopBean
import com.jalvetec.kt.module.entity.http.meta_shop.MetaShopBean
import com.jalvetec.kt.module.entity.http.pay.CoinEntity
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.BalanceProvider
import com.jalvetec.kt.module.router.pay.service.PurchaseEventListener
import com.jalvetec.kt.module.router.pay.service.PurchaseRoleEventListener
import com.jalvetec.laihuabase.base.BaseVMBottomSheetDialogFragment
import com.jalvetec.laihuabase.widget.itemdecoration.CustomerSpaceGridDecoration
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.FragmentPurchaseRoleBinding
import com.jalvetec.module.pay.databinding.ItemPurchaseRoleBinding
import com.jalvetec.standard.ui.pay.business.PayBusiness
import com.jalvetec.standard.ui.pay.util.PayUtil
import com.jalvetec.standard.ui.pay.vmcp.PayViewModelCp
import com.jalvetec.xlog.JalvetecLogger

class PurchaseRoleFragment : BaseVMBottomSheetDialogFragment<PayViewModelCp, FragmentPurchaseRoleBinding>() {

    var shopBean: MetaShopBean? = null
    //剪影底图距离顶部高度
    var showMarginTop = 0
    private var userBalance = 0F


    var purchaseEventListener: PurchaseRoleEventListener? = null

    /**
     * One placeholder option, shown twice by setPreview while the real options are not yet bound.
     */
    private val previewData = BaseMetaShopBean.PayInfo("0", "0", "0星绘币", "0.0", "0.0", "时长套餐")

    /**
     * Only setSelectPay may change it, so the button text and balance hint always follow the
     * current selection.
     */
    internal var selectPay: BaseMetaShopBean.PayInfo? = null
        private set
    var chartletType: String = ""
    var pageSource : String =""


    /**
     * Built when the fragment is constructed; it stays the same adapter for the fragment's life,
     * so later setData calls swap only its contents.
     */
    internal val mAdapter = getAdapter()
    internal val mCoinPriceList: MutableList<BaseMetaShopBean.PayInfo> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        layout.rcv.run {
            layoutManager = GridLayoutManager(localContext, 2)
            adapter = mAdapter
            addItemDecoration(
                    CustomerSpaceGridDecoration(
                            this.resources.getDimensionPixelOffset(R.dimen.buy_role_margin_left_right),
                            0,
                            10F.getDpInt(),
                            this.resources.getDimensionPixelOffset(R.dimen.buy_role_margin_left_right)
                    )
            )
        }
        // Order matters: the balance request starts before the grid is filled, and the
        // placeholders are bound before the real list so the mask has something to cover.
        getInitData()
        setOnClick()
        setPreview()

        // A bad argument is only logged; a null shopBean still returns below, leaving the
        // placeholder grid and mask on screen.
        if (shopBean == null || chartletType.isBlank()) {
            JalvetecLogger.e("参数错误")
        }
        val list = shopBean?.getPayInfoBean() ?: return view
        // The first option is preselected, so confirm works without a tap.
        setSelectPay(list.getSafe(0))
        mCoinPriceList.clear()
        mCoinPriceList.addAll(list)
        // The cast holds because mCoinPriceList is created by arrayListOf.
        mAdapter.setData(mCoinPriceList as ArrayList<BaseMetaShopBean.PayInfo>)
        layout.buyRoleMask.animationHideMask()
        return view
    }

    private fun getInitData() {
        updateBalance()
    }

    private fun setUserBalance(value: Float) {
        userBalance = value
        updateBalanceText()
    }

    private fun updateBalance() {
        addDisposable(
                balanceHelp.refreshBalance { setUserBalance(it) }
        )
    }

    private fun updateBalanceText() {
        // The provider's error sentinel is shown as its display text; the early return leaves the
        // not-enough hint in whatever state it last had.
        if (userBalance == BalanceProvider.errorBalance) {
            //PayRouter得balance获取有问题
            layout.buyRoleBalance.text = "账户余额: ${BalanceProvider.displayErrorBalance}"
            return
        }
        layout.buyRoleBalance.text = buildSpannedString {
            append("账户余额: ")
            bold {
                append(LhStringUtils.getDisplayPrice(userBalance.toString()))
            }
            append(" 星绘币")
        }
        // With no selection the price becomes an empty string, and the provider's isEnough decides
        // how that reads.
        layout.buyRoleBalanceNotEnough.setVisible(!balanceHelp.isEnough(selectPay?.price.orEmpty()))
    }

    private fun setOnClick() {
        layout.buyRoleClose.onClick {
            dismiss()
        }
        layout.buyRoleConfirm.onClick {
            // A click goes through only when the shield is not still active within 1000; newShield
            // then restarts it before any other check, so even a click that ends in the "choose an
            // item" toast blocks the next one.
            if( !timeShield.inShield(1000) ){
                timeShield.newShield()
                val pay = selectPay

                pay ?: run {
                    toastS("请选择一个商品")
                    return@onClick
                }

                // Enough balance passes the chosen option on to showBuyRole; otherwise
                // showBalanceNotEnough is given an opener for this fragment's top-up flow.
                if (balanceHelp.isEnough(pay.price)) {
                    val fragmentManager = requireContext()
                    PayUtil.showBuyRole( fragmentManager, PurchaseRoleFragmentSetOnClickClosure2x1x1(this@PurchaseRoleFragment, pay))
                } else {
                    PayUtil.showBalanceNotEnough( localContext, PurchaseRoleFragmentCoinPurchaseOpener(this@PurchaseRoleFragment))
                }
            }

        }
        val listener = View.OnClickListener {
            CenterTextTipFragment().apply {
                title = "购买须知"
                textContent = "1.付费模式:按天订阅套餐有效内使用;\n2.续费模式:即将到期时，支持在我的数字人进行续费。\n3.使用范围:限在星绘app平台使用数字人制作动画/视频等;\n4.退换说明:商品为虚拟服务，购买后平台不支持退换，请谨慎选购;"
                // Only with a set top offset are the notice's margins overridden; the bottom
                // margin is this sheet's root height as measured when the tip is tapped.
                if (this@PurchaseRoleFragment.showMarginTop != 0) {
                    this.betweenToTopMargin = this@PurchaseRoleFragment.showMarginTop
                    this.betweenToBottomMargin = this@PurchaseRoleFragment.layout.root.measuredHeight
                }
            }.show(parentFragmentManager, "buy_tip")
        }
        layout.buyRoleTip.setOnClickListener(listener)
        layout.buyRoleTipIv.setOnClickListener(listener)


    }

    /**
     * The coin sheet opens fully expanded, cannot be dragged, and cannot be closed with back.
     */
    internal fun openPurchaseCoin() {
        val dialog = PurchaseCoinFragment()
        dialog.peekHeight = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.expandHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.allowBackClose = false
        dialog.isDraggable = false
        dialog.skipCollapsed = false
        dialog.initState = BottomSheetBehavior.STATE_EXPANDED
        dialog.purchaseEventListener = object : PurchaseEventListener{
            override fun onCancel() {

            }

            // The balance is refetched after every result, successful or not, so the text and hint
            // reflect the new amount.
            override fun onBuyResult(coinEntity: CoinEntity, success: Boolean) {
                updateBalance()
            }
        }
        dialog.show(parentFragmentManager, "buy_coin")
    }

    /**
     * selectPay must be assigned before updateBalanceText runs, because that method reads it to
     * decide the not-enough hint.
     */
    internal fun setSelectPay(value: BaseMetaShopBean.PayInfo?) {
        selectPay = value
        setRechargeText(selectPay)
        updateBalanceText()
    }

    private fun setPreview() {
        val list = arrayListOf<BaseMetaShopBean.PayInfo>()
        // Two entries reference the same previewData instance.
        for (i in 0 until 2) {
            list.add(previewData)
        }
        mAdapter.setData(list)
        layout.buyRoleMask.maskViewCallBack = PurchaseRoleFragmentPreviewMaskConfigurer
        layout.buyRoleMask.afterAnimationGone = true
    }

    override fun initVM(): PayViewModelCp = PayViewModelCp(PayBusiness())

    override fun initObserve() {
        mViewModel.run {
        }
    }

    private val timeShield = TimeShield()

    /**
     * Created on first use, which is the balance refresh started during view creation.
     */
    private val balanceHelp by lazy {
        PayRouter.getBalanceProvider()
    }

    /**
     * One item type: ItemPurchaseRoleBinding rows bound and wired by this fragment's binder and
     * click-setup classes.
     */
    private fun getAdapter() = AcrobatBindAdapter<BaseMetaShopBean.PayInfo> {
        val dsl = AcrobatBindDSL<BaseMetaShopBean.PayInfo, ItemPurchaseRoleBinding>()
        dsl.showItem(PurchaseRoleFragmentPayOptionBinder(this@PurchaseRoleFragment))
        dsl.onViewCreate(PurchaseRoleFragmentPayOptionClickSetup(this@PurchaseRoleFragment))
        val item = dsl.build()
        item.bindingClass = ItemPurchaseRoleBinding::class.java
        items.add(item)
    }

    private fun setRechargeText(entity: BaseMetaShopBean.PayInfo?) {
        if (entity == null) {
            layout.buyRoleConfirm.text = "确认支付"
            return
        }
        // Button text combines the selected price, formatted by getDisplayPrice, with the confirm
        // label.
        layout.buyRoleConfirm.text = "币 ${LhStringUtils.getDisplayPrice(entity.price)} / 确认支付"
    }

    /**
     * Falls back to the application context when the fragment is not attached, so view setup and
     * dialogs still get a Context.
     */
    private val localContext: Context
        get() {
            return try {
                requireContext()
            } catch (e: Exception) {
                Utils.getApplication()
            }
        }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onCancel fires on every dismiss, whether it comes from the close button or from anything
        // else.
        purchaseEventListener?.onCancel()
    }
}
