/*
 * Wraps the AI audio Retrofit API as RxJava Singles. Most calls pass through
 * jalveTecApiTransformer from BaseBusiness. The speaker-source request also removes entries whose
 * isTencent() is true before it emits. The API proxy is created once per instance from
 * RetrofitMgr.commonRetrofit.
 */
package com.jalvetec.kt.module.creative.editor.business

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.AiCreateBean
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import io.reactivex.Single
import java.util.HashMap

class AiAudioBusiness: BaseBusiness(), IAiAudioBusiness {
    private val api: JalveTecApi.AiAudioApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.AiAudioApi::class.java)

    override fun requestAiAudioSource(): Single<ResultData<List<AiSpeakerBean>>> {
        return api.requestAiAudioSource().compose(jalveTecApiTransformer())
            .flatMap { r ->
                Single.create<ResultData<List<AiSpeakerBean>>> { call ->
                    r.data = r.data.filter { !it.isTencent() }
                    call.onSuccess(r)
                }
            }
    }
    /**
     * Unlike the other calls, this skips jalveTecApiTransformer and always asks for records of the
     * CREATE type.
     */
    fun getUserRecord(): Single<ResultData<List<AiSpeakerBean>>> {
        return api.getAudioUserRecord(AI_DUBBING_TYPE_CREATE)
    }

    override fun requestCreateAiAudio(params: HashMap<String, Any>): Single<ResultData<AiCreateBean>> {
        return api.requestCreateAiAudio(params)
            .compose(jalveTecApiTransformer())
    }

    /**
     * The count is forwarded unchanged to the server call, and the result is passed through the
     * shared transformer.
     */
    override fun requestReduceAiTimes(times: Int): Single<ResultData<Any>> {
        return api.requestReduceAiTimes(times).compose(jalveTecApiTransformer())
    }

    companion object {
        /**
         * Record-type codes for getAudioUserRecord; getUserRecord always sends CREATE (1).
         */
        const val AI_DUBBING_TYPE_PREVIEW = 0
        const val AI_DUBBING_TYPE_CREATE = 1
    }
}
