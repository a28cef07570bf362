/*
 * Turns account actions into calls on one Retrofit AccountApi and returns them as RxJava Singles.
 * These actions cover registration, password, verify-code, one-key and third-party login, session
 * refresh, logout, phone binding, unbinding and account deletion. Most calls add
 * jalveTecApiTransformer() and schedule(). requestRegister, requestCheckVerifyCode and
 * requestEditOrResetPassword skip schedule(), and requestAccountCheck skips the transformer.
 * Third-party login builds its request map from the platform's profile data plus the channel and
 * analytics ids. Phone numbers for verify codes are sent RSA-encrypted together with a timestamp.
 */
package com.jalvetec.business.mine.account

import com.jalvetec.business.data.ThirdLoginData
import com.jalvetec.business.data.UserEntity
import com.jalvetec.business.data.UserTypeBean
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.business.ibusiness.IAccountBusiness
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.security.RSACryptTools
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.schedule
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.umeng.analytics.AnalyticsConfig
import io.reactivex.Single

/**
 * 做什么的:封装账号模块业务
 */
class AccountBusiness : BaseBusiness(),IAccountBusiness{
    /**
     * Action names for the password calls and platform names for third-party login.
     * checkNeedUnionId compares platforms against the wechat and qq values in lower case.
     */
    companion object {
        const val PWD_ACTION_TYPE_FIND = "find"
        const val PWD_ACTION_TYPE_EDIT = "edit"
        const val THIRD_PLATFORM_TYPE_WECHAT = "wechat"
        const val THIRD_PLATFORM_TYPE_QQ = "qq"
        const val THIRD_PLATFORM_TYPE_WEIBO = "weibo"
        const val THIRD_PLATFORM_TYPE_PHONE = "phone"
        const val USER_INFO_TYPE_EDUCATION = 23
    }
    private val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.AccountApi::class.java)

    /**
     * Unlike most methods here, no schedule() is applied.
     */
    override fun requestRegister(phone: String, psw: String, source: String, anonymousId: String): Single<ResultData<Any>> {
        return api.requestRegister(phone, psw, source, anonymousId)
            .compose<ResultData<Any>>(jalveTecApiTransformer())
    }

    override fun requestLogin(userName: String, password: String): Single<ResultData<UserEntity>> {
        return api.requestLogin(userName, password)
            .compose(jalveTecApiTransformer())
            .schedule()
    }

    override fun requestVerifyCodeLogin(phone: String, code: String, source: String, utmSource: String, anonymousId: String, sensorAppId: String): Single<ResultData<UserEntity>> {
        return api.requestVerifyCodeLogin(phone, code, source, utmSource, anonymousId, sensorAppId)
            .compose(jalveTecApiTransformer())
            .schedule()
    }

    override fun requestOneKeyLogin(params: MutableMap<String, String>): Single<ResultData<UserEntity>> {
        return api.requestOneKeyLogin(params)
            .compose(jalveTecApiTransformer())
            .schedule()
    }

    /**
     * Starts from getThirdLoginParams, then adds the channel read from the Umeng AnalyticsConfig,
     * the caller's source as utmSource and the Sensors Analytics anonymous id. The isBind key is
     * added, as 1, only when isBind is true. sensorAppId is added only when it is not null, so
     * both keys are absent otherwise.
     */
    override fun requestThirdLogin(data: MutableMap<String, String>, platform: String,source:String, isBind: Boolean, sensorAppId: String?): Single<ResultData<ThirdLoginData>> {
        val params = getThirdLoginParams(data, platform)
        val context = Injection.appInject.application.applicationContext
        val channel = AnalyticsConfig.getChannel(context)
        params.put("source", channel)
        params.put("utmSource",source)

        val sensorDataAPI = SensorsDataAPI.sharedInstance()
        val anonymousId = sensorDataAPI.anonymousId
        params.put("anonymousId", anonymousId)
        if (isBind) {
            params["isBind"] = 1
        }
        if (sensorAppId != null) {
            params["sensorAppId"] = sensorAppId
        }
        return api.requestThirdLogin(params)
            .compose(jalveTecApiTransformer())
            .schedule()
    }

    override fun requestSendVerifyCode(phone: String, email: String): Single<ResultData<Any>> {
        // The phone goes through getPhoneParams, so the server gets an encrypted "time:phone"
        // string rather than the raw number. The email is sent unchanged.
        return api.requestSendVerifyCode(getPhoneParams(phone), email)
            .compose(jalveTecApiTransformer())
            .schedule()
    }

    override fun requestCheckVerifyCode(phone: String, code: String): Single<ResultData<Any>> {
        return api.requestCheckVerifyCode(phone, code)
            .compose<ResultData<Any>>(jalveTecApiTransformer())
    }

    override fun requestEditOrResetPassword(action: String, phone: String, oldpsw: String?, psw: String?): Single<ResultData<Any>> {
        return api.requestEditOrResetPassword(action, phone, oldpsw, psw)
            .compose<ResultData<Any>>(jalveTecApiTransformer())
    }

    /**
     * This is the only call here without jalveTecApiTransformer(), so whatever that transformer
     * does to results is not applied to this Single.
     */
    override fun requestAccountCheck(account: String): Single<ResultData<Any>> {
        return api.requestAccountCheck(account)
            .schedule()
    }

    override fun requestRefreshSession(): Single<ResultData<UserEntity>> {
        return api.requestRefreshSession()
            .compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestLogout(): Single<ResultData<Any>> {
        return api.requestLogout()
            .compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestUserInfoType(type: Int): Single<ResultData<UserTypeBean>> {
        return api.requestUserInfoType(type)
            .compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestBindUnbindPhone(action: String, phone: String?, email: String?, code: String): Single<ResultData<Any>> {
        return api.requestBindUnbindPhone(action, phone, email, code)
            .compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestUnbindThirdPlatform(platform: String): Single<ResultData<Any>> {
        return api.requestUnbindThirdPlatform(platform)
            .compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestDeleteAccount(code: String): Single<ResultData<Any>> {
        return api.requestDeleteAccount(code)
            .compose(jalveTecApiTransformer())
            .schedule()
    }

    /**
     * With null data the map is empty, without even the platform. Missing profile fields, and a
     * missing usid, are left out of the map.
     */
    private fun getThirdLoginParams(data: Map<String, String>?, platform: String): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        data?.let {
            val name = data["name"]
            val gender = data["gender"]
            val iconUrl = data["iconurl"]
            if (name != null) params["name"] = name
            if (gender != null) params["gender"] = gender
            if (iconUrl != null) params["iconurl"] = iconUrl
            params["platform"] = platform
            // For wechat and qq the usid is the openid, and a unionid entry is always put, passed
            // through LhStringUtils.getString. Other platforms use id as the usid. For example,
            // platform "QQ" with openid "o1" gives usid "o1" plus unionid.
            val usid = if (checkNeedUnionId(platform)) {
                val unionId = LhStringUtils.getString(data["unionid"])
                params["unionid"] = unionId
                data["openid"]
            } else {
                data["id"]
            }
            if (usid != null) params["usid"] = usid
        }
        return params
    }

    private fun checkNeedUnionId(platform: String): Boolean {
        // An empty platform returns false before toLowerCase is reached. The comparison ignores
        // case, so "WeChat" and "QQ" both qualify.
        if (LhStringUtils.isEmpty(platform)) return false
        return platform.toLowerCase() == THIRD_PLATFORM_TYPE_WECHAT
                || platform.toLowerCase() == THIRD_PLATFORM_TYPE_QQ
    }

    private fun getPhoneParams(phone: String): String {
        // Example: phone "12345" at time 1000 becomes the plaintext "1000:12345" before
        // encryption. The timestamp changes the plaintext with each millisecond.
        val time = System.currentTimeMillis().toString()
        val content = time + ":" + phone
        return RSACryptTools().encryptByPublicKey(content, FkConstants.PHONE_SEC_PUBKEY)
    }
}
