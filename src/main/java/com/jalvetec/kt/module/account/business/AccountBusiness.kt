/*
 * Turns account actions such as login, verification codes, password changes, binding and logout
 * into calls on a Retrofit account API created once from the common client. Phone numbers, user
 * names and some passwords first pass through encryptText, which RSA-encrypts non-blank text with
 * publicKey. Third-party login data is reshaped into a parameter map by getThirdLoginParams. Most
 * results are composed with jalveTecApiTransformer and then schedule(). getUserInfo instead
 * subscribes itself through GetUserInfoSuccess and GetUserInfoFailure and returns the Disposable.
 */
package com.jalvetec.kt.module.account.business

import android.content.Context

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.security.RSACryptTools
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.entity.http.user.UserTypeBean
import com.jalvetec.kt.module.router.account.AccountBusinessProvider
import com.jalvetec.utils.UniqueIdManager
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.analytics.AnalyticsConfig

import io.reactivex.Single
import io.reactivex.disposables.Disposable

class AccountBusiness: BaseBusiness(), AccountBusinessProvider {
    private val encryptTools = RSACryptTools()
    // The back end's public key; the setting jalvetec.server.publicKey points it at the server on this machine.
    private val publicKey = System.getProperty("jalvetec.server.publicKey") ?: "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtwG26Wcs9GJxG0q6Bn2NvipRAYu4PUoVjQgC2fHEAB+kP58KcRRv+BuM4CSQXVMbeD0fG14Xc217S6beDyhER2W9WjHxecNjtcgfe4HWwM8PPxVbJHRXbU8SJ7KypU6ALqTKS7ojy5Tx/7agCuHlzEYDdqeLEwy/RlziN64tgY7iciA3LyyFUu/DsuJyHKgED+j7hLCXOwtRTF8BjTWsBGzmoaNKOoGMYYwTssXjQ9AMxe3ORadLK8wEuICoU75pKJ3kJaOH6bIVgTft1FXR4Tu69Y9xzdz01fz0xH0051d7qDhxKEiOqTiXV4iaaU/oOouXYLilyyrPzMtRAYFOYwIDAQAB"
    /**
     * Built once per instance from the common Retrofit client; getUserInfo uses a different
     * client.
     */
    private val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.AccountApi::class.java)

    /**
     * Nothing to set up here: the key, the crypt tools and api are all ready once the object is
     * constructed.
     */
    override fun init(context: Context?) {

    }

    /**
     * Null or blank text comes back as given and unencrypted; anything else is encrypted with
     * publicKey, and the cipher text is logged. For non-null input, the result is null only if
     * encryptByPublicKey returns null.
     */
    private fun encryptText(text: String?): String? {
        text?.takeIf { it.isNotBlank() }?.let {
            val encryptByPublicKey = encryptTools.encryptByPublicKey(it, publicKey)
            JalvetecLogger.d("参数加密后为"  + encryptByPublicKey)
            return encryptByPublicKey
        }
        return text
    }

    override fun requestLogin(userName: String, password: String, source: String, productFrom: String): Single<ResultData<UserEntity>> {
        // Both the user name and the password are encrypted before sending; !! throws if
        // encryption yields null.
        val name = encryptText(userName)!!
        val md5Password = encryptText(password)!!
        return api.requestLogin(name, md5Password, source, productFrom).compose(jalveTecApiTransformer()).schedule()
    }

    fun getAccountToken(): Single<ResultData<String>> {
        return api.requestAccountToken().compose(jalveTecApiTransformer()).schedule()
    }

    /**
     * It subscribes itself, so the caller gets a Disposable to cancel with. On success the user is
     * saved by GetUserInfoSuccess before success runs; errors are printed, then passed to fail.
     */
    override fun getUserInfo(success: (UserEntity) -> Unit, fail: (e: Throwable) -> Unit): Disposable {
        return RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.UserApi::class.java)
                .getUserInfo()
                .schedule()
                .subscribe(GetUserInfoSuccess(success), GetUserInfoFailure(fail))
    }

    override fun requestVerifyCodeLogin(phone: String, code: String, source: String, utmSource: String,
                                        anonymousId: String, sensorAppId: String,
                                        productFrom: String)
            : Single<ResultData<UserEntity>> {
        // Only the phone is encrypted; the code and all other fields are sent as given.
        val text = encryptText(phone)!!
        return api.requestVerifyCodeLogin(text, code, source, utmSource, anonymousId, sensorAppId, productFrom)
                .compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestOneKeyLogin(params: Map<String, String>): Single<ResultData<UserEntity>> {
        // A mutable copy is passed, so the caller's own map is not handed to api.
        return api.requestOneKeyLogin(params.toMutableMap()).compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestThirdLogin(data: Map<String, String>, platform: String,
                                   isBind: Boolean, sensorAppId: String?, source: String, productFrom: String):
        Single<ResultData<UserEntity>> {
        val params = getThirdLoginParams(data, platform)
        // The source key takes the app channel rather than the source argument, which is sent as
        // utmSource.
        params["source"] = AnalyticsConfig.getChannel(Injection.getAppInject().application.applicationContext)
        params["utmSource"] = source
        params["productFrom"] = productFrom
        params["anonymousId"] = UniqueIdManager.getUniqueId()
        // isBind is sent as 1 only when true; otherwise the key is left out, as sensorAppId is
        // when null.
        if (isBind) {
            params["isBind"] = 1
        }
        sensorAppId?.let {
            params["sensorAppId"] = sensorAppId
        }
        return api.requestThirdLogin(params).compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestRegister(data: Map<String, Any>): Single<ResultData<Any>> {
        return api.register(data.toMutableMap()).compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestSendVerifyCode(phone: String, email: String): Single<ResultData<Any>> {
        // The phone goes out as getPhoneParams' encrypted timestamped string, or empty when blank;
        // email is sent as given.
        return api.requestSendVerifyCode(getPhoneParams(phone), email).compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestCheckVerifyCode(phone: String, email: String, code: String): Single<ResultData<Any>> {
        // A non-blank phone wins: it is encrypted and checked on the phone endpoint. Otherwise the
        // plain email goes to the email endpoint and data is unused. The local api shadows the
        // field, whose endpoints are read on the right-hand side. No schedule() is applied here.
        val data = if(phone.isNotBlank()) encryptText(phone) else email
        val api = if (phone.isNotBlank()) api.requestCheckPhoneVerifyCode(data!!, code) else api.requestCheckEmailVerifyCode(email, code)
        return api.compose(jalveTecApiTransformer())
    }

    override fun requestEditOrResetPassword(action: String, phone: String, email: String, code: String,
                                            oldpsw: String?, psw: String?): Single<ResultData<Any>> {
        // On the email path the blank phone passes through encryptText unchanged. Passwords are
        // encrypted only on the phone path, so with phone "" both go out as given. As in
        // requestCheckVerifyCode, no schedule() follows.
        val data = encryptText(phone)
        val isEmail = phone.isNullOrBlank()
        val _oldpsw = if (isEmail) oldpsw else encryptText(oldpsw)
        val _psw = if (isEmail) psw else encryptText(psw)
        return api.requestEditOrResetPassword(action, data, email, code, _oldpsw, _psw).compose(jalveTecApiTransformer())
    }

    override fun requestAccountCheck(account: String): Single<ResultData<Any>> {
        val text = encryptText(account)
        // This is the only call without jalveTecApiTransformer, so the raw ResultData reaches the
        // caller unprocessed.
        return api.requestAccountCheck(text!!).schedule()
    }

    override fun requestRefreshSession(): Single<ResultData<UserEntity>> {
        return api.requestRefreshSession().compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestLogout(): Single<ResultData<Any>> {
        return api.requestLogout().compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestUserInfoType(type: Int): Single<ResultData<UserTypeBean>> {
        return api.requestUserInfoType(type).compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestBindUnbindPhone(action: String, phone: String?, email: String?, code: String): Single<ResultData<Any>> {
        // A null phone stays null through encryptText and is sent as "", as a null email is.
        val text = encryptText(phone)
        return api.requestBindUnbindPhone(action, text.orEmpty(), email.orEmpty(), code).compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestUnbindThirdPlatform(platform: String): Single<ResultData<Any>> {
        return api.requestUnbindThirdPlatform(platform).compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestDeleteAccount(code: String): Single<ResultData<Any>> {
        return api.requestDeleteAccount(code).compose(jalveTecApiTransformer()).schedule()
    }

    /**
     * With null data, only an empty map is returned and no platform field is set. With non-null
     * data, missing name, gender or iconurl, or a missing openid or id, are left out of the map.
     */
    private fun getThirdLoginParams(data: Map<String, String>?, platform: String): HashMap<String, Any> {
        val reqParams = hashMapOf<String, Any>()
        data?.let {
            val name = data["name"]
            val gender = data["gender"]
            val iconurl = data["iconurl"]
            if (name != null) reqParams["name"] = name
            if (gender != null) reqParams["gender"] = gender
            if (iconurl != null) reqParams["iconurl"] = iconurl
            reqParams["platform"] = platform
            // For wechat or qq, unionid is also sent and usid comes from openid; for any other
            // platform, usid comes from id.
            val usid= if(checkNeedUnionId(platform)) {
                reqParams["unionid"] = LhStringUtils.getString(data["unionid"])
                data["openid"]
            } else {
                data["id"]
            }
            if (usid != null) reqParams["usid"] = usid
        }
        return reqParams
    }

    private fun checkNeedUnionId(platform: String): Boolean {
        if (LhStringUtils.isEmpty(platform)) {
            return false
        }
        // Matching ignores case, so "WeChat" or "QQ" also return true; an empty platform returns
        // false before this check.
        return "wechat" == platform.toLowerCase() || "qq" == platform.toLowerCase()
    }

    private fun getPhoneParams(phone: String): String {
        if (phone.isBlank()) {
            return ""
        }
        // The current time in milliseconds is prefixed, as "<millis>:<phone>", so the same phone
        // gives a different plain text on each call before encryption.
        return "${System.currentTimeMillis()}:${phone}".let {
            encryptText(it)!!
        }
    }
}
