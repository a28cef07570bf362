/*
 * Offers three color-component requests that differ only in the first argument to
 * getColorComponent, computed as 3, 4 and 5. Each getter returns a new LiveData from
 * requestLiveData and reads the shared paging fields when it is called.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.temp.MaterialColorBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData

class RecentColorViewModel : BaseViewModel() {

    /**
     * Read on every request, so changing it before calling a getter affects the next request from
     * any of the three.
     */
    var pIndex = 1
    val sOfPage = 100
    val fPage = 100

    fun getPureColorComponent(): LiveData<BaseResultData<List<MaterialColorBean>>> {
        return requestLiveData({
            val api = UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
            api.getColorComponent(1 + 2, pIndex, sOfPage, fPage)
        }, false, true)
    }

    fun getGradientColorComponent(): LiveData<BaseResultData<List<MaterialColorBean>>> {
        return requestLiveData({
            val api = UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
            api.getColorComponent(2 + 2, pIndex, sOfPage, fPage)
        }, false, true)
    }

    fun getFillBitmapComponent(): LiveData<BaseResultData<List<MaterialColorBean>>> {
        return requestLiveData({
            val api = UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
            // Sends 3 + 2 = 5, with the same paging arguments as the two getters above.
            api.getColorComponent(3 + 2, pIndex, sOfPage, fPage)
        }, false, true)
    }
}
