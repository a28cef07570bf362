/*
 * Declares the account feature's network calls, each returning an RxJava Single wrapping a
 * ResultData, plus a callback-style user fetch. AccountRouter resolves an implementation through
 * the ACCOUNT_BUSINESS provider route and casts it to this type. The companion object holds shared
 * string and integer constants for callers.
 */
package com.jalvetec.kt.module.router.account

import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.entity.http.user.UserTypeBean
import io.reactivex.Single
import io.reactivex.disposables.Disposable

interface AccountBusinessProvider: IProvider {

    companion object {
        const val THIRD_PLATFORM_TYPE_PHONE = "phone"
        const val THIRD_PLATFORM_TYPE_EMAIL = "email"
        const val THIRD_PLATFORM_TYPE_WEIBO = "weibo"
        const val THIRD_PLATFORM_TYPE_QQ = "qq"
        const val THIRD_PLATFORM_TYPE_WECHAT = "wechat"

        const val PWD_ACTION_TYPE_EDIT = "edit"
        const val PWD_ACTION_TYPE_FIND = "find"

        const val USER_INFO_TYPE_EDUCATION = 23
    }

    /**
     * Defaults declared in this interface are the ones every implementation uses, because Kotlin
     * does not let an override restate them.
     */
    fun requestSendVerifyCode(phone: String = "", email: String = ""): Single<ResultData<Any>>

    /**
     * email has a default but code follows it, so a caller that omits email must pass code by
     * name, for example requestCheckVerifyCode(phone, code = c).
     */
    fun requestCheckVerifyCode(phone: String, email: String = "",code: String): Single<ResultData<Any>>

    fun requestRegister(data: Map<String, Any>): Single<ResultData<Any>>

    fun requestRefreshSession(): Single<ResultData<UserEntity>>

    fun requestAccountCheck(account: String): Single<ResultData<Any>>

    fun requestLogin(userName: String, password: String, source: String, productFrom: String): Single<ResultData<UserEntity>>

    fun requestVerifyCodeLogin(
        phone: String,
        code: String,
        source: String,
        utmSource: String,
        anonymousId: String,
        sensorAppId: String,
        productFrom: String
    ): Single<ResultData<UserEntity>>

    /**
     * sensorAppId has a default but required parameters follow it, so callers that skip it must
     * name source and productFrom.
     */
    fun requestThirdLogin(data: Map<String, String>, platform: String, isBind: Boolean, sensorAppId: String? = null, source: String,
                          productFrom: String): Single<ResultData<UserEntity>>
    fun requestOneKeyLogin(params: Map<String, String>): Single<ResultData<UserEntity>>

    fun requestEditOrResetPassword(action: String, phone: String, email: String, code: String, oldpsw: String ? = null,
                                   psw: String ? = null): Single<ResultData<Any>>

    fun requestUserInfoType(type: Int): Single<ResultData<UserTypeBean>>

    fun requestBindUnbindPhone(action: String, phone: String? = null, email: String ? = null, code: String): Single<ResultData<Any>>

    fun requestUnbindThirdPlatform(platform: String): Single<ResultData<Any>>

    fun requestLogout(): Single<ResultData<Any>>

    fun requestDeleteAccount(code: String): Single<ResultData<Any>>

    /**
     * Callback form: the returned Disposable cancels the pending work, so a caller tied to a
     * screen disposes it when that screen goes away.
     */
    fun getUserInfo(success: (userEntity: UserEntity) -> Unit, fail:(Throwable) -> Unit): Disposable

}
