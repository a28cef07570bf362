/*
 * Fetches color components from the puzzle API, one request per kind: pure color, gradient or fill
 * image. Each method sends its type code with the same paging fields and passes the call to
 * requestLiveData with the dialog off. The result comes back as LiveData carrying a list of
 * MaterialColorBean.
 */
package com.jalvetec.design.puzzle.colorpicker

import androidx.lifecycle.LiveData
import com.jalvetec.design.puzzle.api.PuzzleApi
import com.jalvetec.design.puzzle.colorpicker.bean.MaterialColorBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData

class RecentColorViewModel : BaseViewModel() {
    /**
     * Page index sent with every request. It starts at 1 and changes only if a caller sets it, so
     * all three methods fetch the same page.
     */
    var pIndex = 1
    val sOfPage = 100
    val fPage = 100

    fun getPureColorComponent(): LiveData<BaseResultData<List<MaterialColorBean>>> {
        return requestLiveData({
            UnclassedRouter.getService().commonRetrofit.create(PuzzleApi::class.java)
                .getColorComponent(MaterialColorBean.COLOR_TYPE_PURE, pIndex, sOfPage, fPage)
        }, isShowDialog = false)
    }

    fun getGradientColorComponent(): LiveData<BaseResultData<List<MaterialColorBean>>> {
        return requestLiveData({
            UnclassedRouter.getService().commonRetrofit.create(PuzzleApi::class.java)
                .getColorComponent(MaterialColorBean.COLOR_TYPE_GRADIENT, pIndex, sOfPage, fPage)
        }, isShowDialog = false)
    }

    fun getFillBitmapComponent(): LiveData<BaseResultData<List<MaterialColorBean>>> {
        return requestLiveData({
            UnclassedRouter.getService().commonRetrofit.create(PuzzleApi::class.java)
                .getColorComponent(MaterialColorBean.COLOR_TYPE_IMAGE, pIndex, sOfPage, fPage)
        }, isShowDialog = false)
    }
}
