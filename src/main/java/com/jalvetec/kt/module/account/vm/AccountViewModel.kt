/*
 * Runs the account flows (password, register, verification-code, one-key and third-party login,
 * password change and reset, phone, email and third-party binding, logout and account deletion) by
 * calling AccountBusiness and reporting each outcome through its own MutableLiveData field. Each
 * request method adds its Single subscription to mCompositeDisposable, and most set the loading
 * state first and dismiss it in both the success and error callbacks. The login flows use flatMap
 * to run getAccountToken after the login call, so the token step runs only after the login
 * response arrives. One-key login takes two steps: requestJiGuangToken posts a token to
 * mJiGuangTokenObserver, and the caller then passes that token to requestOneKeyLogin. Bind, unbind
 * and one-key login write to the cached account held by AccountRouter.accountMgr, and logout and
 * deletion clear the stored account.
 */
package com.jalvetec.kt.module.account.vm

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.LoginSettings
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.account.R
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.login.jg.JVerificationUtils
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.operations.sensor.EventTrackerManager
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.utils.UniqueIdManager
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.analytics.AnalyticsConfig
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * 用户管理的ViewModel
 */
class AccountViewModel constructor(private val mBusiness: AccountBusiness) : BaseViewModel() {

    /**
     * Carries the login outcome as (success, message); the message is set only when the server
     * returns code 8001 on a failed password or register request, and is null otherwise.
     */
    val mLoginResultObserver = MutableLiveData<Pair<Boolean, String?>>()

    val mGuestResultObserver = MutableLiveData<Boolean>()

    val mLogoutSuccessObserver = MutableLiveData<Boolean>()

    val mRefreshSessionObserver = MutableLiveData<Boolean>()

    /**
     * Shares the refresh-session result as a pair; it is handed to the refresh handler built in
     * requestRefreshSession, not written directly here.
     */
    val mRefreshSessionPairObserver = MutableLiveData<Pair<Int, Boolean>>()

    val mCheckVerifyCodeEnableObserver = MutableLiveData<Boolean>()

    val mUserInfoTypeObserver = MutableLiveData<Int>()

    val mSendVerifyCodeSuccessObserver = MutableLiveData<Boolean>()

    val mAccountCheckSuccessObserver = MutableLiveData<Boolean>()

    val mEditAndResetPWDSuccessObserver = MutableLiveData<Boolean>()

    /**
     * One-key login status. It can hold the mapped values 1 and 2, a raw SDK code, or whatever
     * value the setUI callback passes, so observers cannot tell these sources apart by range
     * alone.
     */
    val mOneKeyLoginStatusCodeObserver = MutableLiveData<Int>()

    val mJiGuangTokenObserver = MutableLiveData<String>()
    /**
     * Phone and email bind/unbind share this field, keyed by the action string; only success
     * (true) is posted.
     */
    val mBindUnBindPhoneSuccessObserver = MutableLiveData<Pair<String, Boolean>>()
    val mBindThirdPlatformSuccessObserver = MutableLiveData<Pair<String, Boolean>>()
    /**
     * The only result field here that also gets a false value, which is posted from the unbind
     * error callback.
     */
    val mUnBindThirdPlatformSuccessObserver = MutableLiveData<Pair<String, Boolean>>()
    val mDeleteAccountSuccessObserver = MutableLiveData<Boolean>()


    /**
     * When accountMgr.canRetry() is false, this posts (false, null) at once and sends no request.
     * It is also reached from requestRegister, so a successful registration can still end without
     * a login request.
     */
    fun requestLogin(userName: String, password: String, source: String,productFrom:String, activity: Activity) {
        if (!AccountRouter.accountMgr.canRetry()) {
            mLoginResultObserver.value = Pair(false, null)
            JalvetecLogger.d("不发送登录请求")
            return
        }
        setLoadingState()
        // flatMap runs getAccountToken only after the login Single succeeds; an error from either
        // step goes to the single error callback below.
        mCompositeDisposable.add(mBusiness
            .requestLogin(userName, password, source, productFrom)
            .flatMap { loginResult -> getAccountToken(loginResult) }
            .subscribe({ data ->
                // 登录失败时由服务端返回的提示，与登录后的回调共享
                val failMsg = AtomicReference<String?>(null)
                // On success the handler runs through checkBindPhoneAndGoto, which may open the
                // bind-phone page first. Loading is dismissed right away, so the toast and the
                // tracking event fire before that page returns.
                if (data.isSuccess()) {
                    checkBindPhoneAndGoto(
                        activity,
                        data.data,
                        AccountViewModelPasswordLoginSuccessHandler(data, userName, this, failMsg)
                    )
                    setDismissLoadingState(getS(R.string.login_success))
                    trackLoginEvent(isSuccess = true)
                } else {
                    // Only code 8001 passes the server text to the UI. For example, code 8001 with
                    // msg "x" posts (false, "x"), while any other failure code posts (false,
                    // null).
                    if (data.code == 8001) {
                        failMsg.set(data.msg)
                    }
                    setDismissLoadingState()
                    mLoginResultObserver.value = Pair(false, failMsg.get())
                    trackLoginEvent(isSuccess = false)
                }
            }) {
                // A network or token error shows the exception message, or an empty toast when it
                // has none. It posts nothing to mLoginResultObserver, so observers see no login
                // result.
                it.printStackTrace()
                ToastUtils.showAndCancelLast(it.message ?: "")
                setDismissLoadingState(it.message)
                trackLoginEvent(isSuccess = false)
            })
    }

    /**
     * Sends one LOGIN_CLICK event per password-login attempt. Failures add a fixed fail_reason
     * value, whether the cause was a server code or an exception.
     */
    private fun trackLoginEvent(isSuccess: Boolean) {
        EventTrackerManager.trackEvent(
            KtModuleApp.getInstance().application,
            EventTrackerManager.EventType.LOGIN_CLICK,
            HashMap<String, Any>().apply {
                this["login_method"] = "密码登录"
                this["is_success"] = isSuccess
                if (!isSuccess) {
                    this["fail_reason"] = "账号或密码错误"
                }
            })
    }

    /**
     * The server request carries only email, password and code. source and productFrom are passed
     * on to the follow-up login only.
     */
    fun requestRegister(activity:Activity,userName: String, password: String, code: String,source:String,productFrom:String) {
        setLoadingState()
        val map = mutableMapOf<String,Any>()
        map["email"] = userName
        map["psw"] = password
        map["code"] = code
        mCompositeDisposable.add(mBusiness
            .requestRegister(map)
            .subscribe({ data ->
                if (data.isSuccess()) {
                    setDismissLoadingState(getS(R.string.register_success))
                    // Registration reuses the password login with the same credentials, so the
                    // login success path and bind-phone check follow a successful registration.
                    requestLogin(userName,password,source,productFrom,activity)
                } else {
                    setDismissLoadingState()
                    // Uses the same 8001 rule as password login, so the register screen and the
                    // login screen read the same observer.
                    mLoginResultObserver.value =
                        Pair(false, if (data.code == 8001) data.msg else null)
                }
            }) {
                it.printStackTrace()
                ToastUtils.showAndCancelLast(it.message ?: "")
                setDismissLoadingState(it.message)
            })
    }

    /**
     * Calls checkPass directly when the user already has a phone or the app runs as the Vinabot
     * shell. Otherwise checkPass is wrapped in the result callback of the bind-phone page.
     */
    internal fun checkBindPhoneAndGoto(activity: Activity, userEntity: UserEntity, checkPass: () -> Unit) {
        if (!userEntity.isBindPhone() && !KtModuleApp.getInstance().isVinabotShell) {
            JalvetecLogger.i("未绑定手机")
            AccountRouter.buildBindPhonePage().navigationForResult(activity, AccountViewModelBindPhoneResultCallback(checkPass))
        } else {
            JalvetecLogger.i("已绑定手机")
            checkPass()
        }
    }

    /**
     * The channel is read from the Umeng config, and the device id comes from UniqueIdManager. On
     * error this only dismisses loading with the message, and the success handler decides what to
     * post.
     */
    fun requestVerifyCodeLogin(phone: String, code: String, source: String, sensorAppId: String, productFrom: String) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness
            .requestVerifyCodeLogin(phone, code, AnalyticsConfig.getChannel(
                Injection.getAppInject().application.applicationContext), source, UniqueIdManager.getUniqueId(), sensorAppId,productFrom)
            .flatMap { loginResult -> getAccountToken(loginResult) }
            .subscribe(AccountViewModelVerifyCodeLoginSuccessHandler(phone, this)) { setDismissLoadingState(it.message) })
    }

    /**
     * Does nothing when checkVerifyEnable returns false, so observers get no status at all in that
     * case.
     */
    fun requestJiGuangToken(context: Context) {
        if (JVerificationInterface.checkVerifyEnable(context)) {
            val settings = LoginSettings()
            settings.isAutoFinish = true//自动关闭授权页
            settings.timeout = 10 * 1000//设置超时时间
            settings.authPageEventListener = AccountViewModelAuthPageEventIgnorer()
            // setUI receives the status callback, so values from the custom auth UI are posted to
            // the same observer as the loginAuth results.
            JVerificationUtils.setUI(context) { i, _ ->
                mOneKeyLoginStatusCodeObserver.value = i
            }
            JVerificationInterface.loginAuth(context, settings) { code, content, operator, _ ->
                JalvetecLogger.d("极光认证$code-$content-$operator")
                // SDK codes are remapped: 6000 becomes 1 and also posts the token in content, 6002
                // becomes 2, and any other code such as 6001 is posted unchanged.
                when (code) {
                    6000 -> {
                        trackEvent("registerLoginButtonClick")
                        //授权成功
                        mOneKeyLoginStatusCodeObserver.value = 1
                        mJiGuangTokenObserver.value = content
                    }
                    6002 -> {
                        mOneKeyLoginStatusCodeObserver.value = 2
                    }
                    else -> mOneKeyLoginStatusCodeObserver.value = code
                }
            }
        }
    }

    /**
     * Expects the token posted to mJiGuangTokenObserver. The channel, device id and analytics ids
     * are sent in the same map as the token.
     */
    fun requestOneKeyLogin(token: String, sensorAppId: String,source:String,productFrom:String) {
        setLoadingState()
        val map = hashMapOf<String, String>()
        map["loginToken"] = token
        map["source"] = AnalyticsConfig.getChannel(Injection.getAppInject().application.applicationContext)
        map["anonymousId"] = UniqueIdManager.getUniqueId()
        map["sensorAppId"] = sensorAppId
        map["utmSource"] = source
        map["productFrom"] = productFrom
        // The success callback reads data.data without checking isSuccess. It stores the user id
        // and account, and clears the saved last-login type and login name.
        mCompositeDisposable.add(mBusiness
            .requestOneKeyLogin(map)
            .flatMap { loginResult -> getAccountToken(loginResult) }
            .subscribe({ data ->
                AccountUtils.saveUserId(data.data.id)
                AccountRouter.accountMgr.saveAccountInfo(data.data)
                SPUtils.putString("KEY_LAST_LOGIN_TYPE", "")
                SPUtils.putString("KEY_LOGIN_NAME", "")
                setDismissLoadingState(getS(R.string.login_success))
                mLoginResultObserver.value = Pair(true, null)
            }) {
                setDismissLoadingState(it.message)
            })
    }

    /**
     * isBind, sensorAppId and activity let the same call serve binding from a logged-in state; the
     * handler receives isBind, activity and platform to choose what happens after success.
     */
    fun requestThirdLogin(
        data: Map<String, String>,
        platform: String,
        isBind: Boolean = false,
        sensorAppId: String? = null,
        source: String,
        productFrom:String,
        activity: Activity? = null
    ) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness
            .requestThirdLogin(data, platform, isBind,  sensorAppId,  source, productFrom)
            .flatMap { loginResult -> getAccountToken(loginResult) }
            .subscribe(AccountViewModelThirdLoginSuccessHandler(isBind, activity, this,platform)) { setDismissLoadingState(it.message) })
    }

    /**
     * Shows no loading state. type defaults to -1 and is handed to the success handler, and errors
     * go to the shared error tracker object.
     */
    fun requestRefreshSession(type: Int = -1) {
        mCompositeDisposable.add(mBusiness
            .requestRefreshSession()
            .subscribe(AccountViewModelRefreshSessionSuccessHandler(type, this), AccountViewModelRefreshSessionErrorTracker))
    }

    /**
     * The result is true only for code 200. Other codes post false, and errors post nothing.
     */
    fun requestCheckVerifyCode(phone: String, email: String, code: String) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness
            .requestCheckVerifyCode(phone, email, code)
            .schedule()
            .subscribe({ data ->
                setDismissLoadingState()
                mCheckVerifyCodeEnableObserver.value = data.code == 200
            }) { setDismissLoadingState(it.message) }
        )
    }

    /**
     * action selects the operation on the server. oldpsw and psw may be null, and are passed on as
     * they are.
     */
    fun requestEditPassword(
        action: String,
        phone: String,
        email: String,
        code: String,
        oldpsw: String?,
        psw: String?
    ) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness
            .requestEditOrResetPassword(action, phone, email, code, oldpsw, psw)
            .observeOn(Schedulers.io())
            .schedule()
            .subscribe({
                setDismissLoadingState()
                mEditAndResetPWDSuccessObserver.value = true
            }) { setDismissLoadingState(it.message) })
    }

    /**
     * The verification code is checked first. flatMap ignores that result and always sends a
     * "find" password request, so only an error from the check stops the chain.
     */
    fun requestResetPassword(
        phone: String,
        email: String,
        code: String,
        oldpsw: String?,
        psw: String?
    ) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness
            .requestCheckVerifyCode(phone, email, code)
            .observeOn(Schedulers.io())
            .flatMap { mBusiness.requestEditOrResetPassword("find", phone, email, code, oldpsw, psw) }
            .schedule()
            .subscribe({
                setDismissLoadingState()
                mEditAndResetPWDSuccessObserver.value = true
            }) { setDismissLoadingState(it.message) })
    }

    /**
     * Posts true only for code 2001 and false for any other code; a network error posts nothing.
     */
    fun requestAccountCheck(account: String) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness
            .requestAccountCheck(account)
            .subscribe({ data ->
                if (data.code == 2001) {
                    setDismissLoadingState()
                    mAccountCheckSuccessObserver.value = true
                } else {
                    setDismissLoadingState()
                    mAccountCheckSuccessObserver.value = false
                }
            }) { setDismissLoadingState(it.message) })
    }

    /**
     * Local account info is cleared only after the server confirms logout. A failed request leaves
     * the user logged in locally.
     */
    fun requestLogout() {
        setLoadingState()
        mCompositeDisposable.add(mBusiness
            .requestLogout()
            .subscribe({
                setDismissLoadingState(getS(R.string.logout_success))
                AccountUtils.clearAccountInfo()
                mLogoutSuccessObserver.value = true
            }) { setDismissLoadingState(it.message) })
    }

    /**
     * email defaults to an empty string, so phone-only callers can omit it.
     */
    fun requestSendVerifyCode(phone: String, email: String = "") {
        setLoadingState()
        mCompositeDisposable.add(mBusiness
            .requestSendVerifyCode(phone, email)
            .subscribe({
                setDismissLoadingState()
                mSendVerifyCodeSuccessObserver.value = true
            }) { setDismissLoadingState(it.message) })
    }

    /**
     * Shows no loading state. type defaults to 23, and a response with null data posts 0.
     */
    fun requestUserInfoType(type: Int = 23) {
        mCompositeDisposable.add(mBusiness
            .requestUserInfoType(type)
            .subscribe({
                it.data?.let { item ->
                    mUserInfoTypeObserver.value = item.type
                } ?: let {
                    mUserInfoTypeObserver.value = 0
                }
            }, AccountViewModelUserInfoTypeErrorIgnorer)
        )
    }

    /**
     * The cached account is updated only for the actions "bind" and "unbind", and only if an
     * account is cached. Any other action string still posts (action, true).
     */
    fun requestBindUnbindPhone(action: String, phone: String?, email: String? = null, code: String) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness
            .requestBindUnbindPhone(action, phone, email, code)
            .subscribe({
                setDismissLoadingState()
                if (action == "bind") {
                    AccountRouter.accountMgr.getAccountInfo()?.let {
                        it.phone = phone
                        AccountRouter.accountMgr.saveAccountInfo(it)
                    }
                } else if (action == "unbind") {
                    AccountRouter.accountMgr.getAccountInfo()?.let {
                        it.phone = ""
                        AccountRouter.accountMgr.saveAccountInfo(it)
                    }
                }
                mBindUnBindPhoneSuccessObserver.value = Pair(action, true)
            }) { setDismissLoadingState(it.message) })
    }

    /**
     * Reuses the phone bind endpoint with an empty phone, and writes the result to mailAddr
     * instead of phone.
     */
    fun requestBindUnbindEmail(action: String, email: String? = null, code: String) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness
            .requestBindUnbindPhone(action, "", email, code)
            .subscribe({
                setDismissLoadingState()
                if (action == "bind") {
                    AccountRouter.accountMgr.getAccountInfo()?.let {
                        it.mailAddr = email
                        AccountRouter.accountMgr.saveAccountInfo(it)
                    }
                } else if (action == "unbind") {
                    AccountRouter.accountMgr.getAccountInfo()?.let {
                        it.mailAddr = ""
                        AccountRouter.accountMgr.saveAccountInfo(it)
                    }
                }
                mBindUnBindPhoneSuccessObserver.value = Pair(action, true)
            }) { setDismissLoadingState(it.message) })
    }

    /**
     * Only "weibo", "wechat" and "qq" clear a stored id. Any other platform saves the cached
     * account unchanged and still reports success.
     */
    fun requestUnbindThirdPlatform(platform: String) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness
            .requestUnbindThirdPlatform(platform)
            .subscribe({
                setDismissLoadingState()
                AccountRouter.accountMgr.getAccountInfo()?.let {
                    when (platform) {
                        "weibo" -> {
                            it.weiboId = null
                        }
                        "wechat" -> {
                            it.wechatId = null
                        }
                        "qq" -> {
                            it.qqId = null
                        }
                    }
                    AccountRouter.accountMgr.saveAccountInfo(it)
                }
                mUnBindThirdPlatformSuccessObserver.value = Pair(platform, true)
            }) { setDismissLoadingState(it.message);mUnBindThirdPlatformSuccessObserver.value = Pair(platform, false) })
    }

    /**
     * A null code is sent as an empty string. Stored account info is cleared before loading is
     * dismissed and success is posted.
     */
    fun requestDeleteAccount(code: String?) {
        setLoadingState()
        mCompositeDisposable.add(mBusiness
            .requestDeleteAccount(code.orEmpty())
            .subscribe({
                AccountUtils.clearAccountInfo()
                setDismissLoadingState()
                mDeleteAccountSuccessObserver.value = true
            }) { setDismissLoadingState(it.message) })
    }

    /**
     * Runs the token request and maps its result through AccountViewModelTokenSaver, which holds
     * the original login result. Every login flow above uses this same step in its flatMap.
     */
    fun getAccountToken(loginResult: ResultData<UserEntity>): Single<ResultData<UserEntity>> {
        return mBusiness.getAccountToken().map(AccountViewModelTokenSaver(loginResult))
    }
}
