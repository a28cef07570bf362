/*
 * Requests a WeChat live-code result for the current user and opens a returned URL scheme in
 * WeChat. getWechatQrUrl optionally replaces the channel id, then getWechatCodeSimple picks the
 * user and device ids, builds the query string through getParamMap and getQueryString, and posts a
 * JSON Portrait through RetrofitMgr. The channel id and getUrlSchemeFail are instance state read
 * on every request.
 */
package com.jalvetec.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.api.OtherApi
import com.jalvetec.kt.module.entity.http.weiling.Portrait
import com.jalvetec.kt.module.entity.http.weiling.WeiLingResultData
import com.jalvetec.kt.module.router.account.AccountRouter
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class WeilinUtils {
    private val url = "https://scrm-wx.weiling.cn/marketing/webresource/live_code/mobile"
    private val corp_id = "YOUR_CORP_ID"
    /**
     * A non-null channelId passed to getWechatQrUrl overwrites this, and later calls without one
     * keep reusing the last value.
     */
    private var code_channel_id = 1555140424354631680L
    /**
     * When true, every request sends spareId1 and spareId2 and ignores useRandomId and the
     * account, so repeated requests carry the same ids for this instance.
     */
    var getUrlSchemeFail = false

    // Fixed ids reused for every request once fetching the URL scheme has failed
    private val spareId1 = UUID.randomUUID().toString()
    private val spareId2 = UUID.randomUUID().toString()

    fun openWechat(context: Context, urlScheme: String) {
        Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(urlScheme)
        }.apply {
            try {
                // The new-task flag lets a non-activity Context start the activity; any exception,
                // such as no app handling the scheme, shows a toast instead of crashing.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            } catch (e: Exception) {
                toastS("打开微信失败")
            }
        }
    }

    fun getWechatQrUrl(channelId: Long? = null, useRandomId: Boolean = false): Single<WeiLingResultData> {
        if (channelId != null) {
            code_channel_id = channelId
        }
        return getWechatCodeSimple(useRandomId)
    }

    private fun getWechatCodeSimple(useRandomId: Boolean): Single<WeiLingResultData> {
        val portrait = Portrait()
        val thirdUserId: String
        // Priority is failure flag, then useRandomId, then logged-in account, else a fresh UUID;
        // only the account branch fills the Portrait, so the other branches post a Portrait with
        // no fields set.
        if (this.getUrlSchemeFail) {
            thirdUserId = spareId1
        } else if (useRandomId) {
            thirdUserId = UUID.randomUUID().toString()
        } else {
            val account = AccountRouter.getAccountMgr().getAccountInfo()
            if (account != null) {
                thirdUserId = account.newId.toString()
                portrait.newId = account.newId.toString()
                portrait.userId = account.id.toString()
                try {
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    // regtime is read as epoch milliseconds and formatted in the default time
                    // zone.
                    val date = Date(account.regtime)
                    portrait.regTime = format.format(date)
                } catch (e: Exception) { } //数据转换错误，不用上传此字段
            } else thirdUserId = UUID.randomUUID().toString()
        }
        val uDid = if (this.getUrlSchemeFail) spareId2 else UniqueIdManager.getUniqueId()
        val paramMap = getParamMap(thirdUserId, uDid)
        val fullUrl = "$url?${getQueryString(paramMap)}"

        val jsonData = Gson().toJson(portrait)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = jsonData.toRequestBody(mediaType)

        return RetrofitMgr.getCommonRetrofit().create(OtherApi.WeiLingApi::class.java).getWechatCode(fullUrl, body)
    }

    private fun getParamMap(thirdUniqueUserId: String, uDid: String): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        params["corp_id"] = corp_id
        params["code_channel_id"] = code_channel_id
        params["debug_mode"] = 0
        params["third_unique_user_id"] = thirdUniqueUserId
        params["udid"] = uDid
        params["is_update"] = true
        params["cipher_text_mode"] = false
        return params
    }

    private fun getQueryString(param: Map<String, Any>): String {
        // mutableMapOf keeps insertion order, and values are appended unencoded through toString,
        // so true becomes "true".
        if (param.isNotEmpty()) {
            val builder = StringBuilder()
            for ((key, value) in param) {
                builder.append(key).append("=").append(value)
                builder.append("&")
            }
            // Drops the trailing separator, so "a=1&b=2&" becomes "a=1&b=2".
            if (builder.endsWith("&")) {
                builder.delete(builder.lastIndexOf("&"), builder.length)
            }
            return builder.toString()
        }
        return ""
    }
}
