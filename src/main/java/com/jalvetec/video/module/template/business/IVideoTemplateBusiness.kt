/*
 * Defines the template data contract: category, list and detail requests, plus a step that turns a
 * detail bean into a local template model by downloading and unzipping its package. Every result
 * is a Single of ResultData, so callers subscribe and pick threads; the category direction
 * defaults to 49.
 */
package com.jalvetec.video.module.template.business

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.video.module.entity.creative.IllustrateTemplateModel
import com.jalvetec.video.module.entity.net.IllustrateTemplateCategoryBean
import com.jalvetec.video.module.entity.net.IllustrateTemplateDataBean
import io.reactivex.Single

interface IVideoTemplateBusiness {

    /**
     * 加载视频模板分类
     */
    fun loadVideoTemplateCategory(direction: Int = 49) : Single<ResultData<MutableList<IllustrateTemplateCategoryBean.CategoryBean>>>

    /**
     * 加载视频模板列表
     */
    fun loadVideoTemplateList(hashMap: HashMap<String, Any>) : Single<ResultData<ArrayList<TemplateData>>>

    /**
     * 加载视频模板详情
     */
    fun loadVideoTemplateDetail(id: String) : Single<ResultData<IllustrateTemplateDataBean>>

    /**
     * 下载并解压模板文件
     */
    fun loadVideoTemplateDownloadAndUnzip(bean: IllustrateTemplateDataBean) : Single<ResultData<IllustrateTemplateModel>>

}
