/*
 * Defines the presenter actions and view callbacks for the forgotten-password flow: checking that
 * a phone is bound, getting a verify code, binding a phone and resetting the password. The view
 * supplies the account, code and password on request, and receives each result as a boolean.
 */
package com.jalvetec.business.mine.account

import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView

interface ForgetPwdContract {
    interface Presenter :IBasePresenter{
        fun checkPhoneBinded()
        fun getVerifyCode()
        fun bindPhone()
        fun resetPassword()
    }
    interface ForgetPwdView : IBaseView {
        fun checkAccountRes(res:Boolean)
        fun updateCodeBtnTimer(count: Int,integer:Int)
        fun enableCodeBtn(enable:Boolean)
        fun getAccount(encodePhone: Boolean): String
        fun getVerifyCode():String
        fun getPassword():String
        fun onBindPhoneRes(isSuccess: Boolean)
        fun onResetPwdRes(isSuccess: Boolean)
        fun getVerifyCodeRes(isSuccess: Boolean)

    }
}
