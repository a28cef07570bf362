/*
 * Shows a lesson's purchase screen and drives payment for it through LessonsPresenter, which
 * reports back through the ILessonsView callbacks. init reads the lesson from the Intent, fills
 * the views, fetches the coin balance and keeps the buy button text in step with the pay type
 * chosen in pv_lesson_buy. Tapping buy either starts an order for the selected pay type or, when
 * coin payment lacks balance, opens RechargeActivity and fetches the balance again when that
 * returns OK. Success sets RESULT_OK and finishes, a failed status check offers a retry loop, and
 * WeChat results arrive over the RxBus that initActivityConfig enables.
 */
package com.jalvetec.standard.ui.college

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jalvetec.business.college.LessonsContract
import com.jalvetec.business.college.LessonsPresenter
import com.jalvetec.business.data.LessonsIntroductionData
import com.jalvetec.business.pay.BalanceHelper
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.pay.entity.PayResultData
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.pay.CoinUseDialog
import com.jalvetec.standard.ui.pay.PayTypeView.Companion.PAY_TYPE
import com.jalvetec.standard.ui.pay.RechargeActivity
import com.jalvetec.standard.ui.vip.getPayFailureDialog
import kotlinx.android.synthetic.main.activity_lessons_buy.*

class LessonsBuyActivity : BaseActivity<LessonsPresenter>(), View.OnClickListener, LessonsContract.ILessonsView {

    override fun getResId(): Int {
        return R.layout.activity_lessons_buy
    }

    // Shared by onClick, setupBalance and updatePriceText; only setupBalance refreshes it, so
    // every isEnough check reads whatever balance was last loaded.
    private val mBalanceHelper = BalanceHelper()
    // Keeps this default unless the launching Intent carries a "source" extra; it is passed to
    // every presenter pay call.
    private var mSource: String = "课程详情页"

    // The launching Intent must carry a LessonsIntroductionData under "data", otherwise the cast
    // throws on first access, which happens in init.
    private val lessonData by lazy {
        intent.getSerializableExtra("data") as LessonsIntroductionData
    }

    // Hides the non-cancelable loader shown in getOrderInfo or in the retry path, and returns
    // RESULT_OK so the caller can tell the lesson was bought.
    override fun onPaySuccess() {
        hideLoadingDialog()
        ToastUtils.show(R.string.pay_success)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPayFailure(errStr: String) {
        hideLoadingDialog()
        val dialog = getPayFailureDialog(errStr)
        dialog.show(supportFragmentManager, "failure")
    }

    // Pressing OK asks the presenter to re-check the order; true leads to onPaySuccess, false
    // calls this method again with a fresh dialog, so the user can retry until the check passes or
    // the dialog is dismissed.
    override fun onCheckStatusFailure() {
        hideLoadingDialog()
        val hint = getString(R.string.pay_check_info_failure)
        val dialog = getPayFailureDialog(hint = hint)
        dialog.setOkClick {
            showLoadingDialog(cancelable = false)
            getMPresenter().refreshOrderStatus {
                hideLoadingDialog()
                if (it) {
                    onPaySuccess()
                } else {
                    onCheckStatusFailure()
                }
            }
        }
        dialog.show(supportFragmentManager, "failure")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_topbar_back -> {
                onBackPressed()
            }
            R.id.tv_lessons_buy -> {
                // Only coin payment is checked against the balance; every other pay type goes
                // straight to ordering, and the payment itself settles whether it succeeds.
                val isCanGotoPay = if (pv_lesson_buy.payType == PAY_TYPE.JALVETEC_COIN) {
                    mBalanceHelper.isEnough(lessonData.price)
                } else {
                    true
                }
                if (isCanGotoPay) {
                    getOrderInfo()
                } else {
                    val intent = Intent(this, RechargeActivity::class.java)
                    intent.putExtras(bundleOf("source" to "购买课程-来画币支付-去充值"))
                    // 5153: recharge request code, handled in onActivityResult
                    startActivityForResult(intent, 5153)
                }
            }
        }
    }

    private fun getOrderInfo() {
        // The loader cannot be cancelled, so each branch must hide it: through the coin dialog's
        // first callback, the presenter's pay callbacks, or the missing-client branch below.
        showLoadingDialog("发起支付中", false)
        when (pv_lesson_buy.payType) {
            PAY_TYPE.JALVETEC_COIN -> {
                val dialog = CoinUseDialog.newDialog(lessonData.price.toString())
                // The first callback only hides the loader; the second submits the coin payment,
                // so nothing is charged until the dialog triggers it.
                dialog.callback({
                    hideLoadingDialog()
                }, {
                    getMPresenter().coinPay(lessonData.id,lessonData.name, mSource)
                })
                dialog.show(supportFragmentManager, "")
            }
            PAY_TYPE.ALIPAY -> {
                getMPresenter().aliPayPay(lessonData.id,lessonData.name, mSource)
            }
            PAY_TYPE.WECHAT -> {
                // If the client is not installed, no presenter call is made and the user gets a
                // toast instead.
                if (AppUtils.isClientAvailable(this, "com.tencent.mm")) {
                    getMPresenter().wechatPay(lessonData.id,lessonData.name, mSource)
                } else {
                    hideLoadingDialog()
                    toastS("请先安装微信")
                }
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // The presenter must be set before any getMPresenter call, including the balance and pay
        // paths set up below.
        setMPresenter(LessonsPresenter(this, this))
        intent.extras?.let {
            mSource = it.getString("source", "课程详情页")
        }
        tv_lessons_buy.setOnClickListener(this)
        initTitle()
        iv_lessons_buy_bg.round(5f)
        loadImage(this,lessonData.coverPicture,iv_lessons_buy_bg)
        tv_lessons_buy_title.text = lessonData.name
        tv_lessons_buy_desc.text = lessonData.description
        tv_lessons_price.text = LhStringUtils.getDisplayPrice(lessonData.price.toString())
        // Hides the original-price row when both prices match, e.g. 30 and 30; otherwise both
        // prices are shown.
        if (lessonData.originalPrice == lessonData.price) {
            cl_lessons_origin_price.setVisible(false)
        } else {
            tv_lessons_origin_price.text = LhStringUtils.getDisplayPrice(lessonData.originalPrice.toString())
        }
        // updatePriceText sets the button text right away and on each pay-type change;
        // setupBalance sets it again once its callback delivers the balance.
        setupBalance()
        pv_lesson_buy.setChangeCallback {
            updatePriceText()
        }
        updatePriceText()
    }

    // Runs from init and after a successful recharge; besides the button text it pushes the fresh
    // balance into the pay view.
    fun setupBalance() {
        showLoadingDialog()
        mBalanceHelper.refreshBalance {
            hideLoadingDialog()
            pv_lesson_buy.setCoinBalance(it)
            val isNotEnough = if (pv_lesson_buy.payType == PAY_TYPE.JALVETEC_COIN) {
                !mBalanceHelper.isEnough(lessonData.price)
            } else {
                false
            }
            if (isNotEnough) {
                tv_lessons_buy.text = getString(R.string.go_recharge_title)
            } else {
                tv_lessons_buy.text = getString(R.string.pay_title)
            }
        }
    }

    // With coin payment the button reads pay or recharge depending on the balance, and the price
    // gets the coin label; any other pay type always shows pay and the currency label.
    fun updatePriceText() {
        if (pv_lesson_buy.isUseJalvetecCoin) {
            if (mBalanceHelper.isEnough(lessonData.price)) {
                tv_lessons_buy.text = getString(R.string.pay_title)
            } else {
                tv_lessons_buy.text = getString(R.string.go_recharge_title)
            }
        } else {
            tv_lessons_buy.text = getString(R.string.pay_title)
        }
        val yuan = if (pv_lesson_buy.isUseJalvetecCoin) "来画币" else "元"
        tv_lessons_buy_price.text = LhStringUtils.getDisplayPrice(lessonData.price.toString()) + yuan
    }

    // Hides the right action and bottom line and routes the back arrow through onClick.
    fun initTitle() {
        toolbarLayout.findViewById<View>(R.id.tv_topback_right).setVisible(false)
        toolbarLayout.findViewById<ImageView>(R.id.iv_topbar_back).setOnClickListener(this)
        toolbarLayout.findViewById<TextView>(R.id.tv_topbar_title).text = getS(R.string.lessons_title_buy)
        toolbarLayout.findViewById<View>(R.id.view_topback_bottom_line).setVisible(false)
    }

    // Delivered only because initActivityConfig turns the RxBus on; the result is handed to the
    // presenter unchanged.
    @Subscribe(code = 2305)
    fun onWechatPayCallback(wxData: PayResultData) {
        getMPresenter().handlerWechatCallback(wxData)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        activityConfig.setApplyRxBus(true)
        activityConfig.setSteep(true)
    }

    // On return from recharge the balance is refreshed only for RESULT_OK; otherwise the button
    // keeps its recharge text.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5153) {
            hideLoadingDialog()
            if (resultCode == Activity.RESULT_OK) setupBalance()
        }
    }
}
