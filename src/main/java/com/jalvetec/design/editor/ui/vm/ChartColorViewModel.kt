/*
 * Fetches colour components from CommonApi as LiveData, using a mutable page index and fixed sizes
 * of 100. The request runs without a dialog and with failure handling on.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.temp.MaterialColorBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData

class ChartColorViewModel : BaseViewModel() {

    /**
     * This is read inside the request block rather than passed in, so callers change it before
     * calling getColors to request another page.
     */
    var pIndex = 1
    val sOfPage = 100
    val fPage = 100

    fun getColors(): LiveData<BaseResultData<List<MaterialColorBean>>> {
        return requestLiveData(
            block = {
                UnclassedRouter.service.commonRetrofit.create(CommonApi::class.java).getColorComponent(2,pIndex,sOfPage,fPage)
            },
            isShowDialog = false,
            handleFailure = true
        )
    }
}
