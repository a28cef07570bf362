/*
 * Drives the screen for buying a template with Jalvetec coin, Alipay or WeChat, optionally with a
 * coupon. init shows the template thumbnail and title, fills the price, refreshes the coin balance
 * and asks the presenter for coupons. The presenter answers through couponList, which keeps the
 * usable coupons and auto-selects the one with the lowest used price via setCouponBean. The buy
 * click sends the template id and the selected coupon to the presenter by pay type, and results
 * return through onPaySuccess, onPayFailure and onCheckStatusFailure. WeChat results arrive over
 * RxBus, which initActivityConfig switches on.
 */
package com.jalvetec.standard.ui.template

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.PayResultData
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.coupon.goods.TemplateMerchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.TemplateApplicable
import com.jalvetec.kt.module.router.pay.service.BalanceProvider
import com.jalvetec.kt.module.router.pay.service.CoinUseCallback
import com.jalvetec.kt.module.router.pay.service.PayFailureCallback
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.KtPayActivityTemplateBuyBinding
import com.jalvetec.standard.ui.coupon.verify.CouponFactory
import com.jalvetec.standard.ui.pay.vmcp.PayTypeView

class TemplateBuyActivity : BaseBindActivity<TemplateBuyPresenter, KtPayActivityTemplateBuyBinding>(),
    View.OnClickListener, TemplateBuyContract.ITemplateView {

    /**
     * Obtained once when the activity is constructed; isEnoughCoin checks against it and
     * setupBalance refreshes it.
     */
    private val mBalanceHelper: BalanceProvider = PayRouter.getBalanceProvider()
    @JvmField
    var mData: TemplateData? = null
    private var couponList: List<CouponBean>? = null
    /**
     * Only coupons that passed canUserCoupon; when no coupon is selected, it decides whether the
     * label says coupons are available.
     */
    private var canUseCouponList: List<CouponBean>? = null
    /**
     * The selected coupon, or null for none; it is passed to every pay call and changes the
     * balance check and the success toast.
     */
    private var couponBean: CouponBean? = null

    /**
     * Hides the loading dialog, shows a toast that depends on whether the coupon is exchange type,
     * then returns RESULT_OK and closes.
     */
    override fun onPaySuccess() {
        hideLoadingDialog()
        if (couponBean?.isExchangeType == true) {
            ToastUtils.show("模板兑换成功")
        } else {
            ToastUtils.show(R.string.pay_success)
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPayFailure(errStr: String) {
        hideLoadingDialog()
        (ARouterManager.navigation("/pay/widget") as WidgetProvide)
            .showPayFailureDialog(supportFragmentManager, errStr)
    }

    /**
     * Shows a failure dialog with a retry button; OK shows loading again and asks the presenter to
     * refresh the order status, passing a callback object that holds this activity.
     */
    override fun onCheckStatusFailure() {
        hideLoadingDialog()
        (ARouterManager.navigation("/pay/widget") as WidgetProvide)
            .showPayFailureDialog(
                supportFragmentManager, "",
                getString(R.string.pay_check_info_failure),
                object : PayFailureCallback {
                    override fun onOkClick() {
                        showLoadingDialog(null, false)
                        mPresenter.refreshOrderStatus(
                            TemplateBuyActivityOnCheckStatusFailureOnOkClickClosure1x1(this@TemplateBuyActivity)
                        )
                    }
                }
            )
    }

    /**
     * An exchange-type coupon always passes; otherwise the balance provider judges the price, with
     * null passed as an empty string.
     */
    private fun isEnoughCoin(price: String?): Boolean {
        //兑换券不需要判断余额
        if (couponBean?.isExchangeType == true) {
            return true
        }
        return mBalanceHelper.isEnough(price.orEmpty())
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.tv_template_buy -> {
                val data = mData ?: return
                // Loading is shown before dispatch, so every branch that ends without a presenter
                // call must hide it: coin-dialog cancel, the recharge result and the WeChat
                // exception.
                showLoadingDialog()
                when (layout.pvTemplateBuy.getPayType()) {
                    PayTypeView.Companion.PAY_TYPE.JALVETEC_COIN -> {
                        // When the balance is short, the recharge page opens instead; on return
                        // loading is hidden, and only a successful recharge refreshes the balance.
                        if (isEnoughCoin(data.price)) {
                            // Exchange-type coupons pay straight away; other coin payments first
                            // need confirmation in the coin-use dialog.
                            if (couponBean?.isExchangeType == true) {
                                mPresenter.coinPay(data.id, couponBean)
                            } else {
                                (ARouterManager.navigation("/pay/widget") as WidgetProvide)
                                    .showCoinUseDialog(
                                        supportFragmentManager,
                                        data.price,
                                        object : CoinUseCallback {
                                            override fun onOkClick() {
                                                mPresenter.coinPay(data.id, couponBean)
                                            }

                                            override fun onCancelClick() {
                                                hideLoadingDialog()
                                            }
                                        }
                                    )
                            }
                        } else {
                            ARouterManager.navigationForResult(
                                this,
                                "/pay/recharge",
                                "source" to "模板预览页"
                            ) { success, _ ->
                                hideLoadingDialog()
                                if (success) {
                                    setupBalance()
                                }
                            }
                        }
                    }
                    PayTypeView.Companion.PAY_TYPE.ALIPAY -> {
                        mPresenter.aliPayPay(data.id, couponBean)
                    }
                    PayTypeView.Companion.PAY_TYPE.WECHAT -> {
                        try {
                            // Any exception here is treated as WeChat being absent: loading is
                            // hidden and a toast asks the user to install it.
                            mPresenter.wechatPay(data.id, couponBean)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            hideLoadingDialog()
                            "请先安装微信".toastS()
                        }
                    }
                }
            }
            R.id.tvCoupon -> {
                val data = mData ?: return
                // Opens the coupon picker with the current coupon id preselected; the picked
                // coupon goes through setCouponBean so the label and price refresh.
                PayRouter.createCouponUseDialogFragment(
                    TemplateMerchandise(data),
                    TemplateApplicable(),
                    couponBean?.couponId,
                    { setCouponBean(it) },
                    TemplateBuyActivityEmptyCouponDialogDismiss,
                    TemplateBuyActivityEmptyCouponRedemptionResult
                ).show(supportFragmentManager, TAG)
            }
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        // Needed for the @Subscribe handler below to receive WeChat results.
        activityConfig.applyRxBus = true
        activityConfig.isSteep = true
    }

    override fun init(savedInstanceState: Bundle?) {
        // The presenter must exist before getCouponList runs at the end of init. setPrice
        // registers the pay-type callback before updatePriceText first runs.
        mPresenter = TemplateBuyPresenter(this, this)
        initTitle()
        layout.tvTemplateBuy.setOnClickListener(this)
        layout.tvCoupon.setOnClickListener(this)
        mData?.run {
            layout.ivTemplateBuyTopImg.apply {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // Horizontal templates get a 16:9 image and others 9:16, with the width
                    // derived from the height.
                    dimensionRatio = if (isHorizontal()) "W,16:9" else "W,9:16"
                }
            }
            loadCommonImg(this@TemplateBuyActivity, thumbnailUrl, layout.ivTemplateBuyTopImg)
            layout.tvTemplateBuyTopTitle.text = title
        }
        setPrice()
        setupBalance()
        updatePriceText()
        mPresenter.getCouponList()
    }

    private fun setupBalance() {
        showLoadingDialog()
        // The button text is set only inside the callback, so it stays as before until the balance
        // has loaded.
        mBalanceHelper.refreshBalance { coin ->
            hideLoadingDialog()
            layout.pvTemplateBuy.setCoinBalance(coin)
            // The balance only decides the button text while Jalvetec coin is the selected pay type;
            // other pay types always show the pay title.
            val enableCoin = if (layout.pvTemplateBuy.isUseJalvetecCoin()) {
                isEnoughCoin(mData?.price)
            } else {
                true
            }
            if (!enableCoin) {
                layout.tvTemplateBuy.text = getString(R.string.go_recharge_title)
            } else {
                layout.tvTemplateBuy.text = getString(R.string.pay_title)
            }
        }
    }

    private fun setPrice() {
        // Both origin-price views stay hidden; the top label always shows the price in coin units,
        // whatever pay type is chosen.
        layout.ivTemplateBuyTopOriginPriceIcon.setVisible(false)
        layout.tvTemplateBuyTopOriginPrice.setVisible(false)
        layout.tvTemplateBuyTopPrice.text = StringBuilder().apply {
            append(LhStringUtils.getDisplayPrice(mData?.price))
            append("来画币")
        }.toString()
        layout.tvTemplateBuyPrice.text = LhStringUtils.getDisplayPrice(mData?.price)
        // Each pay-type change reruns updatePriceText, so the unit and button text follow the
        // selection.
        layout.pvTemplateBuy.setChangeCallback {
            updatePriceText()
        }
    }

    private fun updatePriceText() {
        // With a coupon the shown price is the used price from CouponFactory and stays "0" if that
        // throws or gives null; without one it is the display price, and the unit switches to coin
        // when coin is the pay type.
        var priceText = LhStringUtils.getDisplayPrice(mData?.price)
        var unit = "元"
        val bean = couponBean
        if (bean != null) {
            priceText = "0"
            try {
                priceText = CouponFactory.createFormCouponBean(bean, TemplateApplicable())
                    ?.usedPrice(TemplateMerchandise(mData!!)).toString()
                priceText = LhStringUtils.getDisplayPrice(priceText)
            } catch (e: Exception) {
            }
            // Type 4 shows the tips line and the immediate-exchange label; other coupons show the
            // pay label.
            val isSwapCoupon = bean.type == 4
            layout.tvPriceTips.setVisible(isSwapCoupon)
            if (isSwapCoupon) {
                layout.tvTemplateBuy.text = getString(R.string.immediately_exchange)
            } else {
                layout.tvTemplateBuy.text = getString(R.string.pay_title)
            }
        } else {
            // With no coupon and coin selected, the label becomes recharge when the balance is
            // short, matching setupBalance.
            if (layout.pvTemplateBuy.isUseJalvetecCoin()) {
                unit = "来画币"
            }
            if (layout.pvTemplateBuy.isUseJalvetecCoin()) {
                if (isEnoughCoin(mData?.price)) {
                    layout.tvTemplateBuy.text = getString(R.string.pay_title)
                } else {
                    layout.tvTemplateBuy.text = getString(R.string.go_recharge_title)
                }
            } else {
                layout.tvTemplateBuy.text = getString(R.string.pay_title)
            }
            layout.tvPriceTips.visibility = View.INVISIBLE
        }
        val price = "$priceText$unit"
        val spannableString = SpannableString(price)
        // Shrinks only the unit: for "12" plus a one-character unit, the text is three characters
        // and the span covers index 2 to 3 at 0.6956 size.
        spannableString.setSpan(
            RelativeSizeSpan(0.6956f),
            priceText.length,
            price.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        layout.tvTemplateBuyPrice.text = spannableString
    }

    private fun initTitle() {
        setWindowInspect(layout.root)
        layout.ivBack.setOnClickListener {
            finish()
        }
    }


    /**
     * Hands the WeChat payment result posted on the bus to the presenter, which resolves it into
     * one of the result callbacks above.
     */
    @Subscribe(code = 2305)
    fun onWechatPayCallback(wxData: PayResultData) {
        mPresenter.handlerWechatCallback(wxData)
    }

    /**
     * A coupon counts as usable only if the factory builds a handler and it accepts the template;
     * a null handler or any exception means false.
     */
    private fun canUserCoupon(vipLevelEntity: TemplateData, it: CouponBean): Boolean {
        try {
            CouponFactory.createFormCouponBean(it, TemplateApplicable())?.run {
                return canUseCoupon(TemplateMerchandise(vipLevelEntity), it)
            }
        } catch (e: Exception) {
        }
        return false
    }

    override fun couponList(data: List<CouponBean>?) {
        couponList = data
        // A null list leaves the selection untouched; so does a missing template, since filtering
        // needs mData.
        data ?: return
        mData ?: return
        val list = data.filter {
            canUserCoupon(mData!!, it)
        }
        canUseCouponList = list
        if (list.isEmpty()) {
            setCouponBean(null)
        } else {
            // Sorts by used price and takes the first. A coupon whose calculation throws counts as
            // 0f and a null result sorts before any number, so either can win. With used prices 10
            // and 8, the 8 coupon is chosen.
            val min = list.sortedWith(Comparator { a: CouponBean, b: CouponBean ->
                val aCoupon = try {
                    CouponFactory.createFormCouponBean(a, TemplateApplicable())
                        ?.usedPrice(TemplateMerchandise(mData!!))
                } catch (e: Exception) {
                    0f
                }
                val bCoupon = try {
                    CouponFactory.createFormCouponBean(b, TemplateApplicable())
                        ?.usedPrice(TemplateMerchandise(mData!!))
                } catch (e: Exception) {
                    0f
                }
                compareValues(aCoupon, bCoupon)
            })[0]
            setCouponBean(min)
        }
    }

    private fun setCouponBean(value: CouponBean?) {
        // The field is set first because both refresh methods read couponBean rather than the
        // argument.
        couponBean = value
        updateCouponState()
        updatePriceText()
    }

    private fun updateCouponState() {
        // With no selection, the label is red when usable coupons exist and grey otherwise; a
        // selected coupon shows its own name in red.
        if (couponBean == null) {
            if (canUseCouponList.isValid()) {
                layout.tvCouponName.text = "有可用的券"
                layout.tvCouponName.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_FF4533)
            } else {
                layout.tvCouponName.text = "暂无可用"
                layout.tvCouponName.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_545454)
            }
        } else {
            layout.tvCouponName.text = couponBean!!.name
            layout.tvCouponName.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_FF4533)
            try {
                CouponFactory.createFormCouponBean(couponBean!!, TemplateApplicable())
                    ?.usedPrice(TemplateMerchandise(mData!!))
            } catch (e: Exception) {
            }
        }
    }

}
