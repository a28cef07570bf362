/*
 * Shows a signup screen for a paid activity. It reads a CollegeItemData from the launching intent,
 * fills a summary card and the price labels, and lets the user pay by WeChat, Alipay or a coin
 * balance chosen in pvActivityBuy. Payment calls go to LessonsPresenter, which reports back
 * through onPaySuccess, onPayFailure and onCheckStatusFailure. The balance from BalanceProvider
 * decides whether the main button reads as pay or recharge, and both setupBalance and
 * setBottomText keep that label in step. WeChat results arrive as an RxBus event, which reaches
 * this screen only because initActivityConfig turns the bus on.
 */
package com.jalvetec.standard.ui.activities

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.time.getTimeFromUTC
import com.jalvetec.kt.module.base.databinding.ItemCollegeOfflineLayoutBinding
import com.jalvetec.kt.module.base.databinding.LayoutCommonTopbarBinding
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import com.jalvetec.kt.module.entity.http.pay.PayResultData
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.BalanceProvider
import com.jalvetec.kt.module.router.pay.service.CoinUseCallback
import com.jalvetec.kt.module.router.pay.service.PayFailureCallback
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.KtPayActivityActBuyBinding
import com.jalvetec.standard.ui.lessions.LessonsContract
import com.jalvetec.standard.ui.lessions.LessonsPresenter
import com.jalvetec.standard.ui.pay.vmcp.PayTypeView

class ActivitiesBuyActivity : BaseBindActivity<LessonsPresenter, KtPayActivityActBuyBinding>(),
    View.OnClickListener, LessonsContract.ILessonsView {

    private val mBalanceHelper: BalanceProvider = PayRouter.getBalanceProvider()
    /**
     * Reads the "college_data" extra lazily. The cast throws if the extra is missing or of another
     * type, and this first happens in setUpView during init.
     */
    private val mData by lazy {
        intent.getSerializableExtra("college_data") as CollegeItemData
    }
    private val includeView by lazy {
        ItemCollegeOfflineLayoutBinding.bind(layout.root.findViewById(R.id.layout_item_college_offline))
    }

    override fun onPaySuccess() {
        hideLoadingDialog()
        val dialog = getDialogInstance(
                getS(com.jalvetec.kt.module.base.R.string.ok),
                getS(R.string.activity_pay_success)
        )
        // Only the center button closes the screen, handing RESULT_OK back to the caller.
        dialog.callback(center = {
            setResult(Activity.RESULT_OK)
            finish()
        })
        dialog.show(supportFragmentManager, "success")
    }

    override fun onPayFailure(errStr: String) {
        hideLoadingDialog()
        // The dialog is shown without a callback, so the screen stays open and the user can try
        // again.
        val provider = ARouterManager.navigation("/pay/widget") as WidgetProvide
        provider.showPayFailureDialog(supportFragmentManager)
    }

    override fun onCheckStatusFailure() {
        hideLoadingDialog()
        val provider = ARouterManager.navigation("/pay/widget") as WidgetProvide
        val msg = getString(R.string.pay_check_info_failure)
        // OK retries the status check. A true result from refreshOrderStatus goes to onPaySuccess,
        // while false re-enters this method, so the dialog comes back until the check passes or
        // the user leaves.
        provider.showPayFailureDialog(supportFragmentManager, "", msg, object : PayFailureCallback {
            override fun onOkClick() {
                showLoadingDialog(cancelCancel = false)
                mPresenter.refreshOrderStatus {
                    hideLoadingDialog()
                    if (it) {
                        onPaySuccess()
                    } else {
                        onCheckStatusFailure()
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        v?.run {
            when (id) {
                com.jalvetec.kt.module.base.R.id.iv_topbar_back -> onBackPressed()
                R.id.tv_activity_buy -> {
                    // The balance is checked only when coins are the chosen pay type. A null price
                    // is checked as an empty string.
                    var isEnough = true
                    if (layout.pvActivityBuy.isUseJalvetecCoin()) {
                        isEnough = mBalanceHelper.isEnough(mData.price.orEmpty())
                    }
                    if (isEnough) {
                        getOrderInfo()
                    } else {
                        // When there are not enough coins, the recharge screen opens. A successful
                        // recharge reloads the balance so the button label follows the new amount.
                        ARouterManager.navigationForResult(this@ActivitiesBuyActivity,
                                "/pay/recharge", "source" to "活动支付页面"
                        ) { isSuccess, _ ->
                            hideLoadingDialog()
                            if (isSuccess) {
                                setupBalance()
                            }
                        }
                    }
                }
            }
        }
    }

    fun getOrderInfo() {
        // This loading dialog cannot be cancelled. Each branch below has to hide it on its own
        // early exit, as the WeChat catch and the coin cancel do.
        showLoadingDialog("发起支付中", false)
        when (layout.pvActivityBuy.getPayType()) {
            PayTypeView.Companion.PAY_TYPE.WECHAT -> {
                try {
                    mPresenter.wechatPay(mData.id, mData.name)
                } catch (e: Exception) {
                    e.printStackTrace()
                    hideLoadingDialog()
                    toastS("请先安装微信")
                }
            }
            PayTypeView.Companion.PAY_TYPE.ALIPAY -> {
                mPresenter.aliPayPay(mData.id, mData.name)
            }
            PayTypeView.Companion.PAY_TYPE.JALVETEC_COIN -> {
                val price = mData.price
                if (price != null) {
                    val provider = ARouterManager.navigation("/pay/widget") as WidgetProvide
                    // Coin payment asks for confirmation first. Only OK starts coinPay, and cancel
                    // just hides the loading dialog.
                    provider.showCoinUseDialog(supportFragmentManager, price, object : CoinUseCallback {
                        override fun onOkClick() {
                            mPresenter.coinPay(mData.id, mData.name)
                        }

                        override fun onCancelClick() {
                            hideLoadingDialog()
                        }
                    })
                }
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // The presenter must exist before any click can reach getOrderInfo or refreshOrderStatus.
        mPresenter = LessonsPresenter(this, this)
        initTopbar()
        layout.tvActivityBuy.setOnClickListener(this)
        setUpView()
    }

    fun initTopbar() {
        LayoutCommonTopbarBinding.bind(layout.root.findViewById(R.id.toolbarLayout)).run {
            tvTopbarTitle.text = "报名"
            ivTopbarBack.setOnClickListener(this@ActivitiesBuyActivity)
            tvTopbackRight.setVisible(false)
            viewTopbackBottomLine.setVisible(false)
        }
    }

    fun setUpView() {
        loadImage(this, mData.coverPicture, includeView.ivCollegeItemOfflineImg)
        includeView.ivCollegeItemOfflineImg.round(5f)
        // The title is shortened by getSubStrEnd with 12 as its limit.
        includeView.tvCollegeItemOfflineTitle.text = LhStringUtils.getSubStrEnd(mData.name, 12)
        includeView.tvCollegeItemOfflineTime.text = mData.address + " | " + getTimeFromUTC(mData.startTime) + " "
        // The shared card's price rows are hidden because this screen shows its prices in its own
        // labels.
        includeView.tvCollegeItemOfflinePrice.setVisible(false)
        includeView.tvCollegeItemOfflineOriginPrice.setVisible(false)
        includeView.ivCollegeItemOfflinePriceIcon.setVisible(false)
        includeView.ivCollegeItemOfflineOriginPriceIcon.setVisible(false)

        layout.tvActivityBuyPrice.text = LhStringUtils.getDisplayPrice(mData.price)
        layout.tvActivityBuyTopPrice.text = LhStringUtils.getDisplayPrice(mData.price)
        layout.tvActivityBuyTopOriginPrice.text = LhStringUtils.getDisplayPrice(mData.originalPrice)
        setupBalance()
        // Every change of pay type rewrites the bottom price and the button label for the new
        // unit.
        layout.pvActivityBuy.setChangeCallback {
            setBottomText(mData.price)
        }
        layout.pvActivityBuy.setBackgroundColor(Color.WHITE)
    }

    private fun setupBalance() {
        // Loads the balance asynchronously. The callback stores it in the pay view and then picks
        // the button text: recharge when coins are chosen and isEnough is false, otherwise pay.
        showLoadingDialog()
        mBalanceHelper.refreshBalance {
            hideLoadingDialog()
            layout.pvActivityBuy.setCoinBalance(it)
            if (layout.pvActivityBuy.isUseJalvetecCoin()) {
                if (!mBalanceHelper.isEnough(mData.price.orEmpty())) {
                    layout.tvActivityBuy.text = getString(R.string.go_recharge_title)
                    return@refreshBalance
                }
            }
            layout.tvActivityBuy.text = getString(R.string.pay_title)
        }
    }

    /**
     * Events with code 2305 carry the WeChat result. Handling is delayed 2000 ms by posting on a
     * view, and any exception from handlerWechatCallback is dropped.
     */
    @Subscribe(code = 2305)
    fun onWechatPayCallback(wxData: PayResultData) {
        includeView.tvCollegeItemOfflineTime.postDelayed({
            try {
                mPresenter.handlerWechatCallback(wxData)
            } catch (e: Exception) {
            }
        }, 2000)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        // applyRxBus enables delivery to the @Subscribe handler above.
        activityConfig.applyRxBus = true
        activityConfig.isSteep = true
    }

    fun setBottomText(price: String?) {
        // The unit follows the pay type. For example, a price of "9.9" shows as 9.9 followed by
        // the coin unit when coins are chosen, and by the currency unit otherwise. Unlike
        // setUpView, the raw price is used here without getDisplayPrice.
        val unit = (if (layout.pvActivityBuy.isUseJalvetecCoin()) "来画币" else "元")
        layout.tvActivityBuyPrice.text = "$price$unit"
        // Applies the same rule as setupBalance, but against the balance already held, without
        // refreshing it.
        if (layout.pvActivityBuy.isUseJalvetecCoin() && !mBalanceHelper.isEnough(price.orEmpty())) {
            layout.tvActivityBuy.text = getString(R.string.go_recharge_title)
        } else {
            layout.tvActivityBuy.text = getString(R.string.pay_title)
        }
    }
}
