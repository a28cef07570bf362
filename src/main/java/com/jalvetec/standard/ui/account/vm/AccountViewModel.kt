/*
 * Drives the account screens: each public method starts one request through AccountBusiness, adds
 * the subscription to mCompositeDisposable and reports the outcome through one of the LiveData
 * fields below. Most server requests wrap the call in setLoadingState and setDismissLoadingState,
 * passing the error message on failure; session refresh and the user-type lookup skip the loading
 * state. Successful logins persist the user id and account info through AccountUtils and
 * AccountMgr and record the last login type in SPUtils before posting to mLoginSuccessObserver,
 * while logout and account deletion clear that stored info. One-key login takes two calls:
 * requestJiGuangToken obtains a token from the JVerification SDK and posts it, and
 * requestOneKeyLogin sends such a token to the server.
 */
package com.jalvetec.standard.ui.account.vm

import android.content.Context

import androidx.lifecycle.MutableLiveData

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.VerifyListener

import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.mine.account.AccountBusiness
import com.jalvetec.business.sensors.trackEvent
import com.jalvetec.business.sensors.trackRegisterIsLogin
import com.jalvetec.business.sensors.trackRegisterVipType
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.jg.JVerificationUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.umeng.analytics.AnalyticsConfig

import io.reactivex.schedulers.Schedulers

class AccountViewModel(private val mBusiness: AccountBusiness) : BaseViewModel() {

    /**
     * All fields are set through value, which LiveData only allows on the main thread, so every
     * success and error callback here must be delivered there.
     */
    val mLoginSuccessObserver = MutableLiveData<Boolean>()
    val mLogoutSuccessObserver = MutableLiveData<Boolean>()
    val mRefreshSessionObserver = MutableLiveData<Boolean>()
    /**
     * Used instead of mRefreshSessionObserver when requestRefreshSession gets a type other than
     * -1; the Int echoes that type so one observer can tell several refresh callers apart.
     */
    val mRefreshSessionPairObserver = MutableLiveData<Pair<Int, Boolean>>()
    val mCheckVerifyCodeEnableObserver = MutableLiveData<Boolean>()
    val mUserInfoTypeObserver = MutableLiveData<Int>()
    val mSendVerifyCodeSuccessObserver = MutableLiveData<Boolean>()
    val mAccountCheckSuccessObserver = MutableLiveData<Boolean>()
    val mEditAndResetPWDSuccessObserver = MutableLiveData<Boolean>()
    /**
     * Fed from two places in requestJiGuangToken: the statusCode from the JVerificationUtils.setUI
     * callback, and 2, 3 or 4 mapped from the loginAuth result code.
     */
    val mOneKeyLoginStatusCodeObserver = MutableLiveData<Int>()
    val mJiGuangTokenObserver = MutableLiveData<String>()
    /**
     * The String is the action ("bind" or "unbind") that succeeded; the Boolean is always true.
     */
    val mBindUnBindPhoneSuccessObserver = MutableLiveData<Pair<String, Boolean>>()
    val mBindThirdPlatformSuccessObserver = MutableLiveData<Pair<String, Boolean>>()
    /**
     * The only Pair observer that also receives false, posted by requestUnbindThirdPlatform on
     * error.
     */
    val mUnBindThirdPlatformSuccessObserver = MutableLiveData<Pair<String, Boolean>>()
    val mDeleteAccountSuccessObserver = MutableLiveData<Boolean>()

    /*
    * 登录
    * */
    fun requestLogin(userName: String, password: String) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestLogin(userName, password)
            .subscribe({
                // The user id and account info are saved before success is posted, so observers
                // can read them at once. Like the other logins, this one dismisses the loading
                // state with the success message.
                AccountUtils.saveUserId(it.data.id)
                AccountMgr.saveAccountInfo(it.data)
                // Password, code and one-key logins record an empty last-login type;
                // requestThirdLogin stores the platform name under the same key instead.
                SPUtils.putString("KEY_LAST_LOGIN_TYPE", "")
                setDismissLoadingState(getS(R.string.login_success))
                mLoginSuccessObserver.value = true
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    /*
	* 验证码登录
	* */
    fun requestVerifyCodeLogin(phone: String, code: String, source: String, sensorAppId: String) {
        setLoadingState()
        // The caller's source goes out as utmSource, while the source field is the channel read
        // from AnalyticsConfig, as in requestOneKeyLogin.
        mCompositeDisposable.add(mBusiness.requestVerifyCodeLogin(
            cellphone = phone,
            cellcode = code,
            source = AnalyticsConfig.getChannel(Injection.getAppInject().getApplication().applicationContext),
            utmSource = source,
            anonymousId = SensorsDataAPI.sharedInstance().anonymousId,
            sensorAppId = sensorAppId
        )
            .subscribe({
                AccountUtils.saveUserId(it.data.id)
                AccountMgr.saveAccountInfo(it.data)
                SPUtils.putString("KEY_LAST_LOGIN_TYPE", "")
                setDismissLoadingState(getS(R.string.login_success))
                mLoginSuccessObserver.value = true
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    /*
	* 获取极光Token
	* */
    fun requestJiGuangToken(context: Context) {
        // When checkVerifyEnable is false nothing runs and no observer is posted, so the caller
        // gets no status at all.
        if (JVerificationInterface.checkVerifyEnable(context)) {
            val loginSettings = LoginSettings()
            loginSettings.isAutoFinish = true               //设置登录完成后是否自动关闭授权页
            loginSettings.timeout = 10000                   //设置超时时间，单位毫秒
            loginSettings.setAuthPageEventListener(AccountViewModelAuthPageEventIgnorer())   //设置授权页面事件监听
            // This UI callback posts raw status codes to the same observer that the loginAuth
            // result below also writes.
            JVerificationUtils.setUI(context) { statusCode, _ -> mOneKeyLoginStatusCodeObserver.value = statusCode }
            JVerificationInterface.loginAuth(context, loginSettings, object : VerifyListener {
                override fun onResult(code: Int, message: String?, operator: String?) {
                    when (code) {
                        // On 6000 the status 2 is posted before the token, so an observer of the
                        // status sees it before mJiGuangTokenObserver changes; the token is taken
                        // from the message argument.
                        6000 -> {
                            trackEvent("registerLoginButtonClick")
                            mOneKeyLoginStatusCodeObserver.value = 2
                            mJiGuangTokenObserver.value = message
                        }
                        // 6002 maps to status 4 and every other code to 3, for example a code of
                        // 6001 posts 3.
                        6002 -> mOneKeyLoginStatusCodeObserver.value = 4
                        else -> mOneKeyLoginStatusCodeObserver.value = 3
                    }
                }
            })
        }
    }

    /*
	* 一键登录
	* */
    fun requestOneKeyLogin(token: String, source: String, sensorAppId: String) {
        setLoadingState()
        // Builds the same fields that requestVerifyCodeLogin passes as named arguments, with the
        // token under "loginToken".
        val data = hashMapOf<String, String>()
        data["loginToken"] = token
        data["source"] = AnalyticsConfig.getChannel(Injection.getAppInject().getApplication().applicationContext)
        data["utmSource"] = source
        data["anonymousId"] = SensorsDataAPI.sharedInstance().anonymousId
        data["sensorAppId"] = sensorAppId
        mCompositeDisposable.add(mBusiness.requestOneKeyLogin(data)
            .subscribe({
                AccountUtils.saveUserId(it.data.id)
                AccountMgr.saveAccountInfo(it.data)
                SPUtils.putString("KEY_LAST_LOGIN_TYPE", "")
                setDismissLoadingState(getS(R.string.login_success))
                mLoginSuccessObserver.value = true
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    /*
    * 三方登录
    * */
    fun requestThirdLogin(data: MutableMap<String, String?>,
                          platform: String,
                          source: String = "",
                          isBind: Boolean = false,
                          sensorAppId: String? = null) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestThirdLogin(data, platform, source, isBind, sensorAppId)
            .subscribe({
                // In bind mode the response only confirms the link: no account info or last-login
                // type is saved and the loading state is dismissed without a message.
                if (isBind) {
                    setDismissLoadingState()
                    mBindThirdPlatformSuccessObserver.value = Pair(platform, true)
                } else {
                    AccountUtils.saveUserId(it.data.id)
                    // Third-party logins read the account from data.userEntity, whereas the other
                    // logins save data itself.
                    AccountMgr.saveAccountInfo(it.data.userEntity!!)
                    SPUtils.putString("KEY_LAST_LOGIN_TYPE", platform)
                    setDismissLoadingState(getS(R.string.login_success))
                    mLoginSuccessObserver.value = true
                }
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    /*
    * 刷新秘钥
    * */
    fun requestRefreshSession(type: Int = -1) {
        // Runs without a loading state and also reports login status and VIP level to analytics;
        // errors go to AccountViewModelRefreshSessionErrorTracker instead of an observer.
        mCompositeDisposable.add(mBusiness.requestRefreshSession()
            .subscribe({
                AccountUtils.saveUserId(it.data.id)
                AccountMgr.saveAccountInfo(it.data)
                trackRegisterIsLogin(true)
                trackRegisterVipType(it.data.levelType, false)
                // With the default -1 only mRefreshSessionObserver fires; any other type, for
                // example 3, posts Pair(3, true) to mRefreshSessionPairObserver.
                if (type == -1) mRefreshSessionObserver.value = true
                else mRefreshSessionPairObserver.value = Pair(type, true)
            }, AccountViewModelRefreshSessionErrorTracker)
        )
    }

    /*
	* 校验验证码
	* */
    fun requestCheckVerifyCode(phone: String, code: String) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestCheckVerifyCode(phone, code).schedule()
            .subscribe({
                setDismissLoadingState()
                // A response that arrives without error still yields false unless its code is
                // exactly 200, for example 400 posts false.
                mCheckVerifyCodeEnableObserver.value = it.code == 200
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    /*
	* 修改/重置密码
	* */
    fun requestEditOrResetPassword(action: String = "find", phone: String, code: String, oldpsw: String?, psw: String?) {
        setLoadingState()
        // observeOn(Schedulers.io()) makes the flatMap lambda, and so the second request, start on
        // the io scheduler. The password call runs only after the code check emits, and an error
        // from the check skips it and reaches the error handler below.
        mCompositeDisposable.add(mBusiness.requestCheckVerifyCode(phone, code).observeOn(Schedulers.io())
            .flatMap { mBusiness.requestEditOrResetPassword(action, phone, oldpsw, psw) }
            .schedule()
            .subscribe({
                setDismissLoadingState()
                mEditAndResetPWDSuccessObserver.value = true
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    /*
	* 修改密码
	*
	* 不请求验证码校验的接口
	*
	* */
    fun requestModifyPassword(action: String = "edit", phone: String?, oldpsw: String?, psw: String?) {
        setLoadingState()
        // Same success and error handling as requestEditOrResetPassword, but no verification code
        // is sent or checked first.
        mCompositeDisposable.add(mBusiness.requestEditOrResetPassword(action, phone, oldpsw, psw).schedule()
            .subscribe({
                setDismissLoadingState()
                mEditAndResetPWDSuccessObserver.value = true
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    /*
    * 校验账号
    * */
    fun requestAccountCheck(account: String) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestAccountCheck(account)
            .subscribe({
                // Only code 2001 posts true; any other code in a successful response posts false,
                // and both paths dismiss the loading state without a message.
                if (it.code == 2001) {
                    setDismissLoadingState()
                    mAccountCheckSuccessObserver.value = true
                } else {
                    setDismissLoadingState()
                    mAccountCheckSuccessObserver.value = false
                }
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    /*
    * 退出登陆
    * */
    fun requestLogout() {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestLogout()
            .subscribe({
                setDismissLoadingState(getS(R.string.logout_success))
                // Local account info is cleared only after the server confirms logout, so on error
                // it stays in place.
                AccountUtils.clearAccountInfo()
                mLogoutSuccessObserver.value = true
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    /*
    * 发送验证码
    * */
    fun requestSendVerifyCode(phone: String, email: String = "") {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestSendVerifyCode(phone)
            .subscribe({
                setDismissLoadingState()
                mSendVerifyCodeSuccessObserver.value = true
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    /*
    * 请求账号类型
    * */
    fun requestUserInfoType(type: Int = 23) {
        // The default type is 23; errors go to AccountViewModelUserInfoTypeErrorIgnorer, so
        // mUserInfoTypeObserver is posted only on success.
        mCompositeDisposable.add(mBusiness.requestUserInfoType(type)
            .subscribe({
                // A response with null data posts 0, otherwise the type field of data is posted.
                it.data?.run {
                    mUserInfoTypeObserver.value = this.type
                } ?: run {
                    mUserInfoTypeObserver.value = 0
                }
            }, AccountViewModelUserInfoTypeErrorIgnorer)
        )
    }

    /*
    * 绑定/解绑手机号
    * */
    fun requestBindUnbindPhone(action: String, phone: String?, email: String? = null, code: String) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestBindUnbindPhone(action, phone, email, code)
            .subscribe({
                setDismissLoadingState()
                // The cached phone is set to the new number on "bind" and emptied on "unbind"; any
                // other action leaves the cache untouched but still posts Pair(action, true).
                // Without a cached account nothing is saved.
                if (action == "bind") {
                    val accountInfo = AccountMgr.getAccountInfo()
                    accountInfo?.run {
                        accountInfo.phone = phone
                        AccountMgr.saveAccountInfo(accountInfo)
                    }
                } else if (action == "unbind") {
                    val accountInfo = AccountMgr.getAccountInfo()
                    accountInfo?.run {
                        accountInfo.phone = ""
                        AccountMgr.saveAccountInfo(accountInfo)
                    }
                }
                mBindUnBindPhoneSuccessObserver.value = Pair(action, true)
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    /*
    * 解绑三方平台
    * */
    fun requestUnbindThirdPlatform(platform: String) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestUnbindThirdPlatform(platform)
            .subscribe({
                setDismissLoadingState()
                val accountInfo = AccountMgr.getAccountInfo()
                accountInfo?.run {
                    // Only "wechat", "qq" and "weibo" clear an id; any other platform name saves
                    // the cached info unchanged.
                    when (platform) {
                        "wechat" -> this.wechatId = null
                        "qq" -> this.qqId = null
                        "weibo" -> this.weiboId = null
                    }
                    AccountMgr.saveAccountInfo(accountInfo)
                }
                mUnBindThirdPlatformSuccessObserver.value = Pair(platform, true)
            }, {
                setDismissLoadingState(it.message)
                // The loading state is dismissed with the error message first, then the failure is
                // posted as Pair(platform, false).
                mUnBindThirdPlatformSuccessObserver.value = Pair(platform, false)
            })
        )
    }

    /*
    * 删除账号
    * */
    fun requestDeleteAccount(code: String?) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.requestDeleteAccount(code)
            .subscribe({
                // Unlike requestLogout, the account info is cleared before the loading state is
                // dismissed, so any reader triggered by the dismissal already sees no account.
                AccountUtils.clearAccountInfo()
                setDismissLoadingState()
                mDeleteAccountSuccessObserver.value = true
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }
}
