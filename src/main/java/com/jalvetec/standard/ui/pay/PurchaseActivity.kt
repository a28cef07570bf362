/*
 * Shows a list of VIP price packages, lets the user pick one and a payment type, and starts the
 * purchase through PurchasePresenter. Startup runs init, which asks the presenter for prices.
 * onLoadPriceList fills mPriceData, and handleSelect marks exactly one entry selected and
 * refreshes the pay button, balance and pay-type view from it. The pay button runs handlePay,
 * whose presenter callbacks (onPaySuccess, onPayFailure, onCheckStatusFailure) all end in goBack,
 * which shows a result dialog and posts the result on RxBus. mPriceData is shared by the adapter,
 * the selection logic, the list sizing and the new-user countdown, which drops the new-user
 * package when it ends.
 */
package com.jalvetec.standard.ui.pay

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.api.UrlHelper.payEULAUrl
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.business.sensors.eventUToutiaoPurchase
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.LhStringUtils.getDisplayPrice
import com.jalvetec.framework.utils.ViewUtils.dip2px
import com.jalvetec.framework.utils.ext.findIndex
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.laihuabase.constants.ValueOf.Pay.Companion.PAY_STATUS_CANCEL
import com.jalvetec.laihuabase.constants.ValueOf.Pay.Companion.PAY_STATUS_FALIURE
import com.jalvetec.laihuabase.constants.ValueOf.Pay.Companion.PAY_STATUS_SUCCESS
import com.jalvetec.kt.module.entity.http.pay.PayResultData
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.router.account.AccountRouter.accountMgr
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.http.AccountUtils.userId
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ActivityPurchaseBinding
import com.jalvetec.module.pay.databinding.LayoutVipPriceItemBinding
import com.jalvetec.standard.ui.core.BalanceHelper
import com.jalvetec.standard.ui.pay.business.PurchasePresenter
import com.jalvetec.standard.ui.pay.vmcp.PayTypeView
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.ui.vip.getNewUserTipsDialog
import com.jalvetec.standard.ui.vip.getPaySuccessDialog
import com.jalvetec.standard.ui.vip.mvp.VIPContract
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Acts as the presenter's IPurchaseView and as the click listener for the pay button, the
 * agreement text and the mask view.
 */
@Deprecated("不再使用")
class PurchaseActivity : BaseBindActivity<PurchasePresenter, ActivityPurchaseBinding>(),
        VIPContract.IPurchaseView, View.OnClickListener {
    /**
     * Read once, on first use. It is empty when the intent lacks the extra, holds null, or reading
     * it throws, and empty makes handleSelect fall back to the new-user rule.
     */
    val mSelectId by lazy {
        if (intent.hasExtra("selectId")) {
            try {
                intent.getStringExtra("selectId") ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }
    }

    /**
     * Holds the new-user countdown subscription so that both onDestroy and the countdown's own
     * completion can dispose it.
     */
    internal var mCountDownDispose: Disposable? = null
    /**
     * Reported as the source in tracking and payment calls; init replaces it with any non-empty
     * "source" intent extra.
     */
    internal var mSource = "我的-开通会员"
    lateinit var mPriceAdapter: AcrobatBindAdapter<VIPLevelEntity>
    var needStartTimeLeft = false
    val mBalanceHelper = BalanceHelper()
    /**
     * This same list instance is handed to the adapter, so changes here need setData or a notify
     * call before they appear on screen.
     */
    internal val mPriceData = ArrayList<VIPLevelEntity>()
    override fun onLoadPriceList(datas: ArrayList<VIPLevelEntity>?) {
        // Null or empty prices show a failure toast and finish the screen through the cancel path.
        if (datas.isNullOrEmpty()) {
            onLoadPriceFailure()
            return
        }
        mPriceData.clear()
        mPriceData.addAll(datas)
        mPriceAdapter.setData(mPriceData)
        // The button stays disabled from init until prices arrive.
        layout.tvVipPurchasePay.isEnabled = true
        handleSelect()
        autoRecyclerViewHeight()
    }

    fun handleSelect() {
        // Example: for prices [normal, new-user, normal] where the new-user entry should still be
        // shown, index 1 is picked. With no match, indexOfLast returns -1, which is coerced to 0.
        val selectPosition = if (mSelectId.isEmpty()) {
            //选中新用户时，如果需要展示新用户周期条，选中新用户周期条的选项
            mPriceData.indexOfLast { it.isNewUserPackage() && needShowNewUser(it) }.coerceAtLeast(0)
        } else {
            // If no entity matches mSelectId, the first entry is selected.
            mPriceData.findIndex { it.id == mSelectId }.coerceAtLeast(0)
        }
        mPriceData.forEachIndexed { index, entity ->
            entity.isSelected = index == selectPosition
        }
        // The index is at least 0 and the list is non-empty here, because onLoadPriceList returns
        // early on empty input.
        val selectEntity = mPriceData[selectPosition]
        layout.rvVipList.scrollToPosition(selectPosition)
        // The guide dialog is placed over this row after a short delay; see
        // showNewUserGuideDialog.
        if (selectEntity.isNewUserPackage()) {
            showNewUserGuideDialog(selectPosition)
        }
        setBottomText(selectEntity)
        setupBalance()
        updatePayView(selectEntity)
        mPriceAdapter.notifyDataSetChanged()
    }

    override fun onPaySuccess() {
        //上报头条数据
        eventUToutiaoPurchase(mPresenter!!.getRecordParams(getSelectEntity(), layout.pvPayVip.getPayTypeStr()))
        hideLoadingDialog()
        val selectEntity = getSelectEntity()
        mPresenter!!.eventClickPay(true, selectEntity)
        // Passing the level name makes the success dialog describe the purchased level instead of
        // the generic welcome text.
        goBack(PAY_STATUS_SUCCESS, "", selectEntity.levelName)
    }

    override fun onPayFailure(errStr: String) {
        hideLoadingDialog()
        mPresenter!!.eventClickPay(false, getSelectEntity())
        goBack(PAY_STATUS_FALIURE, errStr)
    }

    fun goBack(status: Int, msg: String, levelName: String? = null) {
        // Cancel closes the screen at once, with no dialog and no RxBus message.
        if (status == PAY_STATUS_CANCEL) {
            finish()
            return
        }
        // Failures pass no level name, so their desc is always the welcome string; only the
        // success dialog displays desc.
        val desc = if (levelName.isNullOrBlank()) {
            getString(R.string.vip_welcome_join)
        } else {
            getString(R.string.purchase_give_success, levelName)
        }
        val ret = PurchaseResData(status, msg, desc)
        // Failure shows its dialog but leaves this screen open. Success finishes only when the
        // dialog's callback fires.
        when (ret.status) {
            PAY_STATUS_FALIURE -> (ARouterManager
                    .navigation("/pay/widget") as WidgetProvide)
                    .showPayFailureDialog(supportFragmentManager, ret.msg)
            PAY_STATUS_SUCCESS -> {
                val dialog = getPaySuccessDialog(description = ret.desc)
                dialog.show(supportFragmentManager, "success")
                dialog.setCallback {
                    finish()
                }
            }
        }
        // Every non-cancel result, success or failure, is posted on RxBus for any subscriber of
        // this code.
        RxBus.getDefault().send(146, ret)
    }

    override fun onCheckStatusFailure() {
        hideLoadingDialog()
        goBack(PAY_STATUS_FALIURE, getS(R.string.pay_check_info_failure))
    }

    /**
     * Throws if nothing is selected. After a non-empty load, handleSelect leaves exactly one entry
     * selected.
     */
    private fun getSelectEntity() = mPriceData.firstOrNull { it.isSelected }!!

    override fun init(savedInstanceState: Bundle?) {
        val source = intent.getStringExtra("source")
        if (!source.isNullOrEmpty()) {
            mSource = source
        }
        // The presenter must exist before loadPriceList below and before any handler dereferences
        // mPresenter!!.
        mPresenter = PurchasePresenter(this, this)
        layout.tvVipPurchasePay.setOnClickListener(this)
        layout.tvVipPurchaseEula.setOnClickListener(this)
        layout.viewMaskView.setOnClickListener(this)
        // Sets the text to an underlined notice. A tap anywhere on the view opens the agreement
        // page through onClick.
        layout.tvVipPurchaseEula.text = Html.fromHtml("支付代表同意<u><font color='#0059ff'>App会员服务协议>></font></u>")
        layout.tvVipPurchaseEula.setOnClickListener(this)
        layout.rvVipList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mPriceAdapter = getAdapter()
        layout.rvVipList.adapter = mPriceAdapter
        layout.tvVipPurchasePay.isEnabled = false
        // The request is asynchronous; its result arrives in onLoadPriceList.
        mPresenter!!.loadPriceList()
        layout.pvPayVip.let {
            it.setSplitLineColor(Color.parseColor("#f3e1cf"))
            it.setItemMargin(11f, 11f)
            // Changing the pay type only refreshes the button text and the balance; the selected
            // entry stays the same.
            it.setChangeCallback {
                val selectEntity = mPriceData.firstOrNull { it.isSelected }
                if (selectEntity != null) {
                    setBottomText(selectEntity)
                    setupBalance()
                }
            }
        }
        //新用户专享。如果用户没有设置过新用户享专享，则先进行设置
        val userEntity = accountMgr.getAccountInfo()
        // A null account leaves needStartTimeLeft false. A new-user account first records its
        // new-VIP time on the server, and any other account gets needStartTimeLeft set.
        if (userEntity != null) {
            if (userEntity.isVIPNewUser()) {
                setNewVipTime()
                return
            } else {
                needStartTimeLeft = true
            }
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // Turns on RxBus handling for this activity so the @Subscribe method below can receive
        // events.
        activityConfig.applyRxBus = true
        activityConfig.isSteep = true
    }

    @Subscribe(code = 2305)
    fun onWechatPayCallback(wxData: PayResultData) {
        // The presenter interprets the WeChat result and reports back through this view's
        // callbacks.
        mPresenter!!.handlerWechatCallback(wxData)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_vip_purchase_eula -> {
                UnclassedRouter.startWebActivity(payEULAUrl)
            }
            R.id.tv_vip_purchase_pay -> {
                // Pay is enabled only after a successful load, so a selected entry exists here.
                handlePay(getSelectEntity())
            }
            R.id.view_mask_view -> {
                goBack(PAY_STATUS_CANCEL, "")
            }
            else -> {
            }
        }
    }

    private fun trackBuyVip(entity: VIPLevelEntity) {
        val propertyBean = JSONObject().apply {
            put("purchase_viptype", "APP")
            put("vip_rank", entity.levelName)
            put("purchase_duration", "${entity.month} (单位:月)")
            put("purchase_combo", entity.levelName)
            put("original_price", entity.originalPrice.toFloat())
            put("is_upgrade", false)
            put("discount_price", entity.price.toFloat())
            // renew_price is the discounted price for a current VIP user and the original price
            // otherwise.
            put("renew_price", (if (VIPMgr.instance.isVIP(userId.toLong())) entity.price else entity.originalPrice).toFloat())
            put("source", mSource)
        }
        StatisHelper.trackEvent("webPurchaseVip", propertyBean)
    }

    private fun handlePay(entity: VIPLevelEntity) {
        trackBuyVip(entity)
        // The loading dialog is dismissed later by the presenter callbacks, or in the coin branch
        // once the balance returns.
        showLoadingDialog(cancelCancel = false)
        when (layout.pvPayVip.getPayType()) {
            PayTypeView.Companion.PAY_TYPE.WECHAT -> {
                // An exception while starting the WeChat payment is treated as the app being
                // absent and only shows a toast.
                try {
                    mPresenter!!.wechatPay(entity, entity.id, entity.month.toString(), mSource)
                } catch (e: Exception) {
                    e.printStackTrace()
                    toastS("请先安装微信")
                }
            }
            PayTypeView.Companion.PAY_TYPE.ALIPAY -> {
                mPresenter!!.aliPayPay(entity.id, entity.month.toString(), mSource)
            }
            PayTypeView.Companion.PAY_TYPE.JALVETEC_COIN -> {
                showLoadingDialog()
                // The balance is refreshed just before paying, so the sufficiency check uses the
                // current amount.
                mPresenter!!.mBalanceHelper.refreshBalance {
                    hideLoadingDialog()
                    if (mPresenter!!.mBalanceHelper.isEnough(entity.realPrice)) {
                        // With enough coins, a confirmation dialog is shown, carrying a closure
                        // that holds this activity and the entity.
                        val dialog = CoinUseDialog.newDialog(entity.realPrice, PurchaseActivityHandlePayClosure1x1(this@PurchaseActivity, entity))
                        dialog.show(supportFragmentManager, "useDialog")
                    } else {
                        toastS(getString(R.string.go_recharge_desc))
                        // Without enough coins, RechargeActivity is opened for a result under
                        // request code 5153.
                        startActivityForResult(Intent(this@PurchaseActivity, RechargeActivity::class.java), 5153)
                    }
                }
            }
        }
    }

    fun getAdapter(): AcrobatBindAdapter<VIPLevelEntity> {
        // Registers a single item type. Binding and click handling are delegated to binder
        // classes, each given this activity.
        return AcrobatBindAdapter {
            val dsl = AcrobatBindDSL<VIPLevelEntity, LayoutVipPriceItemBinding>()
            dsl.showItem(PurchaseActivityPriceItemBinder(this@PurchaseActivity))
            dsl.onViewCreate(PurchaseActivityPriceItemClickSetup(this@PurchaseActivity))
            items.add(dsl.build().apply {
                bindingClass = LayoutVipPriceItemBinding::class.java
            })
        }
    }

    fun startTimeLeft(tvList: ArrayList<TextView>, endTime: Long) {
        // Gives the countdown length in seconds between endTime and now, as DateTools.getSecDiff
        // computes it.
        val timeLeft = DateTools.getSecDiff(endTime, System.currentTimeMillis())
        // intervalRange counts up from -timeLeft to 0, one value per second, with the first tick
        // immediate. With timeLeft 3 it emits -3, -2, -1, 0 and then completes. Each value goes to
        // PurchaseActivityTimeLeftUpdater for the given text views.
        mCountDownDispose = Observable.intervalRange(-timeLeft, timeLeft + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PurchaseActivityTimeLeftUpdater(tvList), { t: Throwable ->
                    mCountDownDispose?.dispose()
                    t.printStackTrace()
                }, {
                    // When the countdown ends, the first new-user package is removed, the adapter
                    // is reset and the list height is recomputed.
                    mCountDownDispose?.dispose()
                    mPriceData.firstOrNull { it.isNewUserPackage() }?.run {
                        mPriceData.remove(this)
                    }
                    mPriceAdapter.setData(mPriceData)
                    mPriceAdapter.notifyDataSetChanged()
                    autoRecyclerViewHeight()
                })
    }

    override fun onDestroy() {
        // Stops the countdown so it cannot update views after the activity is destroyed.
        mCountDownDispose?.dispose()
        super.onDestroy()
    }

    fun autoRecyclerViewHeight() {
        //根据显示item来动态设置列表高度
        val itemCount = mPriceData.size.coerceAtMost(2)
        var totalHeight = 0
        for (i in 0 until itemCount) {
            val itemData = mPriceData[i]
            totalHeight += when {
                itemData.isNewUserPackage() -> dip2px(102f)
                else -> dip2px(72f)
            }
        }
        val lp = layout.rvVipList.layoutParams as ConstraintLayout.LayoutParams
        val tips = if (itemCount != mPriceData.size) dip2px(72f) else 0
        lp.height = totalHeight + tips
    }

    private fun showNewUserDialog(left: Int, top: Int, width: Int, height: Int) {
        val dialog = getNewUserTipsDialog(left, top, width, height)
        dialog.show(supportFragmentManager, "new_user")
    }

    fun setNewVipTime() {
        val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)
                .setNewVipTime().schedule().subscribe({ r ->
                    JalvetecLogger.d("设置首次打开会员时间${r.isSuccess()}")
                    if (r.isSuccess() == true) {
                        // Once the server accepts the new-VIP time, the user session is refreshed,
                        // and the closure receives this activity.
                        mPresenter!!.refreshUserSession(PurchaseActivitySetNewVipTimeDClosure1x1(this))
                    }
                }, {
                    // Errors from the request go to the second closure.
                    PurchaseActivitySetNewVipTimeDClosure2.invoke(it)
                })
        // Registered with the presenter through addDisposable rather than held here.
        mPresenter!!.addDisposable(disposable)
    }

    private fun isVIPUser() = accountMgr.getAccountInfo()?.isVIP() ?: false

    private fun showNewUserGuideDialog(position: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            // Waits 150 ms so the row scrolled to in handleSelect has been laid out. If
            // findViewByPosition still returns null, no dialog is shown.
            delay(150)
            try {
                if (layout.rvVipList.layoutManager is LinearLayoutManager) {
                    val target = layout.rvVipList.layoutManager?.findViewByPosition(position)
                    if (target != null) {
                        val location = IntArray(2)
                        // The row's screen coordinates and measured size let the tips dialog be
                        // placed over that row.
                        target.getLocationOnScreen(location)
                        showNewUserDialog(location[0], location[1], target.measuredWidth, target.measuredHeight)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    internal fun setupBalance() {
        // The loading dialog stays up until the balance callback runs.
        showLoadingDialog()
        mBalanceHelper.refreshBalance { balance ->
            hideLoadingDialog()
            layout.pvPayVip.setCoinBalance(balance)
            val selectEntity = mPriceData.firstOrNull { it.isSelected }
            if (selectEntity != null) {
                // For coin payment with too small a balance, the price text is replaced by a
                // recharge prompt; otherwise the normal price text is restored.
                if (layout.pvPayVip.isUseJalvetecCoin()
                        && mBalanceHelper.isEnough(selectEntity.realPrice).not()) {
                    layout.tvVipPurchasePay.text = getString(R.string.go_recharge_desc)
                } else {
                    setBottomText(selectEntity)
                }
            }
        }
    }

    internal fun setBottomText(entity: VIPLevelEntity) {
        if (checkCanBuy(entity)) {
            // Coin payments show the price in the coin unit and all other payments in yuan.
            val unit = if (layout.pvPayVip.getPayType() == PayTypeView.Companion.PAY_TYPE.JALVETEC_COIN) "来画币" else "元"
            val realPrice = entity.realPrice
            layout.tvVipPurchasePay.text = getString(R.string.pay_now_tips, getDisplayPrice(realPrice) + unit)
        } else {
            // Unbuyable entries say why: an entry already bought can be bought only once, and
            // otherwise the user's VIP status blocks it.
            val r = if (entity.isBuyed()) "仅可购买1次" else "仅限普通用户购买"
            layout.tvVipPurchasePay.text = r
        }
    }

    internal fun updatePayView(entity: VIPLevelEntity) {
        // Continuous packages hide the Alipay and coin options. Other packages show them again, so
        // switching back restores both.
        if (entity.isContinuous()) {
            //连续包月不支持支付宝和来画币支付
            layout.pvPayVip.setAlipayShow(false)
            layout.pvPayVip.setCoinShow(false)
        } else {
            layout.pvPayVip.setAlipayShow(true)
            layout.pvPayVip.setCoinShow(true)
        }
        //更新功能按钮的状态
        val canBuy = checkCanBuy(entity)
        // The background drawable follows the same flag, so a disabled button also looks disabled.
        layout.tvVipPurchasePay.isEnabled = canBuy
        val bg = if (canBuy) R.drawable.bg_purchase_pay_button else R.drawable.bg_purchase_pay_disable_button
        layout.tvVipPurchasePay.setBackgroundResource(bg)
        //特殊包裹。展示文案
        if (entity.isLifeTimePackage()) {
            val desc = entity.getSpreadText()
            if (desc.isNullOrEmpty() == false) {
                layout.tvSpreadTips.text = desc
                layout.tvSpreadTips.setVisible(View.VISIBLE)
                return
            }
        }
        layout.tvSpreadTips.setVisible(View.INVISIBLE)
    }

    private fun checkCanBuy(entity: VIPLevelEntity): Boolean {
        // A non-VIP-type entry can be bought only by a user who has not bought it and is not VIP.
        // Every other entry is always buyable.
        return if (entity.isNonVIPEntity()) {
            entity.isBuyed().not() && isVIPUser().not()
        } else {
            true
        }
    }

    private fun onLoadPriceFailure() {
        toastS(R.string.vip_get_vip_price_failure)
        goBack(PAY_STATUS_CANCEL, "")
    }

    companion object {
        fun needShowNewUser(entity: VIPLevelEntity): Boolean {
            // Without an account, no new-user option is shown.
            val accountEntity = accountMgr.getAccountInfo() ?: return false
            // appNewVipTime is multiplied by 1000 to get milliseconds before getNewUserEndTime.
            // The entry shows only for a new-user, non-VIP account whose end time is still in the
            // future.
            return accountEntity.isVIPNewUser() && entity.getNewUserEndTime(accountEntity.appNewVipTime * 1000L) > System.currentTimeMillis() && VIPMgr.instance.isVIP(userId.toLong()) == false
        }
    }
}
