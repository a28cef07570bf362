/*
 * Contract for a provider that turns video entries into subtitles and reports back through one
 * registered callback. The callback receives a success map of models, an error, or a limit bean
 * together with a list of video entries.
 */
package com.jalvetec.kt.module.router.subtitle.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.entity.http.common.SubtitleLimitBean
import com.jalvetec.kt.module.entity.http.common.SubtitleModel
import com.jalvetec.kt.module.entity.local.creative.subtitle.VideoToSubtitleBean
import java.util.HashMap

interface SubtitleConverterProvider: IProvider {
    /**
     * These three methods have empty default bodies, so an implementation that overrides none of
     * them does nothing when called; only the callback setter must be implemented.
     */
    fun requestSubtitle(list: List<VideoToSubtitleBean>, isVip: Boolean = false){}
    fun cancelSubtitleCreate(){}

    fun requestImmediateSubtitle(list: List<VideoToSubtitleBean>){}

    fun setOnSubtitleRequestCallBack(callback: OnSubtitleRequestCallBack?)

    interface OnSubtitleRequestCallBack{
        fun onSubtitleSuccess(map: HashMap<String, List<SubtitleModel>>)
        fun onSubtitleError(error: Throwable)
        fun onSubtitleLimit(bean: SubtitleLimitBean, list: List<VideoToSubtitleBean>)
    }
}
