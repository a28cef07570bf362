/*
 * Final confirmation screen for deleting the account: it shows the stored nickname and, on
 * confirm, asks the view model to delete the account with the code read from the "data" extra.
 * When the view model reports success it toasts, asks JalveTecAppManager to finish all activities
 * except MainActivity and this one, and posts 2050 and 222 on RxBus. It then finishes itself,
 * leaving MainActivity. Loading and error state are shown the same way as on the notice screen.
 */
package com.jalvetec.standard.ui.account

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.laihuabase.core.JalveTecAppManager
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.vm.AccountViewModel
import com.jalvetec.standard.ui.main.MainActivity
import com.jalvetec.standard.vm.Injection

class AccountLogoutFinallyActivity : BaseVMActivity<AccountViewModel>(), View.OnClickListener {

    /**
     * Null when the screen is started without a "data" extra, as AccountLogoutActivity does for
     * accounts without a phone; the value is passed to requestDeleteAccount unchanged.
     */
    private val mCode by lazy {
        intent.getStringExtra("data")
    }

    override fun initView() {
        val barConfig = ImmersionBar.with(this)
            .titleBar(R.id.cl_title_bar)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
        barConfig.init()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(this)
        findViewById<TextView>(R.id.tvConfirm).round(22f, Color.parseColor("#FFFF4D4F"))
        val accountInfo = AccountMgr.getAccountInfo()
        // The account label is set only when an account is stored; otherwise the layout's text
        // stays.
        accountInfo?.let {
            findViewById<TextView>(R.id.tvAccountName).text = "当前账号：${it.nickname}"
        }
    }

    override fun initData() {
    }

    override fun initObserve() {
        mViewModel.run {
            mUiState.observe(this@AccountLogoutFinallyActivity) { uiModel ->
                if (uiModel.showLoading) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                }
                uiModel.showError?.let {
                    ToastUtils.show(it)
                }
            }
            mDeleteAccountSuccessObserver.observe(this@AccountLogoutFinallyActivity) {
                // Only a true result acts; false emissions are ignored.
                if (it) {
                    toastS("注销成功")
                    // This activity is kept out of the sweep, so it stays open until it finishes
                    // itself after the RxBus events are sent.
                    JalveTecAppManager.finishAllExceptActivity(
                        MainActivity::class.java.name,
                        AccountLogoutFinallyActivity::class.java.name
                    )
                    RxBus.getDefault().send(2050)
                    RxBus.getDefault().send(222)
                    finish()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.tvConfirm -> mViewModel.requestDeleteAccount(mCode)
        }
    }

    override fun initVM(): AccountViewModel {
        return ViewModelProvider(
            this,
            Injection.provideViewModelFactory()
        ).get(AccountViewModel::class.java)
    }

    override fun getLayoutResId(): Int = R.layout.activity_account_logout_finally
}
