/*
 * Declares the network calls for subtitles: submitting audio entries for generation and fetching
 * the online usage limit, each returned as an RxJava Single wrapping a ResultData.
 */
package com.jalvetec.kt.module.router.subtitle

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.common.SubtitleLimitBean
import com.jalvetec.kt.module.entity.http.common.SubtitleModel
import com.jalvetec.kt.module.entity.local.creative.subtitle.AudioToSubtitleBean
import io.reactivex.Single
import java.util.HashMap

interface ISubtitleBusiness {
    /**
     * The successful result groups subtitle models in a map, each string key holding its own list.
     */
    fun requestSubtitleCreate(
        list: List<AudioToSubtitleBean>,
        isVip: Boolean
    ): Single<ResultData<HashMap<String, List<SubtitleModel>>>>

    /**
     * 获取线上的字幕次数限制信息
     *
     */
    fun requestSubtitleLimit(): Single<ResultData<SubtitleLimitBean>>

}
