/*
 * Response envelope of code, optional message and WechatCode payload; success means code 200.
 */
package com.jalvetec.kt.module.entity.http.weiling

data class WeiLingResultData (
    var code:Int,
    var msg:String ?,
    var data: WechatCode ?
){
    fun isSuccess():Boolean{
        return code == 200
    }
}
