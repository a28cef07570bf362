/*
 * Shows a purchase screen for one college activity, read from the launching intent under "data",
 * and drives its payment through the presenter. During init the screen builds the top bar and item
 * card, then fetches the coin balance, which decides whether the main button reads pay or
 * recharge. Tapping the button opens the recharge screen when coins are chosen and the balance
 * falls short; otherwise it starts an order for the chosen pay type. The presenter reports back
 * through the pay callbacks, WeChat results arrive over the event bus, and a successful recharge
 * reloads the balance in onActivityResult.
 */
package com.jalvetec.standard.ui.college

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jalvetec.business.college.LessonsContract
import com.jalvetec.business.college.LessonsPresenter
import com.jalvetec.business.data.CollegeItemData
import com.jalvetec.business.pay.BalanceHelper
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.time.getTimeFromUTC
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.pay.entity.PayResultData
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.pay.CoinUseDialog
import com.jalvetec.standard.ui.pay.PayTypeView
import com.jalvetec.standard.ui.pay.RechargeActivity
import com.jalvetec.standard.ui.vip.getPayFailureDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_act_buy.*

class ActivitiesBuyActivity: BaseActivity<LessonsPresenter>(), View.OnClickListener, LessonsContract.ILessonsView {

    // Refreshed in setupBalance and queried with the item price wherever the code chooses between
    // paying and recharging.
    val mBalanceHelper = BalanceHelper()
    // Read lazily because the intent is not available while the activity is being constructed; a
    // missing extra makes the cast throw on first access, which happens in setUpView during init.
    val mData: CollegeItemData by lazy {
        intent.getSerializableExtra("data") as CollegeItemData
    }

    override fun getResId(): Int = R.layout.activity_act_buy

    override fun onPaySuccess() {
        hideLoadingDialog()
        val dialog = getDialogInstance(getS(R.string.ok), getS(R.string.activity_pay_success))
        // Confirming the success dialog returns RESULT_OK so the caller can tell the purchase went
        // through, then closes the screen.
        dialog.callback {
            setResult(Activity.RESULT_OK)
            finish()
        }
        dialog.show(supportFragmentManager, "success")
    }

    override fun onPayFailure(errStr: String) {
        hideLoadingDialog()
        getPayFailureDialog(errStr).show(supportFragmentManager, "failure")
    }

    override fun onCheckStatusFailure() {
        hideLoadingDialog()
        val errTip = getString(R.string.pay_check_info_failure)
        val dialog = getPayFailureDialog(null, errTip)
        // The OK button retries refreshOrderStatus behind a loading dialog and routes the outcome
        // to onPaySuccess or back into this method, so the user can retry repeatedly.
        dialog.setOkClick {
            showLoadingDialog(null, false)
            mPresenter.refreshOrderStatus { isSuccess ->
                hideLoadingDialog()
                if (isSuccess) onPaySuccess() else onCheckStatusFailure()
            }
        }
        dialog.show(supportFragmentManager, "failure")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_topbar_back -> onBackPressed()
            R.id.tv_activity_buy -> {
                val useCoin = pv_activity_buy.isUseJalvetecCoin
                // With coins chosen and a balance that cannot cover mData.price, the user goes to
                // recharge instead of paying. Request code 5153 must match the check in
                // onActivityResult.
                if(useCoin && !mBalanceHelper.isEnough(mData.price)) {
                    val intent = Intent(this, RechargeActivity::class.java)
                    intent.putExtras(bundleOf("source" to "活动支付页面"))
                    startActivityForResult(intent, 5153)
                }else{
                    getOrderInfo()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun getOrderInfo(){
        // This loading dialog must close on every path: the missing-WeChat branch closes it at
        // once, the coin dialog's first callback closes it, and the other paths rely on the pay
        // callbacks, each of which calls hideLoadingDialog.
        showLoadingDialog("发起支付中", false)
        val payType = pv_activity_buy.payType
        if (payType == PayTypeView.Companion.PAY_TYPE.WECHAT) {
            // WeChat payment needs its client installed, checked by package name.
            if (AppUtils.isClientAvailable(this, "com.tencent.mm")) {
                mPresenter.wechatPay(mData.id, mData.name)
            } else {
                hideLoadingDialog()
                toastS("请先安装微信")
            }
        } else if (payType == PayTypeView.Companion.PAY_TYPE.ALIPAY) {
            mPresenter.aliPayPay(mData.id, mData.name)
        } else if (payType == PayTypeView.Companion.PAY_TYPE.JALVETEC_COIN) {
            // Coin payment first shows a confirmation for the price; only the second callback
            // starts coinPay.
            val dialog = CoinUseDialog.newDialog(mData.price!!)
            dialog.callback({
                hideLoadingDialog()
            }){
                mPresenter.coinPay(mData.id, mData.name)
            }
            dialog.show(supportFragmentManager, "")
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = LessonsPresenter(this, this)
        initTopbar()
        tv_activity_buy.setOnClickListener(this)
        setUpView()
    }

    fun initTopbar() {
        toolbarLayout.findViewById<TextView>(R.id.tv_topbar_title).text = "报名"
        toolbarLayout.findViewById<ImageView>(R.id.iv_topbar_back).setOnClickListener(this)
        setVisible(toolbarLayout.findViewById(R.id.tv_topback_right), false)
        setVisible(toolbarLayout.findViewById(R.id.view_topback_bottom_line), false)
    }

    fun setUpView() {
        loadImage(this, mData.coverPicture, iv_college_item_offline_img)
        iv_college_item_offline_img.round(5F)
        // The title is shortened by getSubStrEnd to a length of 12.
        tv_college_item_offline_title.text = LhStringUtils.getSubStrEnd(mData.name, 12)
        tv_college_item_offline_time.text = "${mData.address} | ${getTimeFromUTC(mData.startTime)} "

        // The card's own price views are hidden; prices appear in the buy-price views set below.
        setVisible(tv_college_item_offline_price, false)
        setVisible(tv_college_item_offline_origin_price, false)
        setVisible(iv_college_item_offline_price_icon, false)
        setVisible(iv_college_item_offline_origin_price_icon, false)

        tv_activity_buy_price.text = LhStringUtils.getDisplayPrice(mData.price)
        tv_activity_buy_top_price.text = LhStringUtils.getDisplayPrice(mData.price)
        tv_activity_buy_top_origin_price.text = LhStringUtils.getDisplayPrice(mData.originalPrice)
        setupBalance()
        // Changing the pay type redraws the bottom price and the button text, because both the
        // unit and the recharge decision depend on whether coins are used.
        pv_activity_buy.setChangeCallback {
            setBottomText(mData.price)
        }
        pv_activity_buy.setBackgroundColor(Color.WHITE)
    }

    fun setupBalance(){
        showLoadingDialog()
        mBalanceHelper.refreshBalance{
            hideLoadingDialog()
            pv_activity_buy.setCoinBalance(it)
            // Applies the same rule as setBottomText once the balance arrives.
            if(pv_activity_buy.isUseJalvetecCoin && !mBalanceHelper.isEnough(mData.price)){
                tv_activity_buy.text = getString(R.string.go_recharge_title)
            }else {
                tv_activity_buy.text = getString(R.string.pay_title)
            }
        }
    }

    @Subscribe(code = 2305)
    fun onWechatPayCallback(wxData: PayResultData) {
        // The presenter handles the WeChat result only after a 2000 ms delay posted on a view.
        tv_college_item_offline_time.postDelayed({
            mPresenter.handlerWechatCallback(wxData)
        }, 2000)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        // Turns on the event bus that onWechatPayCallback subscribes to.
        activityConfig.applyRxBus = true
        activityConfig.steep = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the recharge request is handled. The balance reloads only on RESULT_OK, so a
        // cancelled recharge leaves the button text unchanged.
        if(requestCode == 5153){
            hideLoadingDialog()
            if(resultCode == Activity.RESULT_OK) setupBalance()
        }
    }

    fun setBottomText(price: String?) {
        // For example, a price of "30" shows as "30来画币" when coins are chosen and "30元" otherwise.
        val unit = if(pv_activity_buy.isUseJalvetecCoin) "来画币" else "元"
        tv_activity_buy_price.text = "${price}${unit}"
        if(pv_activity_buy.isUseJalvetecCoin && !mBalanceHelper.isEnough(price)){
            tv_activity_buy.text = getString(R.string.go_recharge_title)
        }else {
            tv_activity_buy.text = getString(R.string.pay_title)
        }
    }
}
