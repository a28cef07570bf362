/*
 * Runs a login screen that holds a verification-code fragment and a password fragment in one
 * container and shows one of them at a time. Both fragments share a single LoginPresenter. The
 * presenter reports back through the LoginView callbacks, and the activity passes each callback to
 * whichever fragment currentShow points at. On start it also tries one-key login through
 * JVerificationUtils. After a successful login it posts RxBus codes chosen by the source page id
 * and then closes.
 */
package com.jalvetec.standard.ui.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.business.mine.MineInfoUpdateRunnable
import com.jalvetec.business.mine.account.LoginContract
import com.jalvetec.business.mine.account.LoginPresenter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.laihuabase.statics.eventUToutiaoRegister
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.utils.JVerificationUtils
import com.umeng.analytics.AnalyticsConfig

class LoginActivity : BaseActivity<LoginContract.Presenter>(), View.OnClickListener, LoginContract.LoginView {

    /**
     * Only switchFragment assigns this. Every forwarding callback reads it, so init must call
     * switchFragment before showLoading or any presenter callback runs.
     */
    private lateinit var currentShow: BaseFragment<LoginContract.Presenter>

    private lateinit var loginPasswordFragment: LoginPasswordFragment
    private lateinit var loginVerifyCodeFragment: LoginVerifyCodeFragment
    /**
     * Filled from the "pageId" extra. loginSuccess uses it to pick an RxBus code, and an empty
     * value falls to the default code 1539.
     */
    var mSourcePageId = ""
    
    override fun getChannelName(): String {
        return AnalyticsConfig.getChannel(this)
    }

    override fun getResId(): Int {
        return R.layout.activity_login
    }

    override fun initActivityConfig(activityConfig: BaseActivity.ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setStatusBarTransparent(true)
        activityConfig.setApplyRxBus(true)
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    /**
     * This runs from RxBus code 2051 as well as from the view interface. Posting to the container
     * queues the dialog show on the view's UI thread instead of showing it inline.
     */
    @Subscribe(code = 2051)
    override fun handleAccountBan() {
        val dialog = getDialogInstance(getS(R.string.ok), getS(R.string.account_ban_desc), false)
        findViewById<FrameLayout>(R.id.fragment_container).post {
            dialog.show(supportFragmentManager, "ban_dialog")
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = LoginPresenter(this)
        // When the activity is recreated, the FragmentManager restores the fragments under their
        // tags, so they are looked up here. addFragment then skips them because isAdded is already
        // true. If a tag is missing, the cast throws.
        if (savedInstanceState == null) {
            loginVerifyCodeFragment = LoginVerifyCodeFragment()
            loginPasswordFragment = LoginPasswordFragment()
        } else {
            loginVerifyCodeFragment = supportFragmentManager.findFragmentByTag("loginVerifyCodeFragment") as LoginVerifyCodeFragment
            loginPasswordFragment = supportFragmentManager.findFragmentByTag("loginPasswordFragment") as LoginPasswordFragment
        }

        // Both fragments get the same presenter, so a verification code requested on one screen
        // belongs to the presenter that serves both.
        loginVerifyCodeFragment.initPresenter(mPresenter)
        loginPasswordFragment.initPresenter(mPresenter)

        addFragment(loginVerifyCodeFragment, "loginVerifyCodeFragment")
        addFragment(loginPasswordFragment, "loginPasswordFragment")
        switchFragment(loginVerifyCodeFragment)

        // pageName is logged only when it is not blank, while pageId is stored even when it is
        // empty.
        intent.extras?.let {
            val pageName = it.getString("pageName", "")
            mSourcePageId = it.getString("pageId", "")
            if (pageName.isNotBlank()) {
                eventU("user_login", pageName)
            }
        }

        // The verify-code fragment is current at this point, so the spinner appears there. The
        // callback hides it for any code, but only SUCCESS and FAILURE lead to further action. On
        // SUCCESS, msg is passed to the presenter as the login input.
        showLoading()
        JVerificationUtils.getInstance().startOneKyeLogin(this) { code, msg ->
            hideLoading()
            when (code) {
                ValueOf.JLoginEventCode.SUCCESS -> {
                    mPresenter.login(msg)
                }
                ValueOf.JLoginEventCode.FAILURE -> {
                    ToastUtils.show(R.string.one_key_login_failure)
                }
            }
        }
    }

    /**
     * On the verify-code screen the back icon is a close button that leaves the activity. On the
     * password screen it returns to the verify-code fragment instead.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_topback_right -> {
                switchFragment(loginPasswordFragment)
            }
            R.id.iv_topbar_back -> {
                if (currentShow is LoginVerifyCodeFragment) {
                    onBackPressed()
                } else {
                    switchFragment(loginVerifyCodeFragment)
                }
            }
        }
    }

    /**
     * This method and the view callbacks below it route to the visible fragment by checking
     * currentShow. Any case that is not verify-code goes to the password fragment.
     */
    override fun showLoading() {
        if (currentShow is LoginVerifyCodeFragment) {
            loginVerifyCodeFragment.showLoading()
        } else {
            loginPasswordFragment.showLoading()
        }
    }

    override fun hideLoading() {
        if (currentShow is LoginVerifyCodeFragment) {
            loginVerifyCodeFragment.hideLoading()
        } else {
            loginPasswordFragment.hideLoading()
        }
    }

    override fun loginFailure() {
        if (currentShow is LoginVerifyCodeFragment) {
            loginVerifyCodeFragment.loginFailure()
        } else {
            loginPasswordFragment.loginFailure()
        }
        eventU("user_login_callback", false)
    }

    /**
     * This also runs from RxBus code 1538. The register event is sent only when the verify-code
     * fragment is the one showing.
     */
    @Subscribe(code = 1538)
    override fun loginSuccess(platform: String) {
        if (currentShow is LoginVerifyCodeFragment) {
            loginVerifyCodeFragment.loginSuccess(platform)
            eventUToutiaoRegister(platform,true)
        } else {
            loginPasswordFragment.loginSuccess(platform)
        }
        eventU("user_login_callback", true)

        setResult(Activity.RESULT_OK)
        ToastUtils.show(R.string.login_success)
        // Refreshes the user info on a separate plain thread, so this UI callback does not wait
        // for it.
        Thread(MineInfoUpdateRunnable()).start()  // 更新用户信息

        // For example, "comment" and "NewTemplateListFragment" both send 1543. An empty or unknown
        // id sends 1539.
        when (mSourcePageId) {
            "FindFragment" -> RxBus.getDefault().send(1537)
            "ShareCenterActivity" -> RxBus.getDefault().send(1540)
            "NewTemplateListFragment" -> RxBus.getDefault().send(1543)
            "comment" -> RxBus.getDefault().send(1543)
            else -> RxBus.getDefault().send(1539)
        }
        sendLoginSuccessEvent()

        // Code 16384 is sent after onBackPressed, so it goes out once the close has already been
        // requested.
        onBackPressed()
        RxBus.getDefault().send(16384)
    }

    override fun resultVerifyCode(success: Boolean) {
        if (currentShow is LoginVerifyCodeFragment) {
            loginVerifyCodeFragment.resultVerifyCode(success)
        } else {
            loginPasswordFragment.resultVerifyCode(success)
        }
    }

    override fun updateVerifyCode(count: Int, integer: Int) {
        if (currentShow is LoginVerifyCodeFragment) {
            loginVerifyCodeFragment.updateVerifyCode(count, integer)
        } else {
            loginPasswordFragment.updateVerifyCode(count, integer)
        }
    }

    override fun enableVerifyCode(enable: Boolean) {
        if (currentShow is LoginVerifyCodeFragment) {
            loginVerifyCodeFragment.enableVerifyCode(enable)
        } else {
            loginPasswordFragment.enableVerifyCode(enable)
        }
    }

    /**
     * Stops the presenter's timer when the screen is destroyed. The cast assumes init set a
     * LoginPresenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        (mPresenter as LoginPresenter).stopTimer()
    }

    private fun sendLoginSuccessEvent() {
        RxBus.getDefault().send(2050)
        RxBus.getDefault().send(260)
    }

    /**
     * The isAdded check keeps fragments restored by the FragmentManager from being added a second
     * time.
     */
    private fun addFragment(fragment: Fragment, tag: String?) {
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment, tag)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * The toolbar is rebuilt on every switch. On the verify-code screen it shows a close icon and
     * a "login by password" action. On the password screen it hides that action and shows a back
     * arrow.
     */
    private fun switchFragment(targetFragment: Fragment) {
        val flag = targetFragment is LoginVerifyCodeFragment
        if (flag) {
            findViewById<View>(R.id.tv_topbar_title).setVisible(false)
            findViewById<View>(R.id.tv_topback_right).setVisible(true)
            findViewById<TextView>(R.id.tv_topback_right).text = getS(R.string.login_by_password)
            findViewById<TextView>(R.id.tv_topback_right).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_topbar_back).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_topbar_back).setImageResource(R.drawable.icon_close)
        } else {
            findViewById<View>(R.id.tv_topbar_title).setVisible(false)
            findViewById<View>(R.id.tv_topback_right).setVisible(false)
            findViewById<ImageView>(R.id.iv_topbar_back).setOnClickListener(this)
            findViewById<ImageView>(R.id.iv_topbar_back).setImageResource(R.drawable.ic_scenes_list_back)
        }

        val ft = supportFragmentManager.beginTransaction()
        when (flag) {
            true -> {
                ft.show(loginVerifyCodeFragment)
                ft.hide(loginPasswordFragment)
            }
            false -> {
                ft.hide(loginVerifyCodeFragment)
                ft.show(loginPasswordFragment)
            }
        }
        // The commit runs synchronously, so the shown and hidden state is applied before
        // currentShow changes. Callbacks that arrive afterwards therefore reach the fragment that
        // is actually visible.
        ft.commitNowAllowingStateLoss()
        currentShow = targetFragment as BaseFragment<LoginContract.Presenter>
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are passed on only to the verify-code fragment, and only while it is
        // the one showing.
        if (currentShow is LoginVerifyCodeFragment) {
            (currentShow as LoginVerifyCodeFragment).onActivityResult(requestCode, resultCode, data)
        }
    }
    
}
