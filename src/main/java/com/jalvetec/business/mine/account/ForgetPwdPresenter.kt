/*
 * Drives a forgot-password screen: each public method reads input from ForgetPwdView, calls one
 * UserApi endpoint through RetrofitMgr.commonRetrofit, and reports back through the view's
 * callbacks, toasts and loading dialog. Request subscriptions are handed to addDisposable. The SMS
 * countdown's subscription is kept in the disposable field instead, so stopTimer can end it on its
 * own. getVerifyCode starts that countdown after a successful send. resetPassword chains an
 * SMS-code check before the password change, using the code the view currently holds.
 */
package com.jalvetec.business.mine.account

import com.android.business.R
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.schedule
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class ForgetPwdPresenter(val view: ForgetPwdContract.ForgetPwdView) : BasePresenter(), ForgetPwdContract.Presenter {

    /**
     * Holds only the countdown subscription from startTimer; stopTimer disposes it and resets it
     * to null.
     */
    private var disposable: Disposable? = null
    /**
     * The last countdown stream built by startTimer; it is read only right after it is assigned.
     */
    private var mTimerObservable: Observable<Int>? = null

    override fun checkPhoneBinded() {
        view.showLoadingDialog("加载中")
        val account = view.getAccount(false)
        val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
                .accountChecker(account)
                .schedule()
                .subscribe({
                    view.hideLoadingDialog()
                    // Only response code 2001 yields true; every other code, including 200, yields
                    // false. When the request errors, checkAccountRes is not called at all, and
                    // the view gets only a toast.
                    if (it.code == 2001) {
                        view.checkAccountRes(true)
                    } else {
                        view.checkAccountRes(false)
                    }
                }
                ) {
                    view.hideLoadingDialog()
                    ToastUtils.show(it.localizedMessage)
                }
        addDisposable(disposable)
    }

    override fun bindPhone() {
        val account = view.getAccount(false)
        val code = view.getVerifyCode()
        // The code is checked before the dialog is shown, so an empty code never reaches the
        // server.
        if (FormatValidationTools.isEmpty(code)) {
            ToastUtils.show(R.string.register_verify_code_empty)
            // Reports through onBindPhoneRes, so the view gets the bind-phone callback for an
            // empty bind code.
            view.onBindPhoneRes(false)
            return
        }
        view.showLoadingDialog("加载中")
        val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java).bindOrUnbindPhone("bind", account, code)
                .schedule()
                .subscribe({ res ->
                    view.hideLoadingDialog()
                    // When the result is not a success, the server's msg is toasted, or an empty
                    // string when msg is null.
                    if (res.isSuccess()) {
                        view.onBindPhoneRes(true)
                    } else {
                        view.onBindPhoneRes(false)
                        ToastUtils.show(res.msg ?: "")
                    }
                }) {
                    view.hideLoadingDialog()
                    ToastUtils.show(it.localizedMessage)
                }
        addDisposable(disposable)
    }

    override fun resetPassword() {
        val account = view.getAccount(false)
        val psd = view.getPassword()
        val verifyCode = view.getVerifyCode()
        // The checks run in order: empty password, length under six, then empty code. The first
        // failure toasts, reports false and returns. For example, "abc12" has length 5 and stops
        // at the second check, even if the code is also empty.
        if (FormatValidationTools.isEmpty(psd)) {
            ToastUtils.show(R.string.register_pwd_empty)
            view.onResetPwdRes(false)
            return
        }
        if (psd.length < 6) {
            ToastUtils.show(R.string.password_too_short)
            view.onResetPwdRes(false)
            return
        }
        if (FormatValidationTools.isEmpty(verifyCode)) {
            ToastUtils.show(R.string.register_verify_code_empty)
            view.onResetPwdRes(false)
            return
        }
        // The dialog stays up across both requests and is hidden in whichever handler ends the
        // chain.
        view.showLoadingDialog("加载中")
        val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
        val disposable = api.verifySmsCode(account, verifyCode)
                .schedule()
                .subscribe({
                    // The password change runs only after the SMS code is confirmed with code 200;
                    // its inner subscription is registered through addDisposable.
                    if (it.code == 200) {
                        addDisposable(api.editOrFindPassword("find", account, password = psd)
                                .schedule()
                                .subscribe({
                                    view.hideLoadingDialog()
                                    // The second response also needs code 200; any other code
                                    // shows its msg and reports false.
                                    if (it.code == 200) {
                                        view.onResetPwdRes(true)
                                    } else {
                                        ToastUtils.show(it.msg ?: "")
                                        view.onResetPwdRes(false)
                                    }
                                }) {
                                    view.hideLoadingDialog()
                                    ToastUtils.show(it.localizedMessage)
                                })
                    } else {
                        view.hideLoadingDialog()
                        view.onResetPwdRes(false)
                        ToastUtils.show(it.msg ?: "")
                    }
                }) {
                    // An error from the SMS check itself reports false as well as showing a toast.
                    view.hideLoadingDialog()
                    view.onResetPwdRes(false)
                    ToastUtils.show(it.localizedMessage)
                }
        addDisposable(disposable)
    }

    override fun getVerifyCode() {
        view.showLoadingDialog("加载中")
        val account = view.getAccount(true)
        val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java).sendSmsCode(account)
                .schedule()
                .subscribe({
                    view.hideLoadingDialog()
                    // Only code 200 starts the 60-second countdown and the success toast; other
                    // codes just close the dialog.
                    if (it.code == 200) {
                        startTimer(60)
                        ToastUtils.show(R.string.register_verify_code_send_success)
                    }
                }) {
                    view.hideLoadingDialog()
                    ToastUtils.show(it.localizedMessage)
                }
        addDisposable(disposable)
    }

    private fun startTimer(count: Int) {
        // interval fires at once and then every second with 0, 1, 2 and so on, and map turns these
        // into count, count-1 and so on. For count 60 the view sees 60 down to 1, and take(60)
        // completes after the last value.
        mTimerObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map { i -> count - i.toInt() }
                .take(count.toLong())
        disposable = mTimerObservable!!.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable -> view.enableCodeBtn(false) }
                .subscribe(Consumer { integer -> view.updateCodeBtnTimer(count, integer) },
                        Consumer { },
                        Action { view.enableCodeBtn(true) })
    }

    /**
     * Does nothing when no countdown is held or it is already disposed. After disposal the
     * completion action never runs, so enableCodeBtn(true) is not called from here.
     */
    fun stopTimer() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
            disposable = null
        }
    }
}
