/*
 * Shows a dialog where the user picks a VIP price level and a pay method, then passes the choice
 * to the onPayClick callback. init wires the clicks and starts loadPriceList.
 * PurchaseVIPDialogPriceListLoadedHandler then fills mPriceData, selects the first level and
 * refreshes the adapter, balance, pay methods and list height. Rows are bound by
 * PurchaseVIPDialogPriceItemSetup, which reads needStartTimeLeft and mCountDownDispose to start
 * one countdown for the new-user package. When that countdown ends, the package is dropped from
 * mPriceData. The dialog shares mPriceData, the adapter and the countdown disposable with these
 * helper classes.
 */
package com.jalvetec.standard.ui.vip

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.Html
import android.view.View
import android.widget.TextView

import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.pay.BalanceHelper
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.laihuabase.pay.entity.VIPLevelEntity
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.pay.PayTypeView
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.math.abs

import kotlinx.android.synthetic.main.dialog_purchase.*

class PurchaseVIPDialog :BaseDialogFragment(),View.OnClickListener{

    // Set by getPurchaseDialog; because it is lateinit, reading it before that assignment throws.
    lateinit var mContext: Context
    val mBalanceHelper = BalanceHelper()

    lateinit var mPriceAdapter: AcrobatAdapter<VIPLevelEntity>
    // Backing list for the adapter; the entry with isSelected true is the chosen level, looked up
    // with firstOrNull by several methods.
    val mPriceData = ArrayList<VIPLevelEntity>()
    // Set in init for accounts that are not VIP new users, or from the session refresh after
    // setNewVipTime; row binding starts the countdown only while this is true.
    var needStartTimeLeft = false
    // Null until the first countdown starts and never set back to null, so row binding starts the
    // countdown at most once per dialog.
    internal var mCountDownDispose:Disposable ?= null


    override fun getResId() = R.layout.dialog_purchase

    override fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {
    }

    // Set by the caller; handlePay checks isInitialized and does nothing while it is unset.
    lateinit var onPayClick:((payType:Int, data:VIPLevelEntity) ->Unit)

    // Builds record fields from the selected level and the current pay type; throws
    // NullPointerException when no level is selected, such as before the price list has loaded.
    fun getRecordParams():HashMap<String, String> {
        val map = HashMap<String, String>()
        val data = mPriceData.firstOrNull { it.isSelected }
        map["platform"] = pv_pay_vip.getPayTypeStr()
        map["name"] = data!!.levelName
        map["id"] = data.id
        map["amount"] = data.price
        return map
    }

    fun getAdapter() : AcrobatAdapter<VIPLevelEntity> {
        return AcrobatAdapter<VIPLevelEntity>(PurchaseVIPDialogPriceItemSetup(this))
    }

    // Updates the hour, minute and second TextViews once a second. With diff 3 it emits -3, -2, -1
    // and 0, showing 00:00:03 down to 00:00:00. On completion it removes the new-user package and
    // resizes the list.
    fun startTimeLeft(tvList: ArrayList<TextView>, endTime: Long) {
        val diff = DateTools.getSecDiff(endTime, System.currentTimeMillis())
        // counts from -diff up to 0, so the absolute value is the remaining seconds
        mCountDownDispose = Observable.intervalRange(-diff, diff + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    val left = getMinuteWithSecondFormat(abs(t)).split(":")
                    // The format always yields three colon-separated parts, so indices 0 to 2
                    // exist.
                    for(index in 0 until 3){
                        tvList[index].text = left[index]
                    }
                },{ e ->
                    mCountDownDispose?.dispose()
                    e.printStackTrace()
                }) {
                    // Runs when the count reaches zero: the new-user row is removed and the list
                    // is rebound and resized.
                    mCountDownDispose?.dispose()
                    val newVIPData = mPriceData.firstOrNull { it.isNewUserPackage() }
                    if(newVIPData != null){
                        mPriceData.remove(newVIPData)
                    }
                    mPriceAdapter.setData(mPriceData)
                    mPriceAdapter.notifyDataSetChanged()
                    autoRecyclerViewHeight()
                }
    }

    // Formats a number of seconds as zero-padded HH:MM:SS. For 7 the result is "00:00:07". For
    // 3725, minute starts at 62, so it becomes hour 1 and minute 2, giving "01:02:05". Hours of
    // 100 or more print with more digits.
    fun getMinuteWithSecondFormat(timeleft: Long): String {
        if (timeleft < 60) {
            return if (timeleft < 10) {
                "00:00:0$timeleft"
            } else "00:00:$timeleft"
        }
        var hour = timeleft / 3600
        var minute = timeleft / 60
        val second = timeleft % 60
        // Here minute holds total minutes; this reduces it to 0–59 and takes hours from it.
        if (minute >= 60) {
            hour = minute / 60
            minute %= 60
        }
        val hourStr = if (hour < 10) {
            "0$hour"
        } else hour.toString() + ""
        var minuteStr = if (minute < 10) {
            "0$minute"
        } else minute.toString() + ""
        var secondStr = if (second < 10) {
            "0$second"
        } else second.toString() + ""
        secondStr = ":$secondStr"
        minuteStr = ":$minuteStr"
        return hourStr + minuteStr + secondStr
    }

    // Adds 100dp for each new-user row and 70dp for each other row, converted to pixels. One
    // new-user row and two regular rows give 240dp. The total is written to the RecyclerView's
    // layout height.
    fun autoRecyclerViewHeight(){
        var height = 0
        for(data in mPriceData){
            height += if(data.isNewUserPackage())
                ViewUtils.dip2px(100f)
            else
                ViewUtils.dip2px(70f)
        }
        val params = rv_vip_list.layoutParams as ConstraintLayout.LayoutParams
        params.height = height
    }

    override fun init(savedInstanceState: Bundle?) {
        tv_vip_purchase_pay.setOnClickListener(this)
        tv_vip_purchase_eula.setOnClickListener(this)
        view_mask_view.setOnClickListener(this)
        tv_vip_purchase_eula.text = Html.fromHtml("支付代表同意<u>App会员服务协议>></u>")
        tv_vip_purchase_eula.setOnClickListener(this)
        rv_vip_list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mPriceAdapter = getAdapter()
        rv_vip_list.adapter = mPriceAdapter
        // loadPriceList keeps the pay button disabled until the list arrives.
        loadPriceList()

        pv_pay_vip.setSplitLineColor(Color.parseColor("#f3e1cf"))
        pv_pay_vip.setItemMargin(11f, 11f)
        // When the pay type changes, refreshes the button text and balance for the selected level;
        // nothing happens before a level is selected.
        pv_pay_vip.setChangeCallback {
            mPriceData.firstOrNull { it.isSelected }?.let {  item ->
                setBottomText(item.getRealPrice())
                setupBalance()
            }
        }

        val accountInfo = AccountMgr.getAccountInfo()
        if(accountInfo != null){
            // For VIP new users the opening time is recorded first, and the session refresh
            // decides needStartTimeLeft; other accounts allow the countdown right away.
            if(accountInfo.isVIPNewUser){
                setNewVipTime()
            }else{
                needStartTimeLeft = true
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_mask_view -> {
                dismissAllowingStateLoss()
            }
            R.id.tv_vip_purchase_pay -> {
                handlePay()
            }
            R.id.tv_vip_purchase_eula -> {
                UnclassedRouter.startWebActivity(UrlHelper.payEULAUrl)
            }
        }
    }

    // Shows the tips dialog over the given screen rectangle as a child fragment tagged "new_user".
    internal fun showNewUserDialog(left: Int, top: Int, width: Int, height: Int){
        getNewUserTipsDialog(left, top, width, height).show(childFragmentManager, "new_user")
    }

    // On success the handler refreshes the session and may enable the countdown; failures are only
    // printed.
    fun setNewVipTime(){
        RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)
                .setNewVipTime()
                .schedule()
                .subscribe(PurchaseVIPDialogSetNewVipTimeDClosure(this), PurchaseVIPDialogSetNewVipTimeDClosure2)
    }

    // Returns false when there is no account info. Otherwise it returns true for a VIP new user,
    // or when the package end time is still in the future and the user is not VIP. That end time
    // comes from appNewVipTime scaled by 1000 and is compared with currentTimeMillis.
    fun needShowNewUser(entity: VIPLevelEntity):Boolean{
        var isNewUser = false
        var isShowTipsTime = false
        if(AccountMgr.getAccountInfo() != null){
            isNewUser = AccountMgr.getAccountInfo()!!.isVIPNewUser
            isShowTipsTime = entity.getNewUserEndTime(AccountMgr.getAccountInfo()!!.appNewVipTime * 1000) > System.currentTimeMillis()
        }
        if (!isNewUser && (!isShowTipsTime || VIPMgr.instance.isVIP(AccountUtils.getUserId()))) {
            return false
        }
        return true
    }


    // Success goes to PurchaseVIPDialogPriceListLoadedHandler, which re-enables the button; errors
    // show a toast and close the dialog.
    private fun loadPriceList(){
        tv_vip_purchase_pay.isEnabled = false
        val payApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)
        payApi.getVipList().schedule()
                .subscribe(PurchaseVIPDialogPriceListLoadedHandler(this)){
                    it.printStackTrace()
                    onLoadPriceFailure()
                }
    }

    fun onLoadPriceFailure(){
        toastS(R.string.vip_get_vip_price_failure)
        dismissAllowingStateLoss()
    }

    fun handlePay(){
        // Throws NullPointerException when no level is selected.
        val data = mPriceData.firstOrNull { it.isSelected }!!
        if (::onPayClick.isInitialized) {
            onPayClick.invoke(pv_pay_vip.getPayType(), data)
        }
    }

    // A loading dialog covers the balance refresh. If paying with coin and the balance is below
    // the selected price, the button prompts a recharge instead of showing the price.
    fun setupBalance(){
        showLoadingDialog()
        mBalanceHelper.refreshBalance {
            hideLoadingDialog()
            pv_pay_vip.setCoinBalance(it)

            mPriceData.firstOrNull { it.isSelected }?.let {  item ->
                if(pv_pay_vip.isUseJalvetecCoin() && !mBalanceHelper.isEnough(item.getRealPrice())){
                    tv_vip_purchase_pay.text = getString(R.string.go_recharge_desc)
                }else{
                    setBottomText(item.getRealPrice())
                }
            }
        }
    }

    fun setBottomText(price:String?){
        // The coin unit is used for the JALVETEC_COIN pay type and the yuan unit otherwise,
        // appended to the price formatted by LhStringUtils.
        val unit = if(pv_pay_vip.getPayType() == PayTypeView.Companion.PAY_TYPE.JALVETEC_COIN)"星光币" else "元"
        tv_vip_purchase_pay.text = getString(R.string.pay_now_tips, LhStringUtils.getDisplayPrice(price) + unit)
    }

    fun updatePayView(isContinue:Boolean){
        // Continuous levels hide both the Alipay and coin options; other levels show both.
        if(isContinue){
            pv_pay_vip.setAlipayShow(false)
            pv_pay_vip.setCoinShow(false)
        }else{
            pv_pay_vip.setAlipayShow(true)
            pv_pay_vip.setCoinShow(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so its callbacks no longer update views that have been torn down.
        mCountDownDispose?.dispose()
    }
}

/**
 * Creates the dialog with the given context and an empty arguments bundle; the caller still has to
 * set onPayClick.
 */
fun getPurchaseDialog(context: Context): PurchaseVIPDialog {
    val bundle = Bundle()
    val fragment = PurchaseVIPDialog()
    fragment.mContext = context
    fragment.arguments = bundle
    return fragment
}
