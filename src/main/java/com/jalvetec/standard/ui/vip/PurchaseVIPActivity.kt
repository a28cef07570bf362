/*
 * Runs the VIP purchase page: it loads the price levels through the presenter, shows them in a
 * list, and starts payment with the chosen pay type. mPriceData is the shared state. Its one entry
 * with isSelected set drives the button text, the coin balance check, the payment call and the
 * analytics events. The page needs a login first. init loads prices, but it runs initData only
 * once the user is logged in, either right away or after the LoginActivity result. The presenter
 * reports back through onLoadPriceList, onPaySuccess, onPayFailure and onCheckStatusFailure. Those
 * callbacks close the loading dialog that onClick or setupBalance opened.
 */
package com.jalvetec.standard.ui.vip

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.LinearLayout

import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.pay.BalanceHelper
import com.jalvetec.business.vip.PurchasePresenter
import com.jalvetec.business.vip.VIPContract
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.laihuabase.pay.entity.PayResultData
import com.jalvetec.laihuabase.pay.entity.VIPLevelEntity
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.kt.module.account.login.LoginActivity
import com.jalvetec.standard.ui.pay.CoinUseDialog
import com.jalvetec.standard.ui.pay.PayTypeView
import com.jalvetec.standard.ui.pay.RechargeActivity
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.router.pay.service.CoinUseCallback
import kotlinx.android.synthetic.main.activity_pruchase_vip.*

/**
 * 购买vip
 * */
class PurchaseVIPActivity : BaseActivity<PurchasePresenter>(), VIPContract.IPurchaseView, View.OnClickListener {
    //价格
    val mPriceData = arrayListOf<VIPLevelEntity>()
    // Assigned in init before loadPriceList runs, because onLoadPriceList calls setData on it.
    lateinit var mPriceAdapter: AcrobatAdapter<VIPLevelEntity>
    // Holds the last fetched coin balance, which isEnough checks against a price. setupBalance
    // refreshes it.
    val mBalanceHelper = BalanceHelper()
    override fun getPageName() = this::class.java.simpleName.toString()
    override fun getResId() = R.layout.activity_pruchase_vip
    // onActivityResult checks the recharge code first, so this value must differ from
    // ValueOf.Pay.REQUEST_RECHARGE_CODE or the login branch is never reached.
    val REQUEST_CODE_LOGIN = 414
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.let {
            it.isUseStatusBar = true
            it.isStatusBarTransparent = true
            // Needed so that the @Subscribe handler onWechatPayCallback receives bus events.
            it.applyRxBus = true
        }
    }

    override fun init(savedInstanceState: Bundle?) {

        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarDarkModeOfVersionM(this)
        StatusBarUtil.MiuiSetStatusBarDarkMode(true, this)
        StatusBarUtil.FlymeSetStatusBarLightMode(window, true)
        mPresenter = PurchasePresenter(this, this)
        rl_vip_pruchase_price_list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter must exist before loadPriceList, since the price callback fills it.
        mPriceAdapter = getAdapter()
        rl_vip_pruchase_price_list.adapter = mPriceAdapter
        mPresenter.loadPriceList()
        tv_title.text = getS(R.string.vip_purchase_title)
        btn_vip_pruchase_pay_now.setOnClickListener(this)
        // Prices load even without a login, but user info, balance listener and events wait for
        // initData.
        if (AccountUtils.hasLogined()) {
            initData()
        } else {
            toastS(R.string.please_login)

            startActivityForResult(Intent(this, LoginActivity::class.java), REQUEST_CODE_LOGIN)

        }
    }

    fun initData() {
        setPayType()
        setUserInfo()
        initScrollview()
        eventActivity()
        loadImage(this, "app/androidvipcenterprivilege2.png", iv_vip_rights, option = PurchaseVIPActivityNoCacheImageOption)
        // A change of pay type changes the unit and the coin check, so the button text and balance
        // are recomputed for the selected level.
        pv_pay_vip.setChangeCallback {
            mPriceData.firstOrNull { it.isSelected }?.apply {
                setBottomText(this.getRealPrice())
                setupBalance()
            }
        }
    }

    fun setPayType() {
        pv_pay_vip.setTextColor(Color.parseColor("#FFFFFF"))
        pv_pay_vip.hideSplitLine()
    }

    // A null list means loading failed, so the page closes. An empty list still enables the pay
    // button, but no level is selected, so a tap does nothing.
    override fun onLoadPriceList(datas: ArrayList<VIPLevelEntity>?) {
        mPriceData.clear()
        if (datas == null) {
            toastS(R.string.vip_get_vip_price_failure)
            onBackPressed()
            return
        }
        mPriceData.addAll(datas)
        if (mPriceData.isNotEmpty()) {
            // The first level starts selected. Every later lookup uses firstOrNull on isSelected,
            // so it relies on this.
            mPriceData[0].isSelected = true
            setBottomText(mPriceData[0].getRealPrice())
            // Called only for a non-empty list; with 3 levels the list gets 3 × 70dp.
            autoRecyclerViewHeight(mPriceData.size)
        }
        mPriceAdapter.setData(mPriceData)
        btn_vip_pruchase_pay_now.isEnabled = true
        setupBalance()
        if (mPriceData.isNotEmpty()) {
            // Pay options follow the first level, which is the one selected above.
            updatePayView(mPriceData[0].isContinuous())
        }
    }

    /**
     * 如果是连续包月：不显示来画币也不显示支付宝选项
     * */
    fun updatePayView(isContinue: Boolean) {
        if (isContinue) {
            pv_pay_vip.setAlipayShow(false)
            pv_pay_vip.setCoinShow(false)
        } else {
            pv_pay_vip.setAlipayShow(true)
            pv_pay_vip.setCoinShow(true)
        }
    }

    fun setupBalance() {
        // The loading dialog stays up until the asynchronous refresh calls back.
        showLoadingDialog()
        mBalanceHelper.refreshBalance {
            hideLoadingDialog()
            pv_pay_vip.setCoinBalance(it)
            // Inside this lambda, it is the level entity and not the balance, which the outer it
            // names.
            mPriceData.firstOrNull { it.isSelected }?.apply {
                // The coin check uses price, while the normal text uses getRealPrice().
                if (pv_pay_vip.isUseJalvetecCoin() && !mBalanceHelper.isEnough(price)) {
                    btn_vip_pruchase_pay_now.text = getString(R.string.go_recharge_desc)
                } else {
                    setBottomText(getRealPrice())
                }
            }
        }
    }

    fun setBottomText(price: String?) {
        // The unit depends on the current pay type, so callers must re-run this after the type
        // changes.
        val unit = if (pv_pay_vip.getPayType() == PayTypeView.Companion.PAY_TYPE.JALVETEC_COIN) "来画币" else "元"
        // For example, a price in coin mode becomes its display form followed by 来画币, placed into
        // pay_now_tips.
        btn_vip_pruchase_pay_now.text = getString(R.string.pay_now_tips, LhStringUtils.getDisplayPrice(price) + unit)
    }

    fun initScrollview() {
        val maxpx = dip2px(200f).toFloat()
        // The fade distance is 200dp minus the top name height. If that is 600px minus 150px, the
        // distance is 450px.
        val alphaBaseHeight = maxpx - ViewUtils.getDimenPx(R.dimen.mine_top_name_h)
        scollview.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            val alpha = Math.abs(scrollY).toFloat() / alphaBaseHeight
            top_ff.alpha = alpha
        }
        iv_pruchase_back.setOnClickListener(this)
        tv_vip_eual.text = Html.fromHtml("支付即代表同意<u>服务协议</u>")
        tv_vip_eual.setOnClickListener(this)
        tv_vip_eual.setVisible(true)
    }

    fun setUserInfo() {
        val userInfo = AccountMgr.getAccountInfo()
        // Does nothing if no account info is stored.
        userInfo?.run {
            loadImage(
                    this@PurchaseVIPActivity, headImgUrl.getRealUrl(),
                    iv_vip_pruchase_user_face,
                    errorId = R.drawable.def_user_icon
            )
            // nickname must be non-null, or the !! operator throws NullPointerException. The name
            // is passed with a limit of 12.
            tv_vip_pruchase_user_name.text = LhStringUtils.getSubStrEnd(nickname!!, 12)

            val vipExpire = VIPMgr.instance.getVipExpireTime()
            if (VIPMgr.instance.isVIP(AccountUtils.getUserId())) {
                isContinuous
                tv_vip_pruchase_status.text =
                        getString(R.string.vip_expire_title, DateTools.formatTimeLimit(vipExpire), "")
                tv_vip_pruchase_watermark.text = getString(R.string.vip_watermark_count, AccountMgr.getAccountInfo()?.appNonWatermark ?: 0)
                tv_vip_pruchase_watermark.setVisible(true)
            } else {
                tv_vip_pruchase_watermark.setVisible(false)
                // An expire time of 0 means the user was never a VIP. Any other value while not
                // VIP means the VIP has lapsed.
                if (vipExpire == 0L) {
                    tv_vip_pruchase_status.text = getS(R.string.vip_no_join)
                } else {
                    tv_vip_pruchase_status.text = getS(R.string.vip_expire)
                }
            }
        }
    }

    fun autoRecyclerViewHeight(count: Int) {
        // Each price row is 70dp tall.
        val height = count * ViewUtils.dip2px(70f)
        //动态设置mRlPriceItems高度
        val mRlPriceItemsParams = rl_vip_pruchase_price_list.layoutParams as LinearLayout.LayoutParams
        mRlPriceItemsParams.height = height
        val relativeParams = ll_vip_pruchase_price.layoutParams as ConstraintLayout.LayoutParams
        // The container gets one extra 70dp beyond the list. For 3 levels the list is 210dp and
        // the container 280dp.
        relativeParams.height = height + ViewUtils.dip2px(70f)
    }


    fun getAdapter(): AcrobatAdapter<VIPLevelEntity> {
        return AcrobatAdapter(PurchaseVIPActivityPriceItemSetup(this))
    }

    override fun onPaySuccess() {
        hideLoadingDialog()
        eventClickPay(true)
        // The user info is reloaded only when the session refresh reports success; otherwise a
        // toast shows.
        mPresenter.refreshUserSession { if (it) setUserInfo() else toastS(R.string.pay_get_user_info_failure) }
        setupBalance()
        getPaySuccessDialog().show(supportFragmentManager, "success")
        // RESULT_OK lets the activity that started this page know a purchase completed.
        setResult(Activity.RESULT_OK)
    }

    override fun onPayFailure(errStr: String) {
        hideLoadingDialog()
        eventClickPay(false)
        WidgetProvideImpl().showPayFailureDialog(supportFragmentManager, errStr)
    }


    override fun onClick(v: View?) {
        val id = v?.id ?: return
        when (id) {
            R.id.btn_vip_pruchase_pay_now -> {
                // With an empty list or no selection, the tap returns before any loading dialog is
                // shown.
                val selected = mPriceData.firstOrNull { it.isSelected } ?: return
                // Each branch below must close this dialog itself or leave it to a presenter
                // callback or a later result.
                showLoadingDialog(cancelCancel = false)
                selected.run {
                    val its = this
                    val payType = pv_pay_vip.getPayType()
                    when {
                        payType == PayTypeView.Companion.PAY_TYPE.WECHAT -> {
                            //微信支付
                            if (AppUtils.isClientAvailable(this@PurchaseVIPActivity, "com.tencent.mm")) {
                                // The month is sent as a string, for example 12 becomes "12".
                                mPresenter.wechatPay(goodsId = its.id, month = its.month.toString(), source = getSource())
                            } else {
                                hideLoadingDialog()
                                toastS("请先安装微信")
                            }
                        }
                        payType == PayTypeView.Companion.PAY_TYPE.ALIPAY -> {
                            //支付宝支付
                            mPresenter.aliPayPay(goodsId = its.id, month = its.month.toString(), source = getSource())
                        }
                        payType == PayTypeView.Companion.PAY_TYPE.JALVETEC_COIN -> {
                            // If the balance is short, the user goes to recharge. The loading
                            // dialog closes when that request code returns in onActivityResult.
                            if (!mBalanceHelper.isEnough(its.price)) {
                                val desc = getString(R.string.go_recharge_desc)
                                toastS(desc)
                                startActivityForResult(Intent(this@PurchaseVIPActivity, RechargeActivity::class.java), ValueOf.Pay.REQUEST_RECHARGE_CODE)
                            } else {
                                // Cancel closes the loading dialog. OK hands the level and this
                                // activity to the confirm action.
                                val dialog = CoinUseDialog.newDialog(its.price, object : CoinUseCallback {
                                    override fun onCancelClick() = hideLoadingDialog()
                                    override fun onOkClick() = PurchaseVIPActivityOnClickInlinedLetLambda1(its, this@PurchaseVIPActivity)()
                                })
                                dialog.show(supportFragmentManager, "")
                            }
                        }
                    }
                }
            }
            R.id.iv_pruchase_back -> {
                onBackPressed()
            }
            R.id.tv_vip_eual -> {
                UnclassedRouter.startWebActivity(UrlHelper.payEULAUrl)
            }
        }
    }

    @Subscribe(code = 2305)
    fun onWechatPayCallback(wxData: PayResultData) {
        mPresenter.handlerWechatCallback(wxData)
    }

    fun eventClickPay(result: Boolean) {
        val map = HashMap<String, String>()
        map["id"] = AccountUtils.getUserId().toString()
        val selectLevel = mPriceData.firstOrNull { it.isSelected }
        selectLevel?.apply {
            // For example, month 12 is recorded as "12个月". The key is left out when nothing is
            // selected.
            map["level"] = "${this.month}个月"
        }
        map["result"] = if (result) "支付成功" else "支付失败"
        map["source"] = getSource()
        eventU("click_pay", map)
    }

    fun getSource(): String {
        // Used when the starting intent carries no "source" extra.
        var source = "其他"
        if (intent?.hasExtra("source") == true) {
            source = intent.getStringExtra("source")
        }
        return source
    }

    fun eventActivity() {
        val map = HashMap<String, String>()
        map["id"] = AccountUtils.getUserId().toString()
        map["source"] = getSource()
        eventU("click_here_for_vip_details", map)
    }

    // The presenter calls this when the status check fails, so the loading dialog is closed before
    // the failure dialog shows.
    override fun onCheckStatusFailure() {
        hideLoadingDialog()
        WidgetProvideImpl().showPayFailureDialog(supportFragmentManager, content = getS(R.string.pay_check_info_failure))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ValueOf.Pay.REQUEST_RECHARGE_CODE) {
            // Closes the dialog left open by the coin branch of onClick, whatever the result.
            hideLoadingDialog()
            if (resultCode == Activity.RESULT_OK) {
                // The balance is reloaded only after a successful recharge, so the button text and
                // coin check reflect it.
                setupBalance()
            }
        } else if (requestCode == REQUEST_CODE_LOGIN) {
            if (AccountUtils.hasLogined()){
                // Completes the setup that init skipped while the user was not logged in.
                initData()
            }else{
                toastS(R.string.must_login)
                // Without a login the page cannot be used, so it closes.
                onBackPressed()
            }
        }
    }
}
