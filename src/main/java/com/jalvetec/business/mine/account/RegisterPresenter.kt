/*
 * Drives the account registration screen: it reads input from the view, calls user endpoints
 * through Retrofit and reports each outcome back to the view. Every request subscription is passed
 * to addDisposable so it is bound to the presenter's lifetime. Registration runs in order:
 * getVerifyCode requests an SMS code, then checkVerifyCodeAndRegister verifies that code and
 * issues the register call only when verification returns 200. A successful code request starts a
 * one-second countdown whose subscription is kept in a field so stopTimer can cancel it.
 * Third-party login is a separate path that calls AccountUtils.clearAccountInfo before requesting
 * and saves the returned user on success.
 */
package com.jalvetec.business.mine.account

import com.android.business.R
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.schedule
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class RegisterPresenter(val view: RegisterContract.RegisterView) : BasePresenter(), RegisterContract.Presenter {

    /**
     * Holds only the countdown subscription; request subscriptions go through addDisposable
     * instead, so stopTimer cancels just the timer.
     */
    private var disposable : Disposable?=null
    private var mTimerObservable : Observable<Int>? = null

    /**
     * Builds params from the platform data, adds the view's channel name as "source" and the
     * Sensors anonymous id, then on success saves the user id and the converted user entity before
     * telling the view; on error it reports failure and toasts the message.
     */
    override fun login(data: Map<String, String>, platfromName: String) {
        view.showLoading()
        AccountUtils.clearAccountInfo()
        val api = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.UserApi::class.java )
        val params = HandlerLoginParams.getLoginParams(data, platfromName)
        params["source"] = view.getChannelName()
        val sensorsDataApi = SensorsDataAPI.sharedInstance()
        val anonymousId = sensorsDataApi.anonymousId
        params["anonymousId"] = anonymousId
        val disposable = api.thirdLogin(params).compose(provideTransformer(false))
                .subscribe({
                    AccountUtils.saveUserId(it.id)
                    val userEntity = HandlerLoginParams.getUserEntity(it)
                    AccountMgr.saveAccountInfo(userEntity)
                    view.loginSuccess()
                },{ view.loginFailure()
                    ToastUtils.show(it.localizedMessage)
                })
        addDisposable(disposable)
    }

    override fun checkAccountExists() {
        val account = view.getAccount()
        if (FormatValidationTools.isEmpty(account)) {
            ToastUtils.show(R.string.register_account_empty)
            return
        }
        view.showLoading()
        val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
                .accountChecker(account).schedule()
                .subscribe({
                    view.closeLoading()
                    // Code 2001 is reported as true to checkAccountRes; every other code,
                    // including 200, is reported as false.
                    if (it.code==2001) {
                        view.checkAccountRes(true)
                    }else {
                        view.checkAccountRes(false)
                    }
                },{
                    view.closeLoading()
                    ToastUtils.show(it.localizedMessage)
                })

        addDisposable(disposable)
    }

    override fun getVerifyCode() {
        view.showLoading()
        val account = view.getAccount()
        val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
                .sendVerifyCode(account).schedule()
                .subscribe({
                    view.closeLoading()
                    ToastUtils.show(R.string.register_verify_code_send_success)
                    view.getVerifyCodeRes(true)
                    // The 60-second countdown starts only after the server accepted the send, so a
                    // failed request leaves the code button as it was.
                    startTimer(60)
                },{
                    view.closeLoading()
                    ToastUtils.show(it.localizedMessage)
                    view.getVerifyCodeRes(false)
                })
        addDisposable(disposable)
    }

    /**
     * Checks account, password and code in that order, stopping at the first empty one with its
     * own toast and onRegisterRes(false); nothing is sent unless all three are present.
     */
    override fun checkVerifyCodeAndRegister() {
        val verifyCode = view.getVerifyCode()
        val account = view.getAccount()
        val password = view.getPassword()
        if (FormatValidationTools.isEmpty(account)) {
            ToastUtils.show(R.string.register_account_empty)
            view.onRegisterRes(false)
            return
        }
        if (FormatValidationTools.isEmpty(password)) {
            ToastUtils.show(R.string.register_pwd_empty)
            view.onRegisterRes(false)
            return
        }
        if (FormatValidationTools.isEmpty(verifyCode)) {
            ToastUtils.show(R.string.register_verify_code_empty)
            view.onRegisterRes(false)
            return
        }
        view.showLoading()
        val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
                .verifySmsCode(account, verifyCode).schedule()
                .subscribe({
                    if (it.code == 200) {
                        val registChannel = view.getChannelName()
                        val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
                        val anonymousId = SensorsDataAPI.sharedInstance().anonymousId
                        // This nested subscription is passed to addDisposable, so it is disposed
                        // with the presenter's other requests.
                        addDisposable(api.register(account, password, registChannel, anonymousId)
                                .schedule().subscribe({
                                    // A non-200 register result reports failure to the view.
                                    if (it.code == 200) {
                                        view.onRegisterRes(true)
                                    } else {
                                        view.onRegisterRes(false)
                                    }
                                },{
                                    ToastUtils.show(it.localizedMessage)
                                    view.onRegisterRes(false)
                                }))
                    }else {
                        // Any verification code other than 200 ends the flow here without calling
                        // register, showing the server's msg when present.
                        ToastUtils.show(it.msg?: "")
                        view.onRegisterRes(false)
                    }
                },{
                    ToastUtils.show(it.localizedMessage)
                    view.onRegisterRes(false)
                })
        addDisposable(disposable)
    }
    /**
     * Worked example: interval emits t = 0, 1, 2, ... once per second starting immediately, and
     * map turns it into count - t, so count 60 yields 60, 59, ..., 1; take(60) then completes, and
     * onComplete re-enables the button. The button is disabled when the subscription starts, and
     * errors are ignored.
     */
    private fun startTimer(count: Int){
        //启动验证码获取时间间隔
        mTimerObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map { t: Long -> count - t.toInt() }.take(count.toLong())
        // Results are observed on the main thread so the view updates run on the UI thread;
        // interval itself still ticks on its default scheduler.
        disposable = mTimerObservable?.subscribeOn(AndroidSchedulers.mainThread())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnSubscribe { view.enableCodeBtn(enable = false) }
                ?.subscribe({ integer ->
                    view.updateCodeBtnTimer(count, integer) }, {

                }, { view.enableCodeBtn(true) })

    }

    /**
     * Cancels a running countdown and clears the field; a disposed timer never reaches onComplete,
     * so this path does not re-enable the code button.
     */
    fun stopTimer(){
        disposable?.run {
            if(!isDisposed) {
                dispose()
                disposable = null
            }
        }
    }

}
