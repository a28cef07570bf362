/*
 * Loads business-card action components for a role as LiveData. The CommonApi service is built
 * from the router's shared Retrofit inside the block handed to requestLiveData, so the request
 * runs only when that helper invokes the block.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData

class MattingActionViewModel: BaseViewModel() {

    fun getBusinessCardActionData(pageIndex: Int, mRoleId: String?): LiveData<BaseResultData<List<MaterialComponentBean>>> {
        return requestLiveData({
            val api = UnclassedRouter.getService().getCommonRetrofit().create(CommonApi::class.java)
            // A new API proxy is created on each call. mRoleId is passed unchanged as the named
            // roleId argument, even when null, and the two 999 values are fixed.
            api.getBusinessCardActionComponent(pageIndex, 999, 999, roleId = mRoleId)
        }, false, true)
    }
}
