/*
 * Handles login for a login view by four routes: a one-key token, account and password,
 * third-party platform data, or a phone number with a verification code. Each route sends a
 * request through a Retrofit UserApi. On success it stores the returned user id and account info
 * and then tells the view. On error it hides loading, reports failure and toasts the message. Each
 * request subscription is registered through addDisposable, while the 60-second code countdown is
 * kept in its own field and ended only by stopTimer.
 */
package com.jalvetec.business.mine.account

import com.android.business.R
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.umeng.analytics.AnalyticsConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.HashMap
import java.util.concurrent.TimeUnit

class LoginPresenter(val view: LoginContract.LoginView) : BasePresenter(), LoginContract.Presenter {
    /**
     * Holds the countdown subscription set by startTimer, kept apart from the request
     * subscriptions so stopTimer can end it on its own.
     */
    private var disposable: Disposable? = null

    override fun loginOneKey(token: String, source: String) {
        view.showLoading()
        // Stored account info is cleared before the request and saved again only on success, so a
        // failed login leaves no stored account instead of the previous one.
        AccountUtils.clearAccountInfo()
        RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.UserApi::class.java)
                .loginOneKey(HashMap<String, String>().apply {
                    // Alongside the token, the request carries the install channel read through
                    // the analytics config, the caller's source as utmSource, and the analytics
                    // SDK's anonymous id.
                    this["loginToken"] = token
                    this["source"] = AnalyticsConfig.getChannel(Injection.getAppInject().application.applicationContext)
                    this["utmSource"] = source
                    this["anonymousId"] = SensorsDataAPI.sharedInstance().getAnonymousId()
                }).compose(provideTransformer(false))
                .subscribe({
                    // The user id and the full account record are both saved before loginSuccess,
                    // so the view can read the stored account when it reacts.
                    AccountUtils.saveUserId(it.id)
                    AccountMgr.saveAccountInfo(it)
                    view.hideLoading()
                    // This route reports the login type as "mobile", as the password and code
                    // routes do; only third-party login passes its platform name.
                    view.loginSuccess("mobile", it.isFirstLogin)
                }, {
                    view.hideLoading()
                    view.loginFailure()
                    ToastUtils.show(it.localizedMessage)
                }).also { addDisposable(it) }
    }

    override fun login(account: String, password: String) {
        // The blank checks run before loading is shown or account info is cleared, so an empty
        // field only shows a toast and changes no state.
        if (FormatValidationTools.isEmpty(account)) {
            ToastUtils.show(R.string.account_not_be_null)
            return
        }
        if (FormatValidationTools.isEmpty(password)) {
            ToastUtils.show(R.string.pwd_not_be_null)
            return
        }
        view.showLoading()
        AccountUtils.clearAccountInfo()
        RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.UserApi::class.java)
                .login(account, password)
                .compose(provideTransformer(false))
                .subscribe({
                    AccountUtils.saveUserId(it.id)
                    AccountMgr.saveAccountInfo(it)
                    view.hideLoading()
                    view.loginSuccess("mobile", it.isFirstLogin)
                }, {
                    view.hideLoading()
                    view.loginFailure()
                    ToastUtils.show(it.localizedMessage)
                }).also { addDisposable(it) }
    }

    override fun loginThirdPlatform(data: Map<String, String>, platformName: String, source: String) {
        AccountUtils.clearAccountInfo()
        val api = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.UserApi::class.java)
        // The params start from HandlerLoginParams for this platform, and the channel, utmSource
        // and anonymousId keys written next overwrite any entries of the same name.
        val loginParams = HandlerLoginParams.getLoginParams(data, platformName)
        view.showLoading()
        loginParams["source"] = AnalyticsConfig.getChannel(Injection.getAppInject().application.applicationContext)
        loginParams["utmSource"] = source
        loginParams["anonymousId"] = SensorsDataAPI.sharedInstance().getAnonymousId()
        api.thirdLogin(loginParams).compose(provideTransformer(false))
                .subscribe({
                    view.hideLoading()
                    AccountUtils.saveUserId(it.id)
                    // The reply is converted to a user entity before saving, and the view gets the
                    // platform name in place of "mobile".
                    HandlerLoginParams.getUserEntity(it).also { userEntity ->
                        AccountMgr.saveAccountInfo(userEntity)
                        view.loginSuccess(platformName, userEntity.isFirstLogin)
                    }
                }, {
                    view.hideLoading()
                    view.loginFailure()
                    ToastUtils.show(it.localizedMessage)
                }).also { addDisposable(it) }
    }

    override fun loginVerifyCode(phone: String, code: String, source: String) {
        if (FormatValidationTools.isEmpty(phone)) {
            ToastUtils.show(R.string.account_not_be_null)
            return
        }
        if (FormatValidationTools.isEmpty(code)) {
            ToastUtils.show(R.string.code_not_be_null)
            return
        }
        view.showLoading()
        AccountUtils.clearAccountInfo()
        // The channel here comes from the view's getChannelName rather than from the analytics
        // config used by the one-key and third-party routes.
        RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.UserApi::class.java)
                .loginVerifyCode(phone, code, view.getChannelName(), source, SensorsDataAPI.sharedInstance().getAnonymousId()).compose(provideTransformer(false))
                .subscribe({
                    AccountUtils.saveUserId(it.id)
                    AccountMgr.saveAccountInfo(it)
                    view.hideLoading()
                    view.loginSuccess("mobile", it.isFirstLogin)
                }, {
                    view.hideLoading()
                    view.loginFailure()
                    ToastUtils.show(it.localizedMessage)
                }).also { addDisposable(it) }
    }

    /**
     * Unlike the login routes, this call uses commonRetrofit and the schedule() helper instead of
     * provideTransformer, and leaves the stored account info alone.
     */
    override fun getVerifyCode(phone: String) {
        if (FormatValidationTools.isEmpty(phone)) {
            ToastUtils.show(R.string.account_not_be_null)
            return
        }
        view.showLoading()
        val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
        api.sendVerifyCode(phone)
                .schedule()
                .subscribe({
                    view.hideLoading()
                    view.resultVerifyCode(true)
                    // The countdown starts only after the code is sent; on failure the error is
                    // logged under the LoginPresenter tag and the view gets false.
                    startTimer(60)
                }, {
                    JalvetecLogger.t("LoginPresenter")
                    JalvetecLogger.e(it, it.message)
                    view.hideLoading()
                    view.resultVerifyCode(false)
                }).also { addDisposable(it) }
    }

    /**
     * The interval emits 0, 1, 2, and so on each second, starting at once, and the map turns each
     * tick into count minus tick. With count 60 the view gets 60, 59 and so on down to 1, then
     * take completes and the button is enabled again. The button is disabled when the subscription
     * starts.
     */
    private fun startTimer(count: Int) {
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map { count - it.toInt() }
                .take(count.toLong())
                .subscribeOn(AndroidSchedulers.mainThread()) //在主线程订阅
                .observeOn(AndroidSchedulers.mainThread()) //在主线程回调
                .doOnSubscribe { //每次订阅都会回调
                    view.enableVerifyCode(false)
                }
                .subscribe({
                    view.updateVerifyCode(count, it)
                }, {}, { //倒计时完毕置为可点击状态
                    view.enableVerifyCode(true)
                })
    }

    /**
     * The countdown is disposed only while it is still running. Because the countdown does not
     * complete after disposal, its onComplete does not run and the code button is not re-enabled
     * here.
     */
    fun stopTimer() {
        if (null != disposable) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
                disposable = null
            }
        }
    }
}
