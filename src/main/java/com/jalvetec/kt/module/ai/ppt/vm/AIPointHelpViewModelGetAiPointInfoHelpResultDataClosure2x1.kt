/*
 * Suspend lambda that fetches AI point data through the common Retrofit client. It maps the
 * creation type to a request code, encodes a map with a fixed platform value as a Gson JSON POST
 * body, and returns the API result unchanged.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import com.google.gson.Gson
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.AiPPTApi
import com.jalvetec.kt.module.entity.base.ResultData
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal class AIPointHelpViewModelGetAiPointInfoHelpResultDataClosure2x1(private val createType: Int) : suspend (CoroutineScope) -> ResultData<Any> {
    override suspend fun invoke(scope: CoroutineScope): ResultData<Any> {
        // The server expects the creation type shifted by one
        val from = when(createType) {
            0 -> 1
            1 -> 2
            else -> error("没有生成类型,是不是写错代码了? 调用弹窗之前要提前设置好此值")
        }
        val postParam = mapOf(
            "platform" to 2,
            "from"  to from,
        )
        // A new Gson is made on each call, and the map keeps its insertion order, so the JSON body
        // has platform first and then from.
        val json = Gson().toJson(postParam)
        val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = json.toRequestBody(mediaType)
        return RetrofitMgr.getCommonRetrofit().create(AiPPTApi::class.java).getAiPoint(body)
    }
}
