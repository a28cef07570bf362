/*
 * Groups the account endpoints (login, Google login, token refresh, registration, account deletion
 * and verification-code sending) with a user info fetch, each as an RxJava Single wrapped in
 * ResultData. Callers build the request bodies as Gson JsonObjects, so field names are chosen at
 * each call site. Login, Google login, refresh and register all return AccountLogin.
 */
package com.jalvetec.kt.module.api

import com.google.gson.JsonObject
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.account.AccountInfo
import com.jalvetec.kt.module.entity.http.account.AccountLogin
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface VinabotApi {
    /**
     * 账号相关Api
     */
    interface AccountApi {
        /**
         * 登录
         */
        @POST("webapi/v2/auth/login")
        fun requestLogin(@Body request: JsonObject): Single<ResultData<AccountLogin>>

        /**
         * Takes the same JsonObject body and returns the same AccountLogin result as the password
         * login, but at its own path.
         */
        @POST("webapi/app/auth/googleLogin")
        fun requestGoogleLogin(@Body request: JsonObject): Single<ResultData<AccountLogin>>

        /**
         * 刷新 token
         */
        @POST("webapi/v2/auth/refresh_token")
        fun refreshToken(@Body request: JsonObject): Single<ResultData<AccountLogin>>

        /**
         * 注册
         */
        @POST("webapi/v2/auth/register")
        fun register(@Body request: JsonObject): Single<ResultData<AccountLogin>>

        /**
         * 注销账户
         */
        @POST("webapi/user/account/info/deleteUser")
        fun requestDeleteAccount(@Body request: JsonObject): Single<ResultData<Any>>

        /**
         * 发送验证码
         */
        @POST("webapi/sms/send")
        fun requestSendVerifyCode(@Body request: JsonObject): Single<ResultData<Any>>
    }

    interface UserApi {
        /**
         * 获取用户信息
         */
        @GET("webapi/v2/user/info")
        fun requestUserInfo(): Single<ResultData<AccountInfo>>
    }
}
