/*
 * Declares the contract between a login presenter and its view. The presenter receives an account
 * with a password or verify code, a one-key token, or third-party data, and most calls also carry
 * a source. The view receives success or failure, countdown updates and loading state.
 */
package com.jalvetec.business.mine.account

import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView

/**
 *@Description: 登录相关接口
 */
interface LoginContract {
    interface Presenter : IBasePresenter {
        fun login(account: String, password: String)
        fun loginVerifyCode(account: String, verifyCode: String, source: String)
        fun loginOneKey(token: String, source: String)
        /**
         * data and platformName have the shape HandlerLoginParams.getLoginParams takes: a string
         * map plus a platform name.
         */
        fun loginThirdPlatform(data: Map<String, String>, platformName: String, source: String)
        fun getVerifyCode(phone: String)
    }

    interface LoginView : IBaseView {
        fun loginSuccess(userFrom: String, isFirstLogin: Boolean)
        fun loginFailure()
        fun enableVerifyCode(enable: Boolean)
        /**
         * content is the countdown's total and isUpdate the remaining value that drives the
         * verify-code button.
         */
        fun updateVerifyCode(content: Int, isUpdate: Int)
        fun resultVerifyCode(isSuccess: Boolean)
        fun getChannelName(): String
        fun showLoading()
        fun hideLoading()

    }
}
