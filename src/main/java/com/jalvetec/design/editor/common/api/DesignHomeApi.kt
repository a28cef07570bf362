/*
 * Declares one suspend Retrofit call that loads hot search words, sending type=2 unless the caller
 * passes another value.
 */
package com.jalvetec.design.editor.common.api

import com.jalvetec.design.editor.common.bean.HotWord
import com.jalvetec.laihuacommon.mode.BaseResultData
import retrofit2.http.GET
import retrofit2.http.Query

interface DesignHomeApi {
    /**
     * 获取热搜词
     */
    @GET("laiiva//home/hotword")
    suspend fun getHotWord(@Query("type")type: Int = 2): BaseResultData<List<HotWord>>

}
