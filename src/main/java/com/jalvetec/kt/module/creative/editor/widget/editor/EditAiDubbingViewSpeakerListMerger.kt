/*
 * Merges two speaker results by reordering the first list to match the sourceName order of the
 * second. If the second result has no data, the first list is returned unchanged.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.xlog.JalvetecLogger

internal object EditAiDubbingViewSpeakerListMerger: (ResultData<List<AiSpeakerBean>>, ResultData<List<AiSpeakerBean>>) -> List<AiSpeakerBean> {
    override fun invoke(
        t1: ResultData<List<AiSpeakerBean>>,
        t2: ResultData<List<AiSpeakerBean>>
    ): List<AiSpeakerBean> {
        // The cast throws if t1.data is null or is not an ArrayList.
        val localSource = t1.data as ArrayList<AiSpeakerBean>
        val remoteSource = t2.data

        JalvetecLogger.d("合并获取到${localSource.size}个数据")
        JalvetecLogger.d("合并获取到用户记录${remoteSource?.size}个数据")

        if (remoteSource != null) {
            val newSourceNameList: List<String?> = remoteSource.map {
                it.sourceName
            }
            // Example: with remote names [B, A] and local names [A, C, B], the keys are A=1, B=0
            // and C=2, which gives [B, A, C]. sortedBy is stable, so unmatched speakers keep their
            // relative order. If a name is duplicated, indexOf uses its first position.
            val maxLimit = newSourceNameList.size
            // Speakers follow the order of the user's records; unknown ones go last
            return localSource.sortedBy {
                var index = newSourceNameList.indexOf(it.sourceName)
                if (index < 0) {
                    index = maxLimit
                }
                index
            }
        } else {
            return localSource
        }
    }
}
