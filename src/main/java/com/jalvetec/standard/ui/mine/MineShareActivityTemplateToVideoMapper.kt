/*
 * Converts an RxJava result of template items into a result of video items, keeping code and total
 * and turning a null or blank message into an empty string.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.functions.Function

object MineShareActivityTemplateToVideoMapper : Function<ResultData<ArrayList<TemplateData>>,ResultData<ArrayList<VideoData>>>{
    override fun apply(it: ResultData<ArrayList<TemplateData>>): ResultData<ArrayList<VideoData>> {
        val data = ArrayList<VideoData>()
        // If the data fails isValid, the mapped result still carries an empty list.
        if (it.data.isValid()){
            // Each template becomes a video that keeps its id, url, thumbnail and title, uses the
            // fixed values "" and 2, and has its duration converted with toInt().
            it.data.forEach {t->
                data.add(VideoData(t.id,t.url,"",t.thumbnailUrl,t.title,2,duration = t.duration.toInt()))
            }
        }
        return ResultData(it.code,if(it.msg.isNullOrBlank()) "" else it.msg,data,it.total)
    }

}
