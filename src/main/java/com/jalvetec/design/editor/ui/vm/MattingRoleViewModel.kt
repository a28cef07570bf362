/*
 * Fetches one page of business-card role components as LiveData. CommonApi is built from the
 * router's shared Retrofit inside the requestLiveData block.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData

class MattingRoleViewModel : BaseViewModel() {

    fun getBusinessCardRoleData(
        pageIndex: Int
    ): LiveData<BaseResultData<List<MaterialComponentBean>>> {
        return requestLiveData({
            val api = UnclassedRouter.getService().getCommonRetrofit().create(CommonApi::class.java)
            // Unlike the action query, no role id is sent. Only the page index varies, and the two
            // 999 values are fixed.
            api.getBusinessCardRoleComponent(pageIndex, 999, 999)
        }, false, true)
    }
}
