/*
 * Runs the final account-deletion screen. It reads a code from the launching intent and sends it
 * to the view model when the user taps confirm. It then reacts to two LiveData streams. The
 * UI-state stream drives the loading dialog and error toasts. The delete-success stream runs the
 * cleanup in order: it closes other activities, sends the RxBus event, clears the stored account,
 * records the logout event, refreshes observed models and finally closes this screen.
 */
package com.jalvetec.kt.module.account.logout

import android.graphics.Color
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.sensors.eventSensorLogout
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.account.R
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.databinding.KtAccountActivityAccountLogoutFinallyBinding
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.router.meta.MetaRouter
import com.jalvetec.laihuabase.core.JalveTecAppManager
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import io.reactivex.functions.Consumer

class AccountLogoutFinallyActivity : BaseBindVMActivity<AccountViewModel, KtAccountActivityAccountLogoutFinallyBinding>()
        , View.OnClickListener {

    /**
     * Read lazily from the "data" intent extra on first access, so it can be null if the extra is
     * absent; it is passed unchanged to requestDeleteAccount.
     */
    private val mCode by lazy { intent.getStringExtra("data") }

    /**
     * The factory is given a fresh AccountBusiness instance, which is what the view model's
     * requests run against.
     */
    override fun initVM() = ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(AccountBusiness())).get(AccountViewModel::class.java)

    override fun initData() {

    }

    override fun initView() {
        ImmersionBar.with(this).apply {
            titleBar(R.id.clToolbar)
            statusBarColor(com.jalvetec.kt.module.base.R.color.white)
            statusBarDarkFont(true)
        }.init()

        layout.ivBack.setOnClickListener(this)
        layout.tvConfirm.setOnClickListener(this)
        layout.tvConfirm.round(22f, Color.parseColor("#FFFF4D4F"))
        // The name label is set only when account info exists; otherwise it keeps its layout text.
        AccountRouter.accountMgr.getAccountInfo()?.let {
            layout.tvAccountName.text = "当前账号：${it.nickname}"
        }
    }

    override fun initObserve() {
        // Each emission either shows or dismisses the loading dialog, and also toasts showError
        // when it is non-null.
        mViewModel.mUiState.observe(this, Observer {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            it.showError?.let { msg -> ToastUtils.show(msg) }
        })

        mViewModel.mDeleteAccountSuccessObserver.observe(this, Observer {
            // A false emission does nothing, so the screen stays open after a failed deletion.
            if (it) {//注销成功,清空界面，跳转到首页或返回主页面
                toastS("注销成功")
                // This activity is kept alive alongside the main one so it can finish itself after
                // the asynchronous cleanup below.
                JalveTecAppManager.finishAllExceptActivity(HomeRouter.getMainClass().name,AccountLogoutFinallyActivity::class.java.name)
                RxBus.getDefault().send(2050)
                AccountUtils.clearAccountInfo()
                eventSensorLogout()
                // finish() is called in both the success and error consumers, so the screen closes
                // even if the model update fails; the subscription is registered with the view
                // model.
                mViewModel.addDisposable(
                    MetaRouter.service.updateAllObserveModel()
                        .schedule()
                        .subscribe(Consumer {
                            finish()
                        }, Consumer {
                            finish()
                        })
                )
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvConfirm -> {
                mViewModel.requestDeleteAccount(mCode)
            }
        }
    }
}
