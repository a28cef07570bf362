/*
 * Defines the register screen's contract. The view supplies account, password, channel and code
 * input, receives results for sending codes, registering, account checks and login, and updates
 * its code button countdown and loading state.
 */
package com.jalvetec.business.mine.account

import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView

interface RegisterContract {
    interface RegisterView : IBaseView {
        fun getAccount(): String
        fun getPassword(): String
        fun getChannelName(): String
        fun getVerifyCode(): String
        fun loginSuccess()
        fun loginFailure()
        fun getVerifyCodeRes(isSuccess: Boolean)
        fun onRegisterRes(isSuccess: Boolean)
        fun checkAccountRes(isExists: Boolean)
        fun enableCodeBtn(enable: Boolean)
        fun updateCodeBtnTimer(count: Int, integer: Int)
        fun showLoading()
        fun closeLoading()
    }

    interface Presenter : IBasePresenter {
        fun getVerifyCode()
        fun checkVerifyCodeAndRegister()
        fun checkAccountExists()
        /**
         * Login is the only presenter method that takes input directly, the third-party data map
         * and the platform name.
         */
        fun login(data: Map<String, String>, platformName: String)
    }
}
