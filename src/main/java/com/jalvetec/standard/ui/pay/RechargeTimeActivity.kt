/*
 * Shows a grid of playback-duration packages bought with the coin balance, lets the user pick one
 * and pay from that balance, or buy more coins when it falls short. Placeholder items are shown
 * first under a mask. When the view model delivers the price list, the first entry is preselected,
 * the pay button text is set and the mask hides. The selection lives in selectCoin, which both the
 * click handler and the item binder read, so each change redraws the whole grid. The balance label
 * refreshes on start, after a successful purchase, and after either top-up route reports success.
 */
package com.jalvetec.standard.ui.pay

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.centerLine
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.entity.http.pay.CoinEntity
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.BalanceProvider
import com.jalvetec.kt.module.router.pay.service.PurchaseEventListener
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.laihuabase.widget.itemdecoration.CustomerSpaceGridDecoration
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ActivityRechargeTimeBinding
import com.jalvetec.module.pay.databinding.ItemPurchaseTimeBinding
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.ui.pay.business.PayBusiness
import com.jalvetec.standard.ui.pay.util.PayUtil
import com.jalvetec.standard.ui.pay.vmcp.PayViewModelCp
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONObject

class RechargeTimeActivity :BaseBindVMActivity<PayViewModelCp,ActivityRechargeTimeBinding>(),View.OnClickListener {

    /**
     * Built during construction by getAdapter. Its lambdas read mCoinPriceList and selectCoin only
     * later, when items are bound or tapped.
     */
    val mAdapter: AcrobatBindAdapter<CoinEntity> = getAdapter()

    /**
     * Holds only the real price list. Taps index into it by adapter position, so while
     * placeholders are shown it is empty and a tap selects nothing.
     */
    val mCoinPriceList = arrayListOf<CoinEntity>()


    /**
     * The same instance is added six times by setPreview to fill the grid before the real data
     * arrives.
     */
    private val previewData = CoinEntity(0,"0","0来画币",0,"0来画币")

    private val balanceHelp by lazy {
        PayRouter.getBalanceProvider()
    }
    private val timeShield = TimeShield()


    override fun initVM(): PayViewModelCp {
        val business = PayBusiness()
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(business))[PayViewModelCp::class.java]
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)

        layout.ivBack.setOnClickListener(this)
        layout.tvRecharge.setOnClickListener(this)
        layout.tvRechargeCoin.setOnClickListener(this)

        layout.rcv.layoutManager =  GridLayoutManager(this,3)
        layout.rcv.adapter = mAdapter

        // Spacing values are converted from dp to pixels before they are passed to the decoration.
        val space = CustomerSpaceGridDecoration(15f.getDpInt(),0,10f.getDpInt(),14f.getDpInt())
        layout.rcv.addItemDecoration(space)
        trackEntryEvent()
        setPreview()
    }

    private fun trackEntryEvent(){
        val props = JSONObject().apply {
            put("source", "我的-我的钱包")
        }
        trackEvent("AvatarDurationPackage",props)
    }

    override fun initData() {
        mViewModel.requestPlaybackDurationList()
        updateBalance()
    }

    private fun updateBalance(){
        // The subscription is registered through addDispose. The sentinel errorBalance is shown as
        // a fixed display string instead of a formatted amount.
        addDispose(balanceHelp.refreshBalance {
            if (it==BalanceProvider.errorBalance){
                //需要显示异常余额
                layout.tvBalance.text = "账户余额: ${BalanceProvider.displayErrorBalance}"
            }else{
                layout.tvBalance.text = "账户余额: ${LhStringUtils.getDisplayPrice(it.toString())}来画币"
            }
        })
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            it.showError?.let { error ->
                ToastUtils.show(error)
            }
        }
        mViewModel.mPlaybackPriceListObserver.observe(this) {
            // An empty list is ignored, so the placeholders and the mask stay in place.
            if (it.isEmpty()) return@observe
            mCoinPriceList.clear()
            mCoinPriceList.addAll(it)
            // Whenever a new list arrives, the first entry replaces any earlier selection and
            // updates the pay button.
            getSafeNull(mCoinPriceList, 0)?.let { d->
                selectCoin = d
                setRechargeText(d)
            }

            mAdapter.setData(mCoinPriceList)
            layout.buyTimeMask.animationHideMask()
        }

        // Logs the result together with the title of the package that is currently selected.
        mViewModel.mPayForBroadcastTimes.observe(this){
            JalvetecLogger.d("购买时长包结果${it},${selectCoin?.title}")
            if (it){
                toastS("购买成功")
                // Marks the activity result as OK, so the caller learns that a purchase happened
                // even if the user does more afterwards.
                setResult(Activity.RESULT_OK)
                //刷新余额
                updateBalance()
            }else{
                toastS("购买失败")
            }
        }
    }

    /**
     * The item binder compares each row with this value using ==, so the highlight follows
     * CoinEntity equality rather than list position.
     */
    var selectCoin :CoinEntity?=null

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivBack -> {
                finish()
            }
            R.id.tvRecharge -> {
                // Taps within 1000 ms of the last accepted tap are dropped. newShield restarts
                // that window only for accepted taps.
                if(timeShield.inShield(1000)) return
                timeShield.newShield()
                selectCoin?.let {
                    // If the balance cannot cover the price, a dialog is shown instead, and its
                    // callback opens the coin purchase sheet.
                    if (balanceHelp.isEnough(it.price)){
                        //余额够，直接购买
                        mViewModel.payForBroadcastTimes(it.id.toString(),"我的钱包")
                    }else{
                        PayUtil.showBalanceNotEnough(this) { openPurchaseCoin() }
                    }
                }?:toastS("请选择一个商品")
            }
            R.id.tvRechargeCoin -> {
                // The top-up page reports a boolean result, and the balance is refreshed only when
                // it is true.
                ARouterManager.navigationForResult(this, "/pay/recharge",
                    "source" to "购买时长套餐-去充值","KEY_AUTO_CLOSE" to true){ result, _ ->
                    if (result) updateBalance()
                }
            }
        }
    }


    private fun openPurchaseCoin(){
        PurchaseCoinFragment().apply {
            peekHeight = -1
            expandHeight = -2
            // The sheet is configured so that the back key and dragging do not close it.
            allowBackClose = false
            isDraggable = false
            skipCollapsed = false
            initState = 3
            purchaseEventListener = object :PurchaseEventListener{
                override fun onCancel() {}
                // Refreshes the balance and dismisses the sheet whatever the value of success is.
                override fun onBuyResult(coinEntity: CoinEntity, success: Boolean) {
                    JalvetecLogger.i("来画币 充值成功,刷新余额")
                    updateBalance()
                    dismiss()
                }
            }
        }.show(supportFragmentManager,"buy_coin")
    }

    /**
     * Fills the grid with placeholders and sets the mask to be gone once its hide animation ends,
     * which the list observer later triggers.
     */
    private fun setPreview(){
        val temp = arrayListOf<CoinEntity>()
        for (i in 0 until 6){
            temp.add(previewData)
        }
        mAdapter.setData(temp)

        layout.buyTimeMask.maskViewCallBack = { }
        layout.buyTimeMask.afterAnimationGone = true
    }

    private fun getAdapter(): AcrobatBindAdapter<CoinEntity> = AcrobatBindAdapter<CoinEntity> {
        val coinPriceItem = AcrobatBindDSL<CoinEntity, ItemPurchaseTimeBinding>().apply {
            showItem { data, position, view: ItemPurchaseTimeBinding ->
                view.tvRechargeTime.text = data.title
                view.tvRechargeTimePrice.text = LhStringUtils.getDisplayPrice(data.price)
                val originPrice = LhStringUtils.getDisplayPrice(data.originalPrice)
                // The text is cleared when the price is invalid, so a recycled view does not keep
                // the previous row's value.
                if (originPrice.isValid()){
                    view.tvRechargeTimePriceOrigin.text = "币$originPrice"
                }else{
                    view.tvRechargeTimePriceOrigin.text = null
                }
                // The original price is also hidden when it formats to exactly 0.
                setVisible(originPrice.isValid() && originPrice != "0", view.tvRechargeTimePriceOrigin)
                // Only the row equal to selectCoin gets the selected background, and every other
                // row is reset to the normal one.
                if (data==selectCoin){
                    view.rechargeTimeShadowSelectStatus.setBackgroundResource(R.drawable.bg_recharge_time_select)
                }else{
                    view.rechargeTimeShadowSelectStatus.setBackgroundResource(R.drawable.bg_recharge_item_price_normal)
                }
            }
            onViewCreate { _: ViewGroup, view, holder ->
                view.root.background=null
                view.root.setOnClickListener {
                    // If the lookup yields null, for example when a placeholder is tapped, the
                    // selection is cleared and the pay text keeps its previous value.
                    selectCoin = getSafeNull(mCoinPriceList, holder.bindingAdapterPosition)
                    selectCoin?.let {
                        setRechargeText(it)
                    }
                    // Redraws every row so the highlight moves from the old selection to the new
                    // one.
                    mAdapter.notifyDataSetChanged()
                }
                // Applied once when each view holder is created, not on every bind.
                view.tvRechargeTimePriceOrigin.centerLine(true)
            }
        }
        val item = coinPriceItem.build()
        item.bindingClass = ItemPurchaseTimeBinding::class.java
        items.add(item)
    }

    fun setRechargeText(data: CoinEntity){
        // Formats the package price with the same helper used in the grid, so the button and the
        // grid cell show the same amount.
        layout.tvRecharge.text = "确认支付${LhStringUtils.getDisplayPrice(data.price)}来画币"
    }
}
