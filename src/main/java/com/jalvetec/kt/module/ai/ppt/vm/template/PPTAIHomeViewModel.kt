/*
 * Supplies the PPT data for the shared home screen logic in BaseAIHomeViewModel, each override
 * building an AiPPTApi service from the common Retrofit instance on every call. Type lists and
 * recommended tags are fetched on the IO dispatcher and turn every failure into null, while
 * template pages come back as the raw result.
 */
package com.jalvetec.kt.module.ai.ppt.vm.template

import android.util.Log
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.AiPPTApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.ppt.PPTTemplateEntity
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PPTAIHomeViewModel : BaseAIHomeViewModel<PPTTemplateEntity>() {

    /**
     * Filters are read from the sceneType, styleType and colorType properties rather than from the
     * scene, style and color parameters, and a null type sends an empty key. Exceptions reach the
     * caller here.
     */
    override suspend fun getApiTemplateList(scene: String?, style: String?, color: String?, pIndex: Int): ResultData<List<PPTTemplateEntity>>? {
        return RetrofitMgr.commonRetrofit.create(AiPPTApi::class.java).getPPTTemplateList(scene = sceneType?.tkey.orEmpty(), style = styleType?.tkey.orEmpty(), color = colorType?.tkey.orEmpty(), pIndex = pIndex).run { this }
    }

    override suspend fun getPPTType(): PPTTypeEntity? {
        Log.i(TAG, "getPPTType: 协程 start")
        return try {
            val data = withContext(Dispatchers.IO) {
                RetrofitMgr.commonRetrofit.create(AiPPTApi::class.java).getPPTTemplateTypeList()
            }
            Log.i(TAG, "getPPTType: 协程")
            // Only a non-null, successful response yields its payload; anything else gives null.
            if (data != null && data.isSuccess()) {
                return data.data
            }
            return null
        } catch (e: Throwable) {
            Log.e(TAG, "getPPTType: 出错了 $e")
            null
        }
    }

    override suspend fun getPPTRecommendCase(): List<String>? {
        return try {
            val data = withContext(Dispatchers.IO) {
                RetrofitMgr.commonRetrofit.create(AiPPTApi::class.java).getPPTHotTag("ppt")
            }
            if (data != null && data.isSuccess()) {
                return data.data
            }
            return null
        } catch (e: Throwable) {
            // Failures return null without logging, unlike getPPTType.
            return null
        }
    }

}
