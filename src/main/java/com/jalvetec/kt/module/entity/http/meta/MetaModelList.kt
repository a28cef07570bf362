/*
 * Wraps a model list and picks a default model from it, preferring one marked recommended and
 * otherwise taking the first entry.
 */
package com.jalvetec.kt.module.entity.http.meta

import com.jalvetec.framework.utils.ext.getSafeNull

class MetaModelList(data: List<MetaModel>) : ArrayList<MetaModel>(data) {

    //模型库列表中的正在使用的模型，需要是推荐模型，如果没有则取第一个
    fun getUsingModel(): MetaModel? {
        return firstOrNull { it.isRecommend() } ?: getSafeNull(this, 0)
    }

    //获取最近的可用的模型
    fun getAvailableModel(): MetaModel? {
        // Expired models are dropped and the rest are sorted by tt.endTime in ascending order; a
        // model with no tt sorts as 0, so it comes first.
        val list = filter {
            !it.isExpired()
        }.sortedBy { it.tt?.endTime ?: 0L }
        return list.firstOrNull {
            it.isRecommend()
        }?:getSafeNull(list,0)
    }

}
