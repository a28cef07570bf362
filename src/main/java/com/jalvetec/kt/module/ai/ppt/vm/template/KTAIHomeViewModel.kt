/*
 * Supplies the AI PPT home screen with template pages, the scene and style filter options, hot
 * recommendation tags and banner items, all fetched through RetrofitMgr services. Filter lists and
 * tags are returned from suspend overrides, while banners arrive through an Rx subscription that
 * posts into bannerData. Each fetch reports failure as null or an unchanged field rather than
 * throwing.
 */
package com.jalvetec.kt.module.ai.ppt.vm.template

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.AiPPTApi
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.ppt.KTTemplateEntity
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KTAIHomeViewModel : BaseAIHomeViewModel<KTTemplateEntity>() {

    /**
     * Nullable so that observers can receive a null banner list from getBannerWithSafe as it is.
     */
    val bannerData = MutableLiveData<List<BannerData>?>()

    override suspend fun getApiTemplateList(
        scene: String?,
        style: String?,
        color: String?,
        pIndex: Int
    ): ResultData<List<KTTemplateEntity>>? {
        // The filter keys come from the sceneType, styleType and colorType properties, not from
        // the parameters; a null type sends an empty string.
        return RetrofitMgr.commonRetrofit.create(AiPPTApi::class.java)
            .getKTTemplateList(pIndex = pIndex, style = styleType?.tkey.orEmpty(), color = colorType?.tkey.orEmpty(), scene = sceneType?.tkey.orEmpty())
    }

    override suspend fun getPPTType(): PPTTypeEntity? {
        Log.i(TAG, "getPPTType: 协程 start")
        return try {
            val entity = PPTTypeEntity()
            val apiService = RetrofitMgr.commonRetrofit.create(AiPPTApi::class.java)
            // Scene and style are fetched one after the other, each in its own runCatching, so a
            // failed scene request still lets the style request run and fill its half of the
            // entity.
            withContext(Dispatchers.IO) {
                runCatching {
                    val response = apiService.getKTTemplateType()
                    response?.data?.let { result ->
                        if (result.isNotEmpty()) {
                            // An empty or null result leaves entity.scene as PPTTypeEntity
                            // constructs it; each id becomes a string tkey, so id 5 gives "5".
                            entity.scene = result.map {
                                PPTTypeEntity.TypeEntity().apply {
                                    name = it.name
                                    tkey = it.id.toString()
                                }
                            }
                        }
                    }
                }.onFailure {
                    Log.e(TAG, "getPPTType: kt 出错了 1 $it")
                }
            }

            withContext(Dispatchers.IO) {
                runCatching {
                    val response = apiService.getKTTemplateType2()
                    response?.data?.let { result ->
                        if (result.isNotEmpty()) {
                            entity.style = result.map {
                                PPTTypeEntity.TypeEntity().apply {
                                    name = it.name
                                    tkey = it.id.toString()
                                }
                            }
                        }
                    }
                }.onFailure {
                    Log.e(TAG, "getPPTType: kt 出错了 2 $it")
                }
            }

            entity
        } catch (throwable: Throwable) {
            Log.e(TAG, "getPPTType: kt 出错了 3 $throwable")
            null
        }
    }

    override suspend fun getPPTRecommendCase(): List<String>? {
        return try {
            val response = withContext(Dispatchers.IO) {
                RetrofitMgr.commonRetrofit.create(AiPPTApi::class.java).getPPTHotTag()
            }
            // A response that is not successful yields null just as an exception does.
            if (response?.isSuccess() == true) response.data else null
        } catch (e: Throwable) {
            null
        }
    }

    fun getHomeBanner() {
        val disposable = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.HomeApi::class.java)
            .getBannerWithSafe(77)
            .schedule()
            .subscribe({ entity ->
                bannerData.postValue(entity)
            }, {})
        // Hands the subscription to addDisposable; errors are dropped, so bannerData keeps its
        // last value on failure.
        addDisposable(disposable)
    }
}
