/*
 * Shows a payment screen for one VIP plan passed in the launching Intent, lets the user pick
 * Alipay, WeChat or coin payment, and starts that payment through PurchasePresenter. The presenter
 * answers through the VIPContract.IPurchaseView callbacks, which lead to goBack, where a failure
 * or success dialog is shown and the result is sent on RxBus. init must set payData before other
 * methods read it, and setPayType checks this itself. Auto-renew plans are held to WeChat and
 * start paying as soon as the screen opens, with the bottom panel hidden.
 */
package com.jalvetec.standard.ui.pay

import android.content.Intent
import android.os.Bundle
import com.jalvetec.business.sensors.eventUToutiaoPurchase
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.pay.PayResultData
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.pay.service.BalanceProvider
import com.jalvetec.kt.module.router.pay.service.CoinUseCallback
import com.jalvetec.kt.module.router.pay.service.PayFailureCallback
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.module.pay.databinding.ActivityPurchaseV2Binding
import com.jalvetec.module.pay.R
import com.jalvetec.standard.ui.core.BalanceHelper
import com.jalvetec.standard.ui.pay.business.PurchasePresenter
import com.jalvetec.standard.ui.vip.getPaySuccessDialog
import com.jalvetec.standard.ui.vip.WidgetProvideImpl
import com.jalvetec.standard.ui.vip.mvp.VIPContract
import com.jalvetec.xlog.JalvetecLogger
import java.util.ArrayList

class PurchaseV2Activity :
    BaseBindActivity<PurchasePresenter, ActivityPurchaseV2Binding>(), VIPContract.IPurchaseView {

    /**
     * Used only to fill the balance label; coin payment checks funds with the presenter's own
     * helper instead.
     */
    private val mBalanceHelper = BalanceHelper()
    private lateinit var payData: VIPLevelEntity
    /**
     * Source tag sent with every payment call; init replaces it with a non-empty "source" extra.
     */
    private var mSource: String = "我的-开通会员"
    /**
     * WECHAT is also the only type an auto-renew plan can end up with, because setPayType refuses
     * changes for those plans.
     */
    private var payType = PayType.WECHAT
    /**
     * cnName is the label put into the purchase record in onPaySuccess.
     */
    private enum class PayType(val cnName: String) {
        ALI_PAY("支付宝"),
        WECHAT("微信"),
        JALVETEC("来画币")
    }

    /**
     * Does nothing until init has set payData. For auto-renew plans it shows a toast and keeps the
     * current type; otherwise it updates the icons and the price text, whose unit depends on the
     * type.
     */
    private fun setPayType(value: PayType) {
        if (::payData.isInitialized) {
            if (payData.isAutoRenew()) {
                "自动续费商品,只能使用微信支付".toastS()
                return
            }
            payType = value
            refreshPayTypeView()
            setBottomText(payData)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        intent.getStringExtra("source")?.let {
            if (it.isNotEmpty()) {
                mSource = it
            }
        }
        try {
            // A missing extra makes !! throw; finish() only schedules closing, so init returns
            // early instead of reading payData, which was never set.
            payData = intent.getParcelableExtra(KEY_PAY_DATA)!!
        } catch (e: Exception) {
            JalvetecLogger.e("未传入正确的数据")
            finish()
            return
        }
        // The presenter is created only after payData is read, so the early return above leaves it
        // unset.
        mPresenter = PurchasePresenter(this, this)
        // Tapping outside the bottom panel closes the screen.
        layout.purchaseRootView.setOnClickListener { finish() }
        // consume clicks so they don't reach the root view
        layout.purchaseBottom.setOnClickListener {

        }
        layout.purchaseAliPay.setOnClickListener { setPayType(PayType.ALI_PAY) }
        layout.purchaseWechat.setOnClickListener { setPayType(PayType.WECHAT) }
        layout.purchaseJalveTec.setOnClickListener { setPayType(PayType.JALVETEC) }
        refreshPayTypeView()
        setBottomText(payData)
        layout.purchasePayNow.setOnClickListener {
            when(payType) {
                // Month goes as a string, and the source tag goes with every payment type.
                PayType.ALI_PAY -> mPresenter.aliPayPay(payData.id, payData.month.toString(), mSource)
                PayType.WECHAT -> {
                    try {
                        // Any exception from wechatPay is treated as WeChat not being installed;
                        // an auto-renew plan then closes the screen, since no other type can be
                        // chosen for it.
                        mPresenter.wechatPay(payData, payData.id, payData.month.toString(), mSource)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        hideLoadingDialog()
                        "请先安装微信".toastS()
                        if (payData.isAutoRenew()) {
                            finish()
                        }
                    }
                }
                PayType.JALVETEC -> {
                    // The loading dialog stays up until onJalveTecCoinPayBalance hides it after the
                    // refresh.
                    showLoadingDialog()
                    // The presenter's helper is refreshed, not mBalanceHelper, because
                    // onJalveTecCoinPayBalance reads the presenter's copy to check funds.
                    mPresenter.mBalanceHelper.refreshBalance {
                        try {
                            onJalveTecCoinPayBalance()
                        } catch (e: Exception) {}
                    }
                }
            }
        }
        // Fills the coin balance label once at start. BalanceProvider.errorBalance is a sentinel
        // that shows displayErrorBalance instead of a price, and any exception while setting the
        // text is swallowed.
        mBalanceHelper.refreshBalance {
            try {
                if (it == BalanceProvider.errorBalance) {
                    layout.purchaseJalveTecBalance.text = resources.getString(R.string.balance_left_tips, BalanceProvider.displayErrorBalance)
                    return@refreshBalance
                }
                layout.purchaseJalveTecBalance.text = resources.getString(R.string.balance_left_tips, LhStringUtils.getDisplayPrice(it.toString()))
            } catch (e: Exception) {}
        }
        // Auto-renew plans skip the picker: the panel is hidden and the pay button is clicked in
        // code, which runs the WeChat branch because payType cannot have changed.
        if (payData.isAutoRenew()) {
            layout.purchaseBottom.setVisible(false)
            layout.purchasePayNow.performClick()
        }
    }

    /**
     * Called from the presenter's balance refresh. With too few coins it shows a toast and opens
     * RechargeActivity with request code 5153; otherwise CoinUseDialog asks for confirmation, and
     * only its OK button starts coinPay.
     */
    internal fun onJalveTecCoinPayBalance() {
        hideLoadingDialog()
        val balanceHelper = mPresenter.mBalanceHelper
        if (!balanceHelper.isEnough(payData.realPrice)) {
            getString(R.string.go_recharge_desc).toastS()
            startActivityForResult(Intent(this, RechargeActivity::class.java), 5153)
            return
        }
        val dialog = CoinUseDialog.newDialog(payData.realPrice, object : CoinUseCallback {
            override fun onOkClick() {
                mPresenter.coinPay(payData.id, payData.month.toString(), mSource)
            }

            override fun onCancelClick() {
                hideLoadingDialog()
            }
        })
        dialog.show(supportFragmentManager, "useDialog")
    }

    /**
     * Records the purchase with the chosen type's cnName, reports eventClickPay with true, then
     * passes levelName so goBack can put it in the success text.
     */
    override fun onPaySuccess() {
        eventUToutiaoPurchase(mPresenter.getRecordParams(payData, payType.cnName))
        hideLoadingDialog()
        mPresenter.eventClickPay(true, payData)
        goBack(ValueOf.Pay.PAY_STATUS_SUCCESS, "", payData.levelName)
    }

    /**
     * No levelName is passed, so goBack uses the welcome text as the description.
     */
    override fun onPayFailure(errStr: String) {
        hideLoadingDialog()
        mPresenter.eventClickPay(false, payData)
        goBack(ValueOf.Pay.PAY_STATUS_FALIURE, errStr)
    }

    /**
     * PAY_STATUS_CANCEL only closes the screen and sends nothing. Any other status builds a
     * PurchaseResData, shows the failure or success dialog when the status is one of those, and
     * sends the data on RxBus code 146. For example goBack(PAY_STATUS_SUCCESS, "", "Gold") uses
     * purchase_give_success with that name, while a null or blank name uses vip_welcome_join.
     */
    fun goBack(status: Int, msg: String, levelName: String? = null) {
        if (status == ValueOf.Pay.PAY_STATUS_CANCEL) {
            finish()
        } else {
            val data = if (levelName.isNullOrBlank()) {
                PurchaseResData(status, msg, getString(R.string.vip_welcome_join))
            } else {
                PurchaseResData(status, msg, getString(R.string.purchase_give_success, levelName))
            }
            if (data.status == ValueOf.Pay.PAY_STATUS_FALIURE) {
                val provide: WidgetProvide = WidgetProvideImpl()
                provide.showPayFailureDialog(
                    supportFragmentManager,
                    data.msg, callback = object : PayFailureCallback {
                        override fun onOkClick() {
                            // Only auto-renew plans close here; other plans stay open so another
                            // type can be tried.
                            if (payData.isAutoRenew()) {
                                finish()
                            }
                        }
                    }
                )
            } else if (data.status == ValueOf.Pay.PAY_STATUS_SUCCESS) {
                val paySuccessDialog = getPaySuccessDialog(description = data.desc)
                paySuccessDialog.show(supportFragmentManager, "success")
                // The screen closes only when the success dialog's callback fires.
                paySuccessDialog.setCallback {
                    finish()
                }
            }
            RxBus.getDefault().send(146, data)
        }
    }

    /**
     * A failed status check is reported as a payment failure with a fixed message.
     */
    override fun onCheckStatusFailure() {
        hideLoadingDialog()
        goBack(ValueOf.Pay.PAY_STATUS_FALIURE, getS(R.string.pay_check_info_failure))
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // applyRxBus lets the @Subscribe handler below receive events.
        activityConfig.applyRxBus = true
        activityConfig.isSteep = true
    }

    override fun onLoadPriceList(datas: ArrayList<VIPLevelEntity>?) {

    }

    /**
     * Receives WeChat results sent on RxBus code 2305 and passes them to the presenter unchanged.
     */
    @Subscribe(code = 2305)
    fun onWechatPayCallback(wxData: PayResultData) {
        JalvetecLogger.i("onWechatPayCallback $wxData")
        mPresenter.handlerWechatCallback(wxData)
    }

    /**
     * Exactly one of the three icons shows the selected image, matching payType.
     */
    fun refreshPayTypeView() {
        when(payType) {
            PayType.ALI_PAY -> {
                layout.purchaseAliPayIcon.setImageResource(R.drawable.icon_pay_selected_2)
                layout.purchaseWechatIcon.setImageResource(R.drawable.icon_pay_normal_2)
                layout.purchaseJalveTecIcon.setImageResource(R.drawable.icon_pay_normal_2)
            }
            PayType.WECHAT -> {
                layout.purchaseAliPayIcon.setImageResource(R.drawable.icon_pay_normal_2)
                layout.purchaseWechatIcon.setImageResource(R.drawable.icon_pay_selected_2)
                layout.purchaseJalveTecIcon.setImageResource(R.drawable.icon_pay_normal_2)
            }
            PayType.JALVETEC -> {
                layout.purchaseAliPayIcon.setImageResource(R.drawable.icon_pay_normal_2)
                layout.purchaseWechatIcon.setImageResource(R.drawable.icon_pay_normal_2)
                layout.purchaseJalveTecIcon.setImageResource(R.drawable.icon_pay_selected_2)
            }
        }
    }

    /**
     * The price gets a coin unit for JALVETEC and a currency unit otherwise. When the plan cannot
     * be bought, the text instead reads that it can be bought once if already bought, or that it
     * is for ordinary users only.
     */
    fun setBottomText(entity: VIPLevelEntity) {
        if (checkCanBuy(entity)) {
            val unit = if (payType == PayType.JALVETEC) "来画币" else "元"
            val realPrice = entity.realPrice
            layout.purchasePayNow.text = getString(R.string.pay_now_tips, LhStringUtils.getDisplayPrice(realPrice) + unit)
        } else {
            layout.purchasePayNow.text = if (entity.isBuyed()) "仅可购买1次" else "仅限普通用户购买"
        }
    }

    /**
     * Only non-VIP plans are restricted: one is buyable when not yet bought and the user is not
     * VIP. For example a non-VIP plan not yet bought, seen by a VIP user, gives false, and
     * setBottomText shows the ordinary-users text because isBuyed is false.
     */
    fun checkCanBuy(entity: VIPLevelEntity): Boolean {
        return if (entity.isNonVIPEntity()) {
            !entity.isBuyed() && !isVIPUser()
        } else true
    }

    private fun isVIPUser(): Boolean {
        // Missing account info counts as not VIP.
        return AccountRouter.getAccountMgr().getAccountInfo()?.isVIP() ?: false
    }

    companion object {
        const val KEY_PAY_DATA = "payData"
    }
}
