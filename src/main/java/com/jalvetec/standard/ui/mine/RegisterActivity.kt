/*
 * Drives a registration screen that supports a phone-number sign-up and QQ, WeChat or Sina
 * sign-in, with a presenter doing the account work. The presenter reads the form through
 * getAccount, getVerifyCode and getPassword, and this view receives its results through
 * checkAccountRes, onRegisterRes, loginSuccess and the code-button methods. A get-code tap checks
 * the phone length and asks the presenter whether the account exists. If it does not,
 * checkAccountRes requests a code. Social taps go through UMShareAPI, and authListener hands the
 * returned user data to the presenter's login. init must set the presenter before any click, and
 * onActivityResult must forward to UMShareAPI for authorization callbacks to arrive.
 */
package com.jalvetec.standard.ui.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.bundleOf

import com.jalvetec.business.mine.account.RegisterContract
import com.jalvetec.business.mine.account.RegisterPresenter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.laihuabase.statics.eventUToutiaoRegister
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.account.LoginActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.analytics.AnalyticsConfig
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.activity_register.*

import java.util.HashMap

class RegisterActivity : BaseActivity<RegisterContract.Presenter>(), View.OnClickListener,
    RegisterContract.RegisterView {

    /**
     * Reports the distribution channel read by the analytics SDK for this activity, exposed to the
     * presenter through the view contract.
     */
    override fun getChannelName(): String {
        return AnalyticsConfig.getChannel(this)
    }

    /**
     * A failed social login only dismisses the loading dialog; no message is shown here.
     */
    override fun loginFailure() {
        hideLoadingDialog()
    }
    override fun showLoading() {
        showLoadingDialog()
    }
    override fun closeLoading() {
        hideLoadingDialog()
    }

    override fun getResId(): Int = R.layout.activity_register
    /**
     * Sends code 1538 on the default RxBus so other subscribers can react, then shows a toast and
     * leaves the screen.
     */
    override fun loginSuccess() {
        RxBus.getDefault().send(1538)
        ToastUtils.show(R.string.login_success)
        onBackPressed()
    }

    override fun getVerifyCodeRes(isSuccess: Boolean) {

    }

    /**
     * Re-enabling restores the hint label. Disabling leaves the text alone so updateCodeBtnTimer
     * can write the countdown.
     */
    override fun enableCodeBtn(enable: Boolean) {
        btn_register_get_code.isEnabled = enable
        if(enable) {
            btn_register_get_code.text = getString(R.string.hint_get_verify_code)
        }
    }

    /**
     * Shows the remaining seconds only while integer does not exceed count. With count 60, integer
     * 45 shows "45s", while integer 61 leaves the label unchanged.
     */
    override fun updateCodeBtnTimer(count: Int, integer: Int) {
        if(integer <= count) {
            btn_register_get_code.text = String.format("%ds", integer)
        }

    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setStatusBarTransparent(true)
        // Turns on the base activity's RxBus option, alongside the @Subscribe handler goBack
        // below.
        activityConfig.setApplyRxBus(true)
    }

    override fun getStatusBarColor(): Int = Color.WHITE

    override fun init(savedInstanceState: Bundle?) {
        // The presenter is set before any listener, because every click handler and callback uses
        // mPresenter.
        setMPresenter(RegisterPresenter(this))
        btn_register_get_code.setOnClickListener(this)
        iv_register_pwd_eye.setOnClickListener(this)
        // Tag "1" means the password is hidden; the eye branch in onClick flips it between "1" and
        // "0".
        iv_register_pwd_eye.tag = "1"
        btn_register.setOnClickListener(this)
        tv_go_login.setOnClickListener(this)

        iv_login_qq.setOnClickListener(this)
        iv_login_wechat.setOnClickListener(this)
        iv_login_weibo.setOnClickListener(this)


        findViewById<TextView>(R.id.tv_topbar_title).text = getS(R.string.register)
        findViewById<TextView>(R.id.tv_topback_right).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_topbar_back).setOnClickListener(this)

        // Every social click uses this configured instance, which is set to require authorization
        // when fetching user info.
        mThirdLoginAPI = UMShareAPI.get(this)
        val shareConfig = UMShareConfig()
        shareConfig.isNeedAuthOnGetUserInfo(true)
        mThirdLoginAPI.setShareConfig(shareConfig)
    }
    /**
     * Being lateinit, it is unusable until init assigns it.
     */
    lateinit var mThirdLoginAPI: UMShareAPI
    private val authListener = object : UMAuthListener{
        override fun onStart(platform: SHARE_MEDIA) {

        }
        // The platform's user data goes to the presenter's login with a short platform key.
        // Platforms other than these three fall through with no login and no record.
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            if(platform == SHARE_MEDIA.QQ) {
                mPresenter.login(data, "qq")
                record("QQ", "成功")
            }else if(platform == SHARE_MEDIA.WEIXIN) {
                mPresenter.login(data, "wechat")
                record("wechat", "成功")
            }else if(platform == SHARE_MEDIA.SINA) {
                mPresenter.login(data, "weibo")
                record("weibo", "成功")
            }

        }

        // The SDK's error message is shown as a long toast before the failure is recorded.
        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            Toast.makeText(this@RegisterActivity, t.message, Toast.LENGTH_LONG).show()
            if(platform == SHARE_MEDIA.QQ) {
                record("QQ", "失败")
            }else if(platform == SHARE_MEDIA.WEIXIN) {
                record("wechat", "失败")
            }else if(platform == SHARE_MEDIA.SINA) {
                record("sina", "失败")
            }

        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            Toast.makeText(this@RegisterActivity, getString(R.string.cancel), Toast.LENGTH_LONG).show()
            if(platform == SHARE_MEDIA.QQ) {
                record("QQ", "失败")
            }else if(platform == SHARE_MEDIA.WEIXIN) {
                record("wechat", "失败")
            }else if(platform == SHARE_MEDIA.SINA) {
                record("sina", "失败")
            }
        }

        // Only eventUToutiaoRegister receives the outcome. Its flag is true only when result
        // equals the marker that onComplete passes.
        fun record(platform: String, result: String) {
            val map = HashMap<String, String>()
            map["source"] = "注册页"
            map["platform"] = platform
            map["result"] = result

            eventUToutiaoRegister(platform, result == "成功")
        }

    }

    /**
     * Every click, whichever branch runs, ends with the SensorsData click tracking call.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_register_get_code -> {
                //获取验证码按钮
                if (ed_register_account.editableText.length != 11) {
                    ToastUtils.show(R.string.phone_num_error)
                } else {
                    mPresenter.checkAccountExists()
                }
            }
            R.id.btn_register -> {
                // The length check uses the same trimmed text that getPassword submits.
                if (getPassword().length < 6) {
                    ToastUtils.show(R.string.password_too_short)
                } else {
                    // Passwords of 5 characters or fewer stop here. Otherwise the presenter checks
                    // the code and registers, and this view expects the outcome through
                    // onRegisterRes.
                    mPresenter.checkVerifyCodeAndRegister()
                }
            }
            R.id.iv_register_pwd_eye -> {
                // With tag "1" the password is revealed with the open-eye icon. Otherwise it is
                // masked again with the closed-eye icon.
                if (v.tag == "1") {
                    v.tag = "0"
                    (v as ImageView).setImageResource(R.drawable.ic_eye_open)
                    ed_register_pws.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    (v as ImageView).setImageResource(R.drawable.ic_eye_closed)
                    ed_register_pws.transformationMethod = PasswordTransformationMethod.getInstance()
                    v.tag = "1"
                }
                // After the transformation changes, the cursor is moved to the end of the text so
                // typing continues after it.
                ed_register_pws.setSelection(ed_register_pws.editableText.length)
            }
            R.id.tv_go_login -> {
                Intent(this, LoginActivity::class.java).apply {
                    // LoginActivity receives a pageName extra naming this page as its source.
                    putExtras(bundleOf("pageName" to "注册"))
                    startActivity(this)
                }
            }
            R.id.iv_topbar_back -> {
                onBackPressed()
            }
            R.id.iv_login_qq -> {
                mThirdLoginAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener)
            }
            R.id.iv_login_wechat -> {
                mThirdLoginAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener)
            }
            R.id.iv_login_weibo -> {
                mThirdLoginAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener)
            }
            else -> {

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Leaves the screen when code 1539 is published on the RxBus.
     */
    @Subscribe(code = 1539)
    fun goBack() = onBackPressed()

    override fun getAccount(): String {
        // The trimmed phone text is passed through the application's getPhoneParams before the
        // presenter sees it.
        return JalveTecApplication.instance.getPhoneParams(ed_register_account.editableText.toString().trim())
    }

    override fun getVerifyCode(): String {
        return ed_register_verify_code.editableText.toString().trim()
    }

    override fun getPassword(): String {
        return ed_register_pws.editableText.toString().trim()
    }

    override fun checkAccountRes(isExists: Boolean) {
        // An existing account only gets a toast and no code is requested; otherwise the presenter
        // is asked to send a code.
        if (isExists) {
            ToastUtils.show(R.string.account_exists_and_go_login)
        } else {
            mPresenter.getVerifyCode()
        }
    }

    override fun onRegisterRes(isSuccess: Boolean) {
        // The mobile registration outcome is recorded whether or not it succeeded. On failure the
        // screen stays open so the user can retry.
        eventUToutiaoRegister("mobile", isSuccess)
        hideLoadingDialog()
        if (isSuccess) {
            ToastUtils.show(R.string.account_reg_succss_and_go_login)
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (mPresenter as RegisterPresenter).stopTimer()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding the result to UMShareAPI lets the social SDK finish authorization and call
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
