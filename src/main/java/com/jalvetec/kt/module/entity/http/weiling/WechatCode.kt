/*
 * Payload carried in WeiLingResultData's data field; Gson reflection fills the three nullable vals
 * from snake_case keys.
 */
package com.jalvetec.kt.module.entity.http.weiling

import com.google.gson.annotations.SerializedName

class WechatCode {

    @SerializedName("url_scheme")
    val urlScheme: String? = null

    @SerializedName("live_code")
    val liveCode: String? = null

    @SerializedName("code_id")
    val codeId: String? = null
}
