/*
 * Gson maps a response whose snake_case keys each hold an array of strings onto nullable list
 * properties.
 */
package com.jalvetec.kt.module.entity.http.pay

import com.google.gson.annotations.SerializedName

/**
 * The class has a no-argument constructor, so Gson starts every property at null, and a key
 * missing from the JSON leaves its property null.
 */
class WechatAutoPayInfo {
    /**
     * appid : ["YOUR_APP_ID"]
     * mch_id : ["YOUR_MCH_ID"]
     * nonce_str : ["NONCE_STR"]
     * pre_entrustweb_id : ["PRE_ENTRUSTWEB_ID"]
     * result_code : ["SUCCESS"]
     * return_code : ["SUCCESS"]
     * return_msg : ["OK"]
     * sign : ["SIGNATURE"]
     * timestamp : ["TIMESTAMP"]
     */
    @SerializedName("appid")
    var appid: List<String>? = null

    @SerializedName("mch_id")
    var mchId: List<String>? = null

    @SerializedName("nonce_str")
    var nonceStr: List<String>? = null

    @SerializedName("pre_entrustweb_id")
    var preEntrustwebId: List<String>? = null

    /**
     * Each value arrives as a list, so a reader must take the element out of it and handle a null
     * or empty list.
     */
    @SerializedName("result_code")
    var resultCode: List<String>? = null

    @SerializedName("return_code")
    var returnCode: List<String>? = null

    @SerializedName("return_msg")
    var returnMsg: List<String>? = null

    @SerializedName("sign")
    var sign: List<String>? = null

    @SerializedName("timestamp")
    var timestamp: List<String>? = null
}
