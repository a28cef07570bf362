/*
 * Declares the AI audio calls, each returning an RxJava Single of ResultData: fetching the speaker
 * list, creating synthesized audio from a parameter map, and reducing the usage count by times.
 */
package com.jalvetec.kt.module.creative.editor.business

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.AiCreateBean
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean

import io.reactivex.Single

interface IAiAudioBusiness {

    /**
     * 查询 音源列表
     */
    fun requestAiAudioSource(): Single<ResultData<List<AiSpeakerBean>>>

    /**
     * 创建ai合成音频
     * @param params ai合成音频参数
     */
    fun requestCreateAiAudio(params: HashMap<String, Any>): Single<ResultData<AiCreateBean>>

    /**
     * 创建ai合成音频完成，减少次数
     */
    fun requestReduceAiTimes(times: Int): Single<ResultData<Any>>


}
