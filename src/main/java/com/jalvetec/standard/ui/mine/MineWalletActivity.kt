/*
 * Shows the account wallet screen. The two history cards are rounded and open the history list,
 * the back icon closes the screen, and the recharge button opens the recharge screen and waits for
 * a result. The balance is loaded through BalanceHelper under a loading dialog when the screen is
 * set up. It is loaded again only when the recharge screen returns RESULT_OK for request code
 * 5153. Every click is also passed to Sensors Data auto tracking.
 */
package com.jalvetec.standard.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf

import com.jalvetec.business.pay.BalanceHelper
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.pay.RechargeActivity
import com.jalvetec.standard.ui.pay.WalletHistoryActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 账号钱包/余额
 */
class MineWalletActivity : BaseActivity<BasePresenter>(), View.OnClickListener {
    /**
     * Source labels that can be passed to RechargeActivity under the "source" extra; this screen
     * sends only LH_COIN_MY_WALLET.
     */
    companion object {
        const val LH_COIN_MY_WALLET = "我的钱包-充值"
        const val LH_COIN_BUY_COURSE = "购买课程-来画币支付-去充值"
        const val LH_COIN_BUY_TEMPLATE = "购买模板-来画币支付-去充值"
        const val LH_COIN_ACTIVITIES = "活动支付页面"
    }
    override fun getResId(): Int {
        return R.layout.activity_mine_wallet
    }

    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarDarkModeOfVersionM(this)
        // Rounds the corners of both history cards by 5f before their click listeners are attached
        // below.
        findViewById<ConstraintLayout>(R.id.cl_mine_wallet_buy_history).round(5f)
        findViewById<ConstraintLayout>(R.id.cl_mine_wallet_recharge_history).round(5f)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_mine_wallet_buy_history).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_mine_wallet_recharge_history).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.ff_mine_wallet_recharge).setOnClickListener(this)
        // Runs last, after the views and listeners exist, so the balance callback can write into
        // the balance TextView.
        setupBalance()
    }

    /**
     * Created with the activity itself, so it already exists when init calls setupBalance.
     */
    val mBalanceHelper = BalanceHelper()

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_mine_wallet_buy_history -> {
                val intent = Intent(this, WalletHistoryActivity::class.java)
                // Both history cards open the same WalletHistoryActivity and differ only in the
                // "viewType" extra: 0 for the buy history here and 7 for the recharge history.
                intent.putExtras(bundleOf(Pair("viewType", 0)))
                startActivity(intent)
            }
            R.id.cl_mine_wallet_recharge_history -> {
                val intent = Intent(this, WalletHistoryActivity::class.java)
                intent.putExtras(bundleOf(Pair("viewType", 7)))
                startActivity(intent)
            }
            R.id.ff_mine_wallet_recharge -> {
                val intent = Intent(this, RechargeActivity::class.java)
                intent.putExtras(bundleOf("source" to LH_COIN_MY_WALLET))
                // Request code 5153 must match the branch in onActivityResult, because that branch
                // is what refreshes the balance after a recharge.
                startActivityForResult(intent, 5153)
            }
            R.id.iv_back -> onBackPressed()
        }
        // Runs after the when block, so it reports every click, including one with a null view or
        // an id that no branch handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun setupBalance() {
        showLoadingDialog()
        mBalanceHelper.refreshBalance {
            hideLoadingDialog()
            // BalanceHelper.errorBalance marks a failed load; in that case the helper's error text
            // is shown in place of a formatted price.
            if (it == BalanceHelper.errorBalance) {
                findViewById<TextView>(R.id.tv_mine_wallet_balance).text = BalanceHelper.displayErrorBalance
            } else {
                findViewById<TextView>(R.id.tv_mine_wallet_balance).text = LhStringUtils.getDisplayPrice(it.toString())
            }
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.useStatusBar = true
        activityConfig.statusBarTransparent = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A recharge that is cancelled or fails leaves the balance as it is; only RESULT_OK
            // triggers a reload.
            5153 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setupBalance()
                }
            }
        }
    }
}
