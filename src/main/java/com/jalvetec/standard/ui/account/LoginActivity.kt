/*
 * Runs the login screen, which switches between a verify-code fragment and a password fragment in
 * one container and chains a token request into a one-key login through AccountViewModel. initData
 * asks for the JiGuang token, the token observer then calls requestOneKeyLogin, and a
 * login-success emission closes the screen with RESULT_OK. Each fragment is created and added the
 * first time its mode is chosen. After that, switching only hides the visible fragments and shows
 * the target. mLoginType holds the current mode, which decides what the back button does.
 */
package com.jalvetec.standard.ui.account

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.vm.AccountViewModel
import com.jalvetec.standard.vm.Injection
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseVMActivity<AccountViewModel>() {
    // Both fragments are lateinit and built only on the first switch to their mode, so
    // setFragmentFocus checks isInitialized before reading them.
    private lateinit var mLoginVerifyCodeFragment: LoginVerifyCodeFragment
    private lateinit var mLoginPasswordFragment: LoginPasswordFragment
    // The screen starts in verify-code mode, so the first initView shows the verify-code fragment.
    private var mLoginType = LOGIN_TYPE_VERIFY_CODE

    override fun getLayoutResId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        //初始化沉浸式状态栏
        ImmersionBar.with(this)
            .titleBar(2131296579)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()

        setFragmentFocus(mLoginType)

        // From verify-code mode, back finishes with RESULT_CANCELED. From password mode, it
        // returns to verify-code mode instead.
        ivBack.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            when (mLoginType) {
                LOGIN_TYPE_VERIFY_CODE -> {
                    finish()
                }
                LOGIN_TYPE_PASSWORD -> {
                    mLoginType = LOGIN_TYPE_VERIFY_CODE
                    setFragmentFocus(mLoginType)
                }
            }
        }

        // tvRight is visible only in verify-code mode, so it is the only way into password mode.
        tvRight.setOnClickListener {
            mLoginType = LOGIN_TYPE_PASSWORD
            setFragmentFocus(mLoginType)
        }
    }

    override fun initData() {
        // The token arrives later through mJiGuangTokenObserver, which then starts the one-key
        // login request.
        mViewModel.requestJiGuangToken(this)
    }

    override fun initVM(): AccountViewModel {
        return ViewModelProvider(
            this,
            Injection.provideViewModelFactory()
        ).get(AccountViewModel::class.java)
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }

            it.msg?.let { msg ->
                ToastUtils.show(msg)
            }
            it.showError?.let { showError ->
                ToastUtils.show(showError)
            }
        }

        // Any emission ends the screen with RESULT_OK, whatever its value.
        mViewModel.mLoginSuccessObserver.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        //一键登录失败时提示
        mViewModel.mOneKeyLoginStatusCodeObserver.observe(this) {
            if (it == null) return@observe
            // Only status code 3 shows the failure toast. Other codes are ignored here.
            if (it == 3) {
                ToastUtils.show(R.string.one_key_login_failure)
            }
        }
        //极光Token监听，监听成功后，请求登录token
        mViewModel.mJiGuangTokenObserver.observe(this) {
            mViewModel.requestOneKeyLogin(it, mPageSource, applicationInfo.processName)
        }
    }

    // mLoginType is stored before the type is checked. An unknown type therefore changes the mode
    // but returns without switching fragments.
    private fun setFragmentFocus(type: Int) {
        mLoginType = type
        val switchFragment: Fragment = when (type) {
            LOGIN_TYPE_VERIFY_CODE -> {
                ivBack.setImageResource(R.drawable.icon_close)
                tvRight.visibility = View.VISIBLE
                if (!this::mLoginVerifyCodeFragment.isInitialized) {
                    mLoginVerifyCodeFragment = LoginVerifyCodeFragment()
                    addFragment(
                        mLoginVerifyCodeFragment,
                        "LoginVerifyCodeFragment"
                    )
                }
                mLoginVerifyCodeFragment
            }
            LOGIN_TYPE_PASSWORD -> {
                ivBack.setImageResource(R.drawable.btn_back_selector)
                tvRight.visibility = View.GONE
                if (!this::mLoginPasswordFragment.isInitialized) {
                    mLoginPasswordFragment = LoginPasswordFragment()
                    addFragment(
                        mLoginPasswordFragment,
                        "LoginPasswordFragment"
                    )
                }
                mLoginPasswordFragment
            }
            else -> return
        }
        switchFragment(switchFragment)
    }

    private fun addFragment(fragment: Fragment, tag: String) {
        // The isAdded check keeps a fragment from being added to the container twice. Committing
        // with state loss allowed avoids an exception if this runs after the state is saved.
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(R.id.frameLayout, fragment, tag)
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        }
    }

    private fun switchFragment(targetFragment: Fragment) {
        // One transaction hides every visible fragment and shows the target. It commits
        // immediately, so the switch is applied before this method returns.
        with(supportFragmentManager.beginTransaction()) {
            hideAllSelected(this)
            show(targetFragment)
            commitNowAllowingStateLoss()
        }
    }

    private fun hideAllSelected(transaction: FragmentTransaction) {
        // This loops over every fragment the manager holds, not just the two login fragments.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment != null && fragment.isAdded && fragment.isVisible) {
                transaction.hide(fragment)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each activity result is also passed to UMShareAPI after the default handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun getDefaultPageSource() = "首页-我的"

    companion object {
        /**
         * Mode values for mLoginType and setFragmentFocus.
         */
        private const val LOGIN_TYPE_VERIFY_CODE = 1
        private const val LOGIN_TYPE_PASSWORD = 2
    }
}
