/*
 * Shows a bottom sheet where the user buys a playback-duration package with coin balance. On
 * creation it sets up a three-column grid, asks the view model for the price list, refreshes the
 * balance, and fills the grid with placeholder cells under a mask. When the real list arrives, the
 * first package is selected, the grid is refilled and the mask animates away. Tapping a cell
 * changes selectCoin and redraws the grid. Confirm either pays through the view model or offers
 * the coin purchase sheet, and results are reported to purchaseEventListener.
 */
package com.jalvetec.standard.ui.pay

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.centerLine
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.pay.CoinEntity
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.BalanceProvider
import com.jalvetec.kt.module.router.pay.service.PurchaseEventListener
import com.jalvetec.laihuabase.base.BaseVMBottomSheetDialogFragment
import com.jalvetec.laihuabase.widget.itemdecoration.CustomerSpaceGridDecoration
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.FragmentPurchaseTimeBinding
import com.jalvetec.module.pay.databinding.ItemPurchaseTimeBinding
import com.jalvetec.standard.ui.pay.business.PayBusiness
import com.jalvetec.standard.ui.pay.util.PayUtil
import com.jalvetec.standard.ui.pay.vmcp.PayViewModelCp
import com.jalvetec.xlog.JalvetecLogger

class PurchaseTimeFragment : BaseVMBottomSheetDialogFragment<PayViewModelCp, FragmentPurchaseTimeBinding>() {

    /**
     * Set by the caller. It gets onBuyResult after each pay result and onCancel on every
     * dismissal, so a successful purchase, which calls dismiss, triggers both.
     */
    var purchaseEventListener: PurchaseEventListener? = null
    /**
     * Chosen package: null until data loads, then the first item, then whatever cell was last
     * tapped. The item binder compares against it to pick the highlighted background.
     */
    var selectCoin: CoinEntity? = null
    var pageSource = ""

    /**
     * Placeholder repeated by setPreview; every preview cell holds this same instance.
     */
    private val previewData = CoinEntity(0, "0", "0星币", 0, "0星币")
    private val balanceHelp: BalanceProvider by lazy { PayRouter.getBalanceProvider() }
    /**
     * Shared by the recharge and confirm buttons, so a tap on either within 1000 ms of the last
     * accepted tap on either is dropped.
     */
    private val timeShield = TimeShield()
    /**
     * Built during construction; its cell click handler reads mCoinPriceList, not the adapter's
     * own data.
     */
    val mAdapter: AcrobatBindAdapter<CoinEntity> = this.getAdapter()
    /**
     * Holds the last non-empty list from the view model and backs cell taps by adapter position.
     */
    val mCoinPriceList = ArrayList<CoinEntity>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The grid setup and the calls after it all use layout, so they follow the base class
        // inflation.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        with(layout.rcv){
            layoutManager = GridLayoutManager(localContext,3)
            adapter = mAdapter
            addItemDecoration(
                CustomerSpaceGridDecoration(resources.getDimensionPixelOffset(R.dimen.buy_time_margin_left_right), 0, 10f.dpInt, 6f.dpInt)
            )
        }
        // The balance and list requests go out before the placeholders are shown; the placeholders
        // are replaced when mPlaybackPriceListObserver emits a non-empty list.
        initData()
        setOnClick()
        setPreview()
        return view
    }

    private fun initData() {
        mViewModel.requestPlaybackDurationList()
        updateBalance()
    }

    private fun updateBalance(){
        addDisposable(balanceHelp.refreshBalance {
            // The errorBalance sentinel shows the provider's error text instead of a formatted
            // price.
            if (it == BalanceProvider.errorBalance) {
                layout.buyTimeBalance.text = "账户余额: ${BalanceProvider.displayErrorBalance}"
            } else {
                layout.buyTimeBalance.text = "账户余额: ${LhStringUtils.getDisplayPrice(it.toString())}星币"
            }
        })
    }

    private fun setOnClick() {
        layout.buyTimeClose.onClick { dismiss() }
        layout.buyTimeRecharge.onClick {
            if (timeShield.inShield(1000)) {
                return@onClick
            }
            // Restarts the 1000 ms window only for accepted taps.
            timeShield.newShield()
            openPurchaseCoin()
        }
        layout.buyTimeConfirm.onClick {
            if (timeShield.inShield(1000)) return@onClick
            timeShield.newShield()
            // With a selection, pay only if the balance covers its price; otherwise show the
            // low-balance prompt, whose opener leads back to openPurchaseCoin here. With no
            // selection, only a toast is shown.
            selectCoin?.let {
                if (balanceHelp.isEnough(it.price)){
                    mViewModel.payForBroadcastTimes(it.id.toString(), pageSource)
                }else{
                    PayUtil.showBalanceNotEnough(localContext, PurchaseTimeFragmentCoinPurchaseOpener(this@PurchaseTimeFragment))
                } }?: toastS("请选择一个商品") }
    }

    /**
     * Opens the coin sheet fully expanded, not draggable, with back-close off. Its listener
     * ignores cancel and refreshes this sheet's balance after any purchase result, success or
     * failure.
     */
    fun openPurchaseCoin(){
        PurchaseCoinFragment().apply {
            peekHeight = -1
            expandHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            allowBackClose = false
            isDraggable = false
            skipCollapsed = false
            initState = BottomSheetBehavior.STATE_EXPANDED
            purchaseEventListener = object : PurchaseEventListener {
                override fun onCancel() {
                }

                override fun onBuyResult(coinEntity: CoinEntity, success: Boolean) {
                    this@PurchaseTimeFragment.updateBalance()
                }
            }
        }.show(parentFragmentManager, "buy_coin")
    }


    private fun setPreview() {
        val mList = ArrayList<CoinEntity>()
        // Six placeholders fill two rows of the three-column grid.
        for (i in 0 until 6) {
            mList.add(previewData)
        }
        mAdapter.setData(mList)
        layout.buyTimeMask.apply {
            // The mask stays up until animationHideMask is posted after real data arrives.
            maskViewCallBack = PurchaseTimeFragmentPreviewMaskConfigurer
            afterAnimationGone = true
        }
    }

    override fun initVM(): PayViewModelCp {
        return PayViewModelCp(PayBusiness())
    }

    override fun initObserve() {
        with(mViewModel) {
            mUiState.observe(this@PurchaseTimeFragment) {
                it.showError?.let { ToastUtils.show(it) }
            }
            mPlaybackPriceListObserver.observe(this@PurchaseTimeFragment) {
                // An empty list is ignored, so the placeholders, the mask and a null selectCoin
                // all remain.
                if (it.isEmpty()) return@observe
                mCoinPriceList.clear()
                mCoinPriceList.addAll(it)
                // The first package becomes the default selection, and its price is written into
                // the confirm label.
                mCoinPriceList.getSafeNull(0)?.let {
                    selectCoin = it
                   setRechargeText(it)
                }
                mAdapter.setData(mCoinPriceList)
                layout.buyTimeMask.apply {
                    // Posted so the mask hides on a later pass of the view's message queue, after
                    // setData.
                    post { animationHideMask() }
                }
            }
            mPayForBroadcastTimes.observe(this@PurchaseTimeFragment) {
                if (it) {
                    JalvetecLogger.i("购买时长套餐成功")
                    dismiss()
                    toastS("购买成功")
                } else {
                    JalvetecLogger.w("购买时长套餐失败")
                    toastS("购买失败")
                }
                // Reported for both outcomes. selectCoin!! relies on the confirm path, which pays
                // only with a selection.
                purchaseEventListener?.onBuyResult(selectCoin!!, it)
            }
        }
    }

    private fun getAdapter() = AcrobatBindAdapter<CoinEntity>({
        with(AcrobatBindDSL<CoinEntity, ItemPurchaseTimeBinding>()) {
            showItem { d, i, view ->
                view.root.tag = i
                // Each cell shows the title, the formatted price, and an original price only when
                // one is present.
                view.tvRechargeTime.text = d.title
                view.tvRechargeTimePrice.text = LhStringUtils.getDisplayPrice(d.price)
                LhStringUtils.getDisplayPrice(d.originalPrice).let {
                    if (it.isValid()) {
                        view.tvRechargeTimePriceOrigin.text = "币$it"
                    } else {
                        view.tvRechargeTimePriceOrigin.text = null
                    }
                    // Hidden when the formatted original price is invalid or exactly "0".
                    view.tvRechargeTimePriceOrigin.setVisible( it.isValid() && it != "0")
                }
                // Uses equality with selectCoin; during preview selectCoin is null, so no
                // placeholder is highlighted.
                if (selectCoin == d){
                    view.rechargeTimeShadowSelectStatus.setBackgroundResource(R.drawable.bg_recharge_time_select)
                }else{
                    view.rechargeTimeShadowSelectStatus.setBackgroundResource(R.drawable.bg_recharge_item_price_normal)
                }
            }
            onViewCreate { _, view, holder ->
                view.root.setOnClickListener {
                    // During preview mCoinPriceList is empty, so the lookup by position finds no
                    // item and selectCoin becomes null.
                    selectCoin = mCoinPriceList.getSafeNull(holder.bindingAdapterPosition)
                    selectCoin?.let { it1 ->
                        setRechargeText(it1)
                    }
                    // Rebinds the whole grid so both the old and the new selection redraw their
                    // backgrounds.
                    mAdapter.notifyDataSetChanged()
                }
                view.tvRechargeTimePriceOrigin.centerLine(true)
            }
            items.add(build().apply { bindingClass = ItemPurchaseTimeBinding::class.java })
        }
    })

    fun setRechargeText(entity: CoinEntity){
        // Confirm label embeds the chosen package's formatted price followed by the coin unit.
        layout.buyTimeConfirm.text = "确认支付" + LhStringUtils.getDisplayPrice(entity.price) + "星币"
    }

    /**
     * requireContext throws when the fragment is not attached, so that case falls back to the
     * application context.
     */
    private val localContext: Context get() = try {
        requireContext()
    } catch (e: Exception) {
        Utils.getApplication()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires on every dismissal: the close button, a successful purchase, or any other
        // dismissal.
        purchaseEventListener?.onCancel()
    }



}
