/*
 * Sends a verification code and submits the sign-up form through Retrofit APIs, reading the form
 * from view.getUserInfo and reporting each outcome back to the view. In both requests a code of
 * 200 counts as success, and any other code shows the server message before the view is given
 * false. A successful code send starts a countdown that disables the code button, passes each
 * remaining second to the view and re-enables the button at the end. The countdown's subscription
 * is kept in disposable so that stopTimer can cancel it.
 */
package com.jalvetec.kt.module.discovery.ui.activities.sign_up

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.discovery.ui.activities.sign_up.ActivitiesContract.IActivitiesView
import com.jalvetec.laihuabase.mvp.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ActivitiesPresenter(val view: IActivitiesView): BasePresenter() {

    private var disposable: Disposable? = null

    private var mTimerObservable: Observable<Int>? = null

    fun getVerifyCode() {
        view.showLoadingDialog()
        // getUserInfo is called with phoneEncrypt left at its default of true, while
        // publishInfoToServer passes false.
        val info = view.getUserInfo()
        RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java).sendVerifyCode(info.phone).schedule().subscribe({data->
            view.hideLoadingDialog()
            if (data.code == 200) {
                ToastUtils.show(R.string.kt_discovery_register_verify_code_send_success)
                view.getVerifyCodeRes(true)
                // The countdown starts only after the server confirms with code 200.
                startTimer(60)
            } else {
                data.msg?.toastS()
                view.getVerifyCodeRes(false)
            }
        },{error ->
            view.hideLoadingDialog()
            ToastUtils.show(error.localizedMessage)
            // A network or parse error gets the same false result as a rejected request, with the
            // error's message toasted.
            view.getVerifyCodeRes(false)
        }).addDisposable()
    }

    fun publishInfoToServer() {
        val info = view.getUserInfo(phoneEncrypt = false)
        RetrofitMgr.commonRetrofit
                .create(JalveTecApi.ActivitiesApi::class.java)
                .publishInfo(info.id, info.name, info.phone, info.job, info.company, info.code)
                .schedule()
                .subscribe({ response->
                    // A response without a body is ignored
                    response.body()?.let { data ->
                        if (data.code == 200) {
                            view.publishInfoCallback(true)
                        } else {
                            data.msg!!.toastS()
                            view.publishInfoCallback(false)
                        }
                    }
                }, {
                    // Failures here toast a fixed failure string rather than the error's own
                    // message.
                    view.publishInfoCallback(false)
                    ToastUtils.show(getS(R.string.kt_discovery_activity_signup_failure))
                    it.printStackTrace()
                }).addDisposable()
    }

    /**
     * With count 60, interval emits 0, 1, 2 and so on, map turns these into 60, 59 and so on down
     * to 1, and take(60) then completes the stream.
     */
    private fun startTimer(count: Int) {
        // Emits the remaining seconds, counting down from count
        mTimerObservable = Observable.interval(0,1, TimeUnit.SECONDS)
                .map { count-it.toInt() }
                .take(count.toLong())
        disposable = mTimerObservable!!
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.enableCodeBtn(false) }
                .subscribe({ integer ->
                    view.updateCodeBtnTimer(count, integer)
                }, { throwable ->
                    throwable.printStackTrace()
                }, {
                    // This runs only on normal completion, after the value 1 is shown; disposing
                    // through stopTimer does not reach this callback, so the button is not
                    // re-enabled by it.
                    view.enableCodeBtn(true)
                })
    }

    /**
     * Does nothing when no countdown was started or its subscription is already disposed.
     */
    fun stopTimer() {
        disposable?.run {
            if (!this.isDisposed) {
                dispose()
                disposable = null
            }
        }
    }
}
