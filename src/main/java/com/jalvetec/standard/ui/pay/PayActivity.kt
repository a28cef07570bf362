/*
 * Shows a payment screen for the goods, price and program type passed in the launching Intent,
 * lets the user pick Alipay, WeChat or coin payment, and hands the order request to
 * PayViewModelCp. Results come back through LiveData: mPayResultObserver drives the outcome
 * dialogs, setResult and finish, plus analytics through trackPayEvent, while mCoinBalanceObserver
 * shows the coin balance and decides whether the pay button pays or leads to RechargeActivity.
 * WeChat outcomes arrive separately through the RxBus subscriber onWechatPayCallback, which feeds
 * the same result LiveData. The pay button's label text doubles as state: onClick compares it with
 * the recharge string to choose between ordering and recharging.
 */
package com.jalvetec.standard.ui.pay

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.NetworkUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.pay.PayResultData
import com.jalvetec.kt.module.entity.http.pay.PayResultInfoEntity
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.dialog.AIVideoTipDialog
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogActivity
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ActivityPayBinding
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.ui.pay.business.PayBusiness
import com.jalvetec.standard.ui.pay.vmcp.PayViewModelCp
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONObject

/**
 * 描述:付费页面入口
 */
class PayActivity : BaseBindVMDialogActivity<PayViewModelCp, ActivityPayBinding>(),
    View.OnClickListener {

    /**
     * 当前选中的支付方式：1 支付宝，2 微信，3 来画币
     */
    private var mPayType = 1

    /**
     * Selects which request onClick sends: 1 and 4 call requestVipPayOrderInfo, 2 the digital VIP
     * request, 5 the coin recharge and 6 requestNewCreate. It also decides whether coin payment is
     * offered. A missing extra defaults to 1.
     */
    private val mPayProgramType: Int by lazy { intent.getIntExtra("PAY_PROGRAM_TYPE", 1) }

    /**
     * Lazy, so a missing "id" extra throws only on first read, which happens on the pay click
     * rather than at launch.
     */
    private val mGoodsId: String by lazy { intent.getStringExtra("id")?: throw IllegalArgumentException("商品ID不能为空") }

    /**
     * First read in initView through changePayTypeSelected(1), so a missing price makes the
     * activity fail at startup. It stays a string and is parsed only for the coin balance
     * comparison.
     */
    private val mPrice: String by lazy { intent.getStringExtra("KEY_PAY_PROGRAM_PRICE")?:throw IllegalArgumentException("价格不能为空") }

    /**
     * Read only by the type 1, 2 and 4 requests, so recharge flows (5 and 6) can omit this extra
     * without hitting the throw.
     */
    private val mVipMonth: String by lazy { intent.getStringExtra("KEY_PAY_PROGRAM_VIP_MONTH")?:throw IllegalArgumentException("购买时长不能为空") }

    /**
     * An empty value selects the generic welcome text on success and is also sent as vip_type in
     * analytics.
     */
    private val mVipLevelName: String by lazy { intent.getStringExtra("KEY_PAY_PROGRAM_VIP_LEVEL_NAME") ?: "" }

    /**
     * Defaults to true, so the agreement link is hidden only when the caller passes false
     * explicitly.
     */
    private val mShowVipAgreement: Boolean by lazy { intent.getBooleanExtra("KEY_SHOW_AGREEMENT",true) }

    private val productFrom: String by lazy { intent.getStringExtra("PRODUCT_FROM") ?: "动画创作" }

    /**
     * May be null; it is passed only to the VIP order requests (types 1, 2 and 4) and is not used
     * for recharges.
     */
    private val couponId: String? by lazy { intent.getStringExtra("KEY_PAY_COUPON_ID") }

    /**
     * 充值的来画币数量
     */
    private val mGoodsNum: Int by lazy { intent.getIntExtra("KEY_PAY_LH_COIN_NUM", 0) }

    /**
     * A new PayBusiness is built on every call, but ViewModelProvider reuses an existing
     * PayViewModelCp for this activity, so the factory and business are used only when the view
     * model is first created.
     */
    override fun initVM(): PayViewModelCp {
        val business = PayBusiness()
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(business))[PayViewModelCp::class.java]
    }

    override fun initView() {
        layout.tvWechatPay.setOnClickListener(this)
        layout.tvAliPay.setOnClickListener(this)
        layout.tvCoinPay.setOnClickListener(this)
        layout.tvPay.setOnClickListener(this)
        layout.tvUserAgreement.setOnClickListener(this)
        // Makes Alipay the default choice and writes the first "¥ price" pay label, which forces
        // the lazy mPrice read.
        changePayTypeSelected(1)
        layout.tvPay.round(22f, getResColor(R.color.C_FE7945))
        // 类型 5、6 为来画币充值，不提供来画币支付
        layout.tvCoinPay.setVisible(mPayProgramType != 5 && mPayProgramType != 6)
        layout.ivCoinPay.setVisible(mPayProgramType != 5 && mPayProgramType != 6)
        layout.ivCoinPaySelector.setVisible(mPayProgramType != 5 && mPayProgramType != 6)
        layout.tvCoinNum.setVisible(mPayProgramType != 5 && mPayProgramType != 6)
        JalvetecLogger.i("是否选了优惠券:${couponId}")
        // Only the label and the link are hidden; the selected program type still sends its
        // request on the pay click.
        if(!mShowVipAgreement) {
            layout.tvUserAgreementKey.setVisible(View.INVISIBLE)
            layout.tvUserAgreement.setVisible(View.INVISIBLE)
        }
    }

    override fun initObserve() {
        // Each UI state emission toggles the loading dialog and shows its error text, if any, as a
        // toast.
        mViewModel.mUiState.observe(this) { stateUi ->
            if (stateUi.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            stateUi.showError?.let {
                ToastUtils.show(it)
            }
        }
        // Every outcome except 500 ends the screen once the user confirms a dialog. Success
        // returns RESULT_OK; every failure dialog returns RESULT_CANCELED.
        mViewModel.mPayResultObserver.observe(this) {
            // 200 成功，500 不提示，其余状态弹出对应的错误提示
            when (it.payStatus) {
                // onWechatPayCallback maps any unrecognised WeChat status to 404, so it lands here
                // as well.
                404 -> {
                    AlertDialog.Builder(this).setTitle(getS(com.jalvetec.kt.module.base.R.string.tips))
                        .setMessage(getS(R.string.pay_error))
                        .setPositiveButton(getS(R.string.pay_confirm)) { dialog, which ->
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }.show().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResColor(com.jalvetec.kt.module.base.R.color.colorThemeLight))
                }
                200 -> {
                    // Example: with program type 1 and an empty mVipLevelName, the welcome message
                    // is chosen; with type 5 the recharge success text is chosen whatever the
                    // level name.
                    val payMsg = if( mPayProgramType==5||mPayProgramType==6) {
                        getS(R.string.recharge_success)
                    } else {
                        if (mVipLevelName.isEmpty()) getString(R.string.vip_welcome_join) else getString(R.string.purchase_give_success, mVipLevelName)
                    }
                    // The RxBus event is sent before the dialog appears, so subscribers are
                    // notified even if the user never presses confirm.
                    RxBus.getDefault().send(590114)
                    AIVideoTipDialog.showBtnTip(
                        this,
                        getS(com.jalvetec.kt.module.base.R.string.tips),
                        payMsg,
                        "",
                        { },
                        getS(com.jalvetec.kt.module.base.R.string.confirm),
                        {
                            // RESULT_OK is set only from the confirm button; the other button's
                            // callback is empty.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    )
                }
                408 -> {
                    AlertDialog.Builder(this).setTitle(getS(com.jalvetec.kt.module.base.R.string.tips))
                        .setMessage(getS(R.string.pay_cancel))
                        .setPositiveButton(getS(R.string.pay_confirm)) { dialog, which ->
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }.show().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResColor(com.jalvetec.kt.module.base.R.color.colorThemeLight))
                }
                409 -> {
                    AlertDialog.Builder(this).setTitle(getS(com.jalvetec.kt.module.base.R.string.tips))
                        .setMessage(getS(R.string.pay_error_2))
                        .setPositiveButton(getS(R.string.pay_confirm)) { dialog, which ->
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }.show().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResColor(com.jalvetec.kt.module.base.R.color.colorThemeLight))
                }
                400 -> {
                    AlertDialog.Builder(this).setTitle(getS(com.jalvetec.kt.module.base.R.string.tips))
                        .setMessage(getS(R.string.pay_failure))
                        .setPositiveButton(getS(R.string.pay_confirm)) { dialog, which ->
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }.show().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResColor(com.jalvetec.kt.module.base.R.color.colorThemeLight))
                }
                6002 -> {
                    AlertDialog.Builder(this).setTitle(getS(com.jalvetec.kt.module.base.R.string.tips))
                        .setMessage(getS(R.string.pay_network_error))
                        .setPositiveButton(getS(R.string.pay_confirm)) { dialog, which ->
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }.show().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResColor(com.jalvetec.kt.module.base.R.color.colorThemeLight))
                }
                else -> {
                    // Status 500 is treated as silent, so no dialog appears and the screen stays
                    // open.
                    if (it.payStatus != 500) {
                        AlertDialog.Builder(this).setTitle(getS(com.jalvetec.kt.module.base.R.string.tips))
                            .setMessage(getS(R.string.pay_error))
                            .setPositiveButton(getS(R.string.pay_confirm)) { dialog, which ->
                                setResult(Activity.RESULT_CANCELED)
                                finish()
                            }.show().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResColor(com.jalvetec.kt.module.base.R.color.colorThemeLight))
                    }
                }
            }
            // Analytics run only for program types 1 and 2; types 4, 5 and 6 send no pay result
            // event from here.
            if(it.payStatus != 500) {
                if (mPayProgramType == 2) {
                    trackPayEvent("AcaterPayVIP", it)
                } else if (mPayProgramType == 1) {
                    trackPayEvent("payVipOrder", it)
                }
            }
        }
        // The balance text is always refreshed. The pay label is touched only while coin payment
        // is still selected, so a balance that arrives after the user switched methods leaves that
        // method's label intact.
        mViewModel.mCoinBalanceObserver.observe(this){
            layout.tvCoinNum.text = "(剩余:$it)"
            if (mPayType != 3) return@observe
            // Because this assignment runs before the parse, a parse exception leaves the recharge
            // label in place.
            layout.tvPay.text = getS(R.string.go_recharge_desc)
            // Both values are parsed as floats on every balance update while coin payment is
            // selected; a non-numeric price or
            // balance throws here. Example: balance "12" and price "9.9" gives 12.0 >= 9.9, so the
            // pay label is shown instead of the recharge label.
            if(it.toFloat() >= mPrice.toFloat()) {
                layout.tvPay.text = "来画币 $mPrice ${getS(R.string.immediately_pay)} "
            } else {
                layout.tvPay.text = getS(R.string.go_recharge_desc)
            }
        }
    }

    /**
     * Builds one analytics event from a pay result. For example, status 408 paid with WeChat
     * records is_success false, fail_reason "取消请求", the WeChat trade number and pay type "微信".
     * Status 400 has no branch of its own and is reported as "未知".
     */
    private fun trackPayEvent(eventName: String,it: PayResultInfoEntity) {
        val isSuccess: Boolean = it.payStatus == 200
        val failReason = when(it.payStatus) {
            200 -> ""
            408 -> "取消请求"
            6002 -> "网络错误"
            404 -> "支付错误"
            409 -> "微信签名错误"
            else -> "未知"
        }
        // Stays empty when the matching payment bean or its tradeNo is null; coin payments record
        // a fixed label instead of a trade number.
        var orderId = ""
        when (it.payType) {
            1 -> {
                it.alipayBean?.tradeNo?.let { value ->
                    orderId = value
                }
            }
            2 -> {
                it.wechatPayBean?.tradeNo?.let { value ->
                    orderId = value
                }
            }
            3 -> orderId = "来画币支付"
        }
        var payTypeName = "未知"
        when (it.payType) {
            1 -> payTypeName = "支付宝"
            2 -> payTypeName = "微信"
            3 -> payTypeName = "来画币支付"
        }
        trackEvent(eventName) {
            put("source", mPageSource)
            put("is_success", isSuccess)
            put("fail_reason", failReason)
            put("order_id", orderId)
            put("order_amount", mPrice)
            put("order_actual_amount", mPrice)
            put("vip_type", mVipLevelName)
            // The membership state is read when the event is tracked, after the payment result has
            // arrived.
            put("before_vip_type", if (VIPMgr.instance.isVIP(AccountUtils.userId)) "app动画会员" else "app普通用户")
            put("payType", payTypeName)
            JalvetecLogger.i("会员支付埋点信息:$eventName -> $this")
        }
    }

    /**
     * Stores the choice that onClick passes to the order requests and marks exactly one selector
     * icon.
     */
    private fun changePayTypeSelected(payType: Int) {
        mPayType = payType
        layout.ivWechatPaySelector.isSelected = mPayType == 2
        layout.ivAliPaySelector.isSelected = mPayType == 1
        layout.ivCoinPaySelector.isSelected = mPayType == 3
        // Alipay and WeChat set the price label straight away. Coin payment only requests the
        // balance, so until mCoinBalanceObserver answers, the label keeps the previous method's
        // text.
        if(mPayType != 3) {
            layout.tvPay.text = "¥ $mPrice ${getS(R.string.immediately_pay)} "
        } else {
            mViewModel.requestCoinBalance()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvWechatPay -> {
                changePayTypeSelected(2)
            }
            R.id.tvAliPay -> {
                changePayTypeSelected(1)
            }
            R.id.tvCoinPay -> {
                changePayTypeSelected(3)
            }
            R.id.tvPay -> {
                // The label text is the switch. If mCoinBalanceObserver set it to the recharge
                // text because the balance was below the price, the click opens RechargeActivity
                // instead of placing an order.
                if(layout.tvPay.text != getS(R.string.go_recharge_desc)) {
                    when (mPayProgramType) {
                        1,
                        4 -> {
                            mViewModel.requestVipPayOrderInfo(
                                mGoodsId,
                                mVipMonth,
                                mPayType,
                                this,
                                applicationInfo.processName,
                                source = mPageSource,
                                productFrom = productFrom,
                                couponId = couponId
                            )
                        }
                        2 -> {
                            mViewModel.requestDigitalVipPayOrderInfo(
                                mGoodsId,
                                mVipMonth,
                                mPayType,
                                this,
                                applicationInfo.processName,
                                source = mPageSource,
                                productFrom = productFrom,
                                couponId = couponId
                            )
                        }
                        5 -> {
                            // The recharge event is tracked when the order request is sent, before
                            // any payment result is known.
                            trackRechargeCoin()
                            mViewModel.requestRechargeCoinPayOrderInfo(
                                mGoodsId,
                                mPayType,
                                this,
                                applicationInfo.processName,
                                mPageSource,
                                productFrom
                            )
                        }
                        // This request takes only the goods ID, pay type and activity; no source,
                        // product origin or coupon is passed.
                        6 -> mViewModel.requestNewCreate(mGoodsId, mPayType, this)
                    }
                } else {
                    // The pay screen finishes after opening the recharge screen, so the caller
                    // gets no result for this payment from this activity.
                    startActivity(Intent(this, RechargeActivity::class.java))
                    finish()
                }
            }
            R.id.tvUserAgreement -> {
                // Connectivity is checked first, and without a network only a toast is shown
                // instead of opening the agreement page.
                if (!NetworkUtils.isConnected()) {
                    toastS("无网络连接，请检查网络")
                } else {
                    UnclassedRouter.startWebActivity(UrlHelper.payEULAUrl)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Sends the price string, the coin count from KEY_PAY_LH_COIN_NUM (0 when absent) and a
     * payment method name derived from mPayType.
     */
    private fun trackRechargeCoin() {
        trackEvent("rechargeCoin", JSONObject().also {
                it.put("charge_price", mPrice)
                it.put("charge_amount", mGoodsNum)
                it.put("payment_method", if(mPayType==1) "支付宝" else "微信")
                it.put("source", mPageSource)
            })
    }

    /**
     * 微信支付回调
     */
    @Subscribe(code = 2305)
    fun onWechatPayCallback(wxData: PayResultData) {
        // Maps the WeChat status into the same codes the result observer uses: success 200,
        // failure 400, cancel 408, anything else 404.
        val payCode =when(wxData.status) {
            ValueOf.Pay.PAY_STATUS_SUCCESS -> 200
            ValueOf.Pay.PAY_STATUS_FALIURE -> 400
            ValueOf.Pay.PAY_STATUS_CANCEL -> 408
            else -> 404
        }
        // Attaches the view model's cached WeChat bean so trackPayEvent can read its tradeNo for
        // order_id.
        mViewModel.mPayResultObserver.value = PayResultInfoEntity(2,payCode).apply {
            wechatPayBean = mViewModel.cacheWechatBean
        }
    }

    /**
     * Nothing is loaded up front; the coin balance is requested only when coin payment is
     * selected.
     */
    override fun initData() {
    }

}
