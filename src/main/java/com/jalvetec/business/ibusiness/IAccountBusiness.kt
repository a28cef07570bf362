/*
 * Declares account operations: password, code, one-key and third-party login, registration,
 * verification codes, password and binding changes, session refresh and deletion. Every call
 * returns a Single of ResultData, carrying a UserEntity for the login and refresh calls and Any
 * where no payload is typed.
 */
package com.jalvetec.business.ibusiness

import com.jalvetec.business.data.ThirdLoginData
import com.jalvetec.business.data.UserEntity
import com.jalvetec.business.data.UserTypeBean
import com.jalvetec.kt.module.entity.base.ResultData

import io.reactivex.Single

interface IAccountBusiness {

    fun requestLogin(userName: String, password: String): Single<ResultData<UserEntity>>

    fun requestLogout(): Single<ResultData<Any>>

    fun requestRegister(phone: String, psw: String, source: String, anonymousId: String): Single<ResultData<Any>>

    fun requestAccountCheck(account: String): Single<ResultData<Any>>

    /**
     * Both targets default to an empty string, so a caller passes only the one it uses, by name.
     */
    fun requestSendVerifyCode(phone: String = "", email: String = ""): Single<ResultData<Any>>

    fun requestCheckVerifyCode(phone: String, code: String): Single<ResultData<Any>>

    fun requestEditOrResetPassword(action: String, phone: String, oldpsw: String? = null, psw: String? = null): Single<ResultData<Any>>

    /**
     * code has no default but comes after defaulted arguments, so a caller that skips phone or
     * email must pass code by name.
     */
    fun requestBindUnbindPhone(action: String, phone: String? = null, email: String? = null, code: String): Single<ResultData<Any>>

    fun requestUserInfoType(type: Int): Single<ResultData<UserTypeBean>>

    fun requestVerifyCodeLogin(phone: String, code: String, source: String, utmSource: String, anonymousId: String, sensorAppId: String): Single<ResultData<UserEntity>>

    /**
     * isBind also lacks a default after the defaulted source, so skipping source means naming
     * isBind.
     */
    fun requestThirdLogin(
        data: MutableMap<String, String>,
        platform: String,
        source: String = "",
        isBind: Boolean,
        sensorAppId: String? = null
    ): Single<ResultData<ThirdLoginData>>

    fun requestUnbindThirdPlatform(platform: String): Single<ResultData<Any>>

    fun requestRefreshSession(): Single<ResultData<UserEntity>>

    fun requestOneKeyLogin(params: MutableMap<String, String>): Single<ResultData<UserEntity>>

    fun requestDeleteAccount(code: String): Single<ResultData<Any>>
}
