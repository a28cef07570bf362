/*
 * Builds LiveData for exporting a draft. The two getSidList overloads pull the list of material
 * entries out of either raw template JSON or a parsed TemplateData through TemplateManage.
 * checkVipMaterial then sends such a list to DraftApi to find out which materials need payment, so
 * a caller fetches a sid list before checking it.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.google.gson.Gson
import com.jalvetec.design.editor.common.api.DraftApi
import com.jalvetec.design.editor.common.bean.PayListBean
import com.jalvetec.design.editor.common.bean.SidListBean
import com.jalvetec.design.editor.template.templatebean.TemplateData
import com.jalvetec.design.editor.template.utils.TemplateManage
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData

/**
 * 获取导出的素材信息
 */
class ExportFileViewModel : BaseViewModel() {

    /**
     * 根据草稿 Id 以及用户 Id 检查草稿中使用的素材是否需要付费
     */
    fun checkVipMaterial(
        draftId: String,
        userId: String,
        dataList: ArrayList<SidListBean>
    ): LiveData<BaseResultData<PayListBean>> {
        return requestLiveData({
            val api = UnclassedRouter.service.commonRetrofit.create(DraftApi::class.java)
            // The whole list is serialized with Gson and sent as one JSON string argument.
            api.checkMaterial(draftId, userId, Gson().toJson(dataList))
        }, false, true)
    }

    fun getSidList(json: String?, selectPageIndexList: List<Int>? = null): LiveData<ArrayList<SidListBean>> {
        // The builder runs only once the result is observed, and emits a single value.
        return liveData {
            val sidList = TemplateManage.getSidList(json, selectPageIndexList)
            emit(sidList)
        }
    }

    /**
     * This overload works on an already parsed template instead of JSON text.
     */
    fun getSidList(templateData: TemplateData): LiveData<ArrayList<SidListBean>> {
        return liveData {
            val sidList = TemplateManage.getSidList(templateData)
            emit(sidList)
        }
    }
}
