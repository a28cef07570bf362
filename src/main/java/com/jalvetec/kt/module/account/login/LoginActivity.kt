/*
 * Hosts two login fragments, one for verification-code login and one for password login, in one
 * container and switches between them by hiding every visible fragment and showing the chosen one.
 * mLoginType records which page is shown, and the back button reads it to decide whether to close
 * the activity or step back. View model observers end the activity: a successful login result or a
 * guest result sets RESULT_OK and finishes. Outside isVinabotShell, initData asks for a JiGuang
 * token, and that token's observer passes it into requestOneKeyLogin.
 */
package com.jalvetec.kt.module.account.login

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jalvetec.business.sensors.eventSensorLogin
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.account.R
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.databinding.KtAccountActivityLoginBinding
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger

class LoginActivity : BaseBindVMActivity<AccountViewModel, KtAccountActivityLoginBinding>() {

    companion object {
        private const val LOGIN_TYPE_VERIFY_CODE = 1
        private const val LOGIN_TYPE_PASSWORD = 2
    }

    /**
     * Set from the boolean intent extra of the same name by the generated injector, and stays
     * false when the extra is absent. setFragmentFocus passes it to whichever fragment it shows,
     * on every switch.
     */
    @Autowired(name = "showGuestLogin")
    @JvmField
    var showGuestLogin: Boolean = false
    private var mLoginVerifyCodeFragment: LoginVerifyCodeFragment? = null
    private var mLoginPasswordFragment: LoginPasswordFragment? = null

    /**
     * Lazy, so the intent extra is read once, on first use in the JiGuang token observer. The
     * default is used when the extra is missing.
     */
    val productFrom: String by lazy {
        intent.getStringExtra("PRODUCT_FROM") ?: "动画创作"
    }
    //1验证码， 2 账号密码登录
    private var mLoginType = if (KtModuleApp.getInstance().isVinabotShell()){
        LOGIN_TYPE_PASSWORD
    }else{
        LOGIN_TYPE_VERIFY_CODE
    }

    override fun initVM(): AccountViewModel {
        val business = AccountBusiness()
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(business)).get(
            AccountViewModel::class.java
        )
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)

        // Creates and shows the starting fragment before any click can change mLoginType.
        setFragmentFocus(mLoginType)

        layout.ivBack.setOnClickListener {
            // Set before either branch. It is replaced only if a login or guest result later calls
            // setResult(RESULT_OK).
            setResult(Activity.RESULT_CANCELED)
            if (mLoginType == LOGIN_TYPE_VERIFY_CODE || KtModuleApp.getInstance().isVinabotShell()){
                finish()
            }else if (mLoginType == LOGIN_TYPE_PASSWORD){
                mLoginType = LOGIN_TYPE_VERIFY_CODE
                setFragmentFocus(mLoginType)
            }

        }

        // This button is visible only on the verification-code page, because setFragmentFocus
        // hides it on the password page.
        layout.tvRight.setOnClickListener {
            mLoginType = LOGIN_TYPE_PASSWORD
            setFragmentFocus(mLoginType)
        }
    }

    override val defaultPageSource: String get() = run {
        return "首页-我的"
    }

    override fun initData() {
        if (KtModuleApp.getInstance().isVinabotShell()){
            // isVinabotShell skips the token request, so requestOneKeyLogin is never reached
            // through the token observer.
            return
        }
        mViewModel.requestJiGuangToken(context)
    }

    override fun initObserve() {
        with(mViewModel) {
            mUiState.observe(this@LoginActivity) {
                if (it.showLoading) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                }
                it.msg?.let { msg -> ToastUtils.showAndCancelLast(msg) }
                it.showError?.let { msg -> ToastUtils.showAndCancelLast(msg) }
            }
            mLoginResultObserver.observe(this@LoginActivity) {
                // first is the success flag. The error state is shown when first is false, with
                // second passed along. The safe call does nothing if the password page was never
                // opened.
                mLoginPasswordFragment?.setAccOrPwdErrorShow(!it.first, it.second)
                if (it.first) {
                    eventSensorLogin(AccountUtils.getUserId())
                    RxBus.getDefault().send(769)
                    RxBus.getDefault().send(2050)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            mGuestResultObserver.observe(this@LoginActivity){
                JalvetecLogger.d("游客登陆回调")
                setResult(Activity.RESULT_OK)
                finish()
                RxBus.getDefault().send(770)
            }
            // Codes 1 and 2 are not logged; every other code is logged as an error.
            mOneKeyLoginStatusCodeObserver.observe(this@LoginActivity){ errorTips ->
                if (errorTips != 2 && errorTips != 1){
                    JalvetecLogger.e("一键登录返回错误提示$errorTips")
                }
            }

            mJiGuangTokenObserver.observe(this@LoginActivity){
                mViewModel.requestOneKeyLogin(it, applicationInfo.processName, mPageSource, productFrom)
            }
        }

    }

    /**
     * @param type 设置Fragment的焦点
     * */
    private fun setFragmentFocus(type: Int){
        // Stored first, so the back handler sees the new page even when type matches neither
        // branch and no views change.
        this.mLoginType = type
        if (type == LOGIN_TYPE_VERIFY_CODE){
            layout.vBack.setBackgroundResource(R.drawable.kt_account_login_close)
            layout.tvRight.visibility = View.VISIBLE
            // Each fragment is created and added only once, then reused on later switches.
            if (mLoginVerifyCodeFragment == null){
                mLoginVerifyCodeFragment = LoginVerifyCodeFragment()
                addFragment(mLoginVerifyCodeFragment!!, "LoginVerifyCodeFragment")
            }
            mLoginVerifyCodeFragment?.let {
                it.showGuestLogin(showGuestLogin)
                switchFragment(it)
            }
        }else if (type == LOGIN_TYPE_PASSWORD){
            layout.vBack.setBackgroundResource(R.drawable.kt_account_login_back)
            layout.tvRight.visibility = View.GONE
            if (mLoginPasswordFragment == null){
                mLoginPasswordFragment = LoginPasswordFragment()
                addFragment(mLoginPasswordFragment!!, "LoginPasswordFragment")
            }
            mLoginPasswordFragment?.let {
                it.showGuestLogin(showGuestLogin)
                switchFragment(it)
            }
        }
    }

    /**
     * @param fragment 的默认显示
     * */
    private fun addFragment(fragment: Fragment, tag: String){
        if (!fragment.isAdded) {
            // The isAdded check prevents a second add of the same instance. The transaction also
            // caps the fragment's lifecycle at RESUMED.
            supportFragmentManager.beginTransaction().add(R.id.frameLayout, fragment, tag).setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
        }
    }

    /**
     * @param targetFragment 来切换Fragment
     * */
    private fun switchFragment(targetFragment: Fragment){
        val transaction = supportFragmentManager.beginTransaction()
        // Hide and show go into one transaction, so afterwards only the target fragment is
        // visible. commitNow applies the change synchronously.
        hideAllSelected(transaction)
        transaction.show(targetFragment)
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * @param transaction 隐藏所有已显示的Fragment
     * */
    private fun hideAllSelected(transaction: FragmentTransaction){
        val fragments: List<Fragment> = supportFragmentManager.fragments
        for (fragment in fragments) {
            // Only fragments that are both added and visible are hidden. The target fragment is
            // shown again in the same transaction.
            if (null != fragment && fragment.isAdded && fragment.isVisible) {
                transaction.hide(fragment)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the share service, passing an empty Intent when data is null.
        // Nothing is forwarded in isVinabotShell builds or when shareService is null.
        if (!KtModuleApp.getInstance().isVinabotShell()){
            UnclassedRouter.shareService
                ?.invokeUMShareApiOnActivityResult(context, requestCode, resultCode, data ?: Intent())
        }
    }
}
