/*
 * Lets the user buy one lesson, read from the "data" intent extra. The screen shows its cover,
 * text and prices and sets the buy button label from the chosen pay type and the coin balance.
 * Tapping buy either opens recharge, when coins are chosen and the balance is not enough, or calls
 * getOrderInfo, which hands the order to the presenter by pay type. The presenter answers through
 * onPaySuccess, onPayFailure and onCheckStatusFailure, and WeChat results arrive as rx bus events
 * that are passed back to the presenter. A loading dialog is shown before each async step and
 * hidden in the matching callback.
 */
package com.jalvetec.standard.ui.lessions

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.kt.module.entity.http.lession_college.LessonsIntroductionData
import com.jalvetec.kt.module.entity.http.pay.PayResultData
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.BalanceProvider
import com.jalvetec.kt.module.router.pay.service.CoinUseCallback
import com.jalvetec.kt.module.router.pay.service.PayFailureCallback
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.module.pay.R
import com.jalvetec.standard.ui.pay.vmcp.PayTypeView
import com.jalvetec.kt.module.base.R as BaseR

class LessonsBuyActivity : BaseActivity<LessonsPresenter>(), View.OnClickListener, LessonsContract.ILessonsView {

    private val pvLessonsBuy by lazy { findViewById<PayTypeView>(R.id.pv_lesson_buy) }
    private val tvLessonsBuy by lazy { findViewById<TextView>(R.id.tv_lessons_buy) }
    private val ivLessonsBuyBg by lazy { findViewById<ImageView>(R.id.iv_lessons_buy_bg) }
    private val tvLessonsBuyTitle by lazy { findViewById<TextView>(R.id.tv_lessons_buy_title) }
    private val tvLessonsBuyDesc by lazy { findViewById<TextView>(R.id.tv_lessons_buy_desc) }
    private val tvLessonsPrice by lazy { findViewById<TextView>(R.id.tv_lessons_price) }
    private val clLessonsOriginPrice by lazy { findViewById<View>(R.id.cl_lessons_origin_price) }
    private val tvLessonsOriginPrice by lazy { findViewById<TextView>(R.id.tv_lessons_origin_price) }
    private val tvLessonsBuyPrice by lazy { findViewById<TextView>(R.id.tv_lessons_buy_price) }

    /**
     * Default source label; init replaces it from the "source" extra, and every presenter pay call
     * sends it.
     */
    private var mSource = "课程详情页"
    /**
     * The cast runs on first access, which is in init, and throws if the extra is absent or of
     * another type.
     */
    private val lessonData by lazy { intent.getSerializableExtra("data") as LessonsIntroductionData }
    /**
     * Shared by onClick, setupBalance and updatePriceText, so they all judge the price against the
     * same balance.
     */
    private val mBalanceHelper: BalanceProvider = PayRouter.getBalanceProvider()
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        activityConfig.run {
            applyRxBus = true
            isSteep = true
        }
    }

    override fun onPaySuccess() {
        hideLoadingDialog()
        ToastUtils.show(R.string.pay_success)
        // RESULT_OK tells the caller that the purchase went through.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPayFailure(errStr: String) {
        hideLoadingDialog()
        val provide = ARouterManager.navigation("/pay/widget") as WidgetProvide
        provide.showPayFailureDialog(supportFragmentManager, errStr)
    }

    override fun onCheckStatusFailure() {
        hideLoadingDialog()
        val provide = ARouterManager.navigation("/pay/widget") as WidgetProvide
        // Pressing OK asks the presenter for the order status again; a false answer reopens this
        // same dialog, so the user can retry as often as needed.
        provide.showPayFailureDialog(supportFragmentManager, "", getString(R.string.pay_check_info_failure), object : PayFailureCallback {
            override fun onOkClick() {
                showLoadingDialog()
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
        when (v?.id) {
            R.id.tv_lessons_buy -> {
                // With coins chosen and too few of them, the user goes to recharge instead of
                // paying. A true result refreshes the balance and the button label, but the user
                // must tap buy again to pay.
                if (pvLessonsBuy.getPayType() == PayTypeView.Companion.PAY_TYPE.JALVETEC_COIN) {
                    if (!mBalanceHelper.isEnough(lessonData.price)) {
                        ARouterManager.navigationForResult(this, "/pay/recharge", "source" to "购买课程-来画币支付-去充值") { result, _ ->
                            hideLoadingDialog()
                            if (result) setupBalance()
                        }
                    } else {
                        getOrderInfo()
                    }
                } else {
                    getOrderInfo()
                }
            }
            BaseR.id.iv_topbar_back -> onBackPressed()
        }
    }

    override fun getResId(): Int {
        return R.layout.kt_pay_activity_lessons_buy
    }

    private fun getOrderInfo() {
        // This dialog stays open until a presenter callback, a coin-dialog cancel or a WeChat
        // exception hides it.
        showLoadingDialog("发起支付中")
        when (pvLessonsBuy.getPayType()) {
            PayTypeView.Companion.PAY_TYPE.JALVETEC_COIN -> {
                val provide = ARouterManager.navigation("/pay/widget") as WidgetProvide
                // Coin payment waits for the user to confirm in a dialog that shows the raw price;
                // cancelling only hides the loading dialog.
                provide.showCoinUseDialog(supportFragmentManager, "${lessonData.price}", object : CoinUseCallback {
                    override fun onOkClick() {
                        mPresenter.coinPay(lessonData.id, lessonData.name, mSource)
                    }

                    override fun onCancelClick() {
                        hideLoadingDialog()
                    }
                })
            }
            PayTypeView.Companion.PAY_TYPE.ALIPAY -> {
                mPresenter.aliPayPay(lessonData.id, lessonData.name, mSource)
            }
            PayTypeView.Companion.PAY_TYPE.WECHAT -> {
                // Only the WeChat call is guarded; on an exception the loading dialog is hidden so
                // the screen is not left blocked.
                try {
                    mPresenter.wechatPay(lessonData.id, lessonData.name, mSource)
                } catch (e: Exception) {
                    e.printStackTrace()
                    hideLoadingDialog()
                }
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = LessonsPresenter(this, this)
        // The elvis default covers a missing extras bundle, and the getString default covers a
        // missing key.
        mSource = intent.extras?.getString("source", "课程详情页") ?: "课程详情页"
        tvLessonsBuy.setOnClickListener(this)

        initTitle()

        ivLessonsBuyBg.round(5f)

        loadImage(this, lessonData.coverPicture, ivLessonsBuyBg)

        tvLessonsBuyTitle.text = lessonData.name
        tvLessonsBuyDesc.text = lessonData.description
        tvLessonsPrice.text = LhStringUtils.getDisplayPrice("${lessonData.price}")
        // When both prices are equal, the original-price block is hidden; otherwise it shows the
        // original price.
        if (lessonData.originalPrice == lessonData.price) {
            clLessonsOriginPrice.setVisible(false)
        } else {
            tvLessonsOriginPrice.text = LhStringUtils.getDisplayPrice("${lessonData.originalPrice}")
        }

        // The balance loads asynchronously. updatePriceText below runs first with the balance the
        // helper already holds, so the label may be set again when the refresh ends.
        setupBalance()

        pvLessonsBuy.setChangeCallback {
            updatePriceText()
        }

        updatePriceText()
    }

    /**
     * Fetches a fresh balance, passes it to PayTypeView and then resets the buy label: "go
     * recharge" only when coins are chosen and the balance is too low.
     */
    fun setupBalance() {
        showLoadingDialog()
        mBalanceHelper.refreshBalance {
            hideLoadingDialog()
            pvLessonsBuy.setCoinBalance(it)
            if (pvLessonsBuy.getPayType() == PayTypeView.Companion.PAY_TYPE.JALVETEC_COIN) {
                if (!mBalanceHelper.isEnough(lessonData.price)) {
                    tvLessonsBuy.text = getString(R.string.go_recharge_title)
                } else {
                    tvLessonsBuy.text = getString(R.string.pay_title)
                }
            } else {
                tvLessonsBuy.text = getString(R.string.pay_title)
            }
        }
    }

    fun updatePriceText() {
        // Runs at start and on every pay-type change, so the label and the unit follow the current
        // choice.
        if (pvLessonsBuy.isUseJalvetecCoin()) {
            if (mBalanceHelper.isEnough(lessonData.price)) {
                tvLessonsBuy.text = getString(R.string.pay_title)
            } else {
                tvLessonsBuy.text = getString(R.string.go_recharge_title)
            }
        } else {
            tvLessonsBuy.text = getString(R.string.pay_title)
        }
        // Shows the formatted price followed by 来画币 when paying with coins, or 元 otherwise.
        tvLessonsBuyPrice.text = "${LhStringUtils.getDisplayPrice("${lessonData.price}")}${if (pvLessonsBuy.isUseJalvetecCoin()) "来画币" else "元"}"
    }

    fun initTitle() {
        findViewById<View>(BaseR.id.tv_topback_right).setVisible(false)
        findViewById<ImageView>(BaseR.id.iv_topbar_back).setOnClickListener(this)
        findViewById<TextView>(BaseR.id.tv_topbar_title).text = getS(R.string.lessons_title_buy)
        findViewById<View>(BaseR.id.view_topback_bottom_line).setVisible(false)
    }

    /**
     * WeChat pay results arrive on rx bus code 2305, and the presenter handles them.
     */
    @Subscribe(code = 2305)
    fun onWechatPayCallback(wxData: PayResultData) {
        mPresenter.handlerWechatCallback(wxData)
    }
}
