/*
 * Keeps paging and search state for a font list and requests one page of fonts from CommonApi
 * using that state. The request lambda reads pIndex, fPage, sOfPage and keyword when it runs, so
 * set them before calling getFontList.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.bean.TextFontBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.event.SingleLiveEvent
import com.jalvetec.laihuacommon.mode.BaseResultData

class SelectFontViewModel : BaseViewModel() {
    /**
     * Nothing in this class posts to this event.
     */
    var fontList = SingleLiveEvent<List<TextFontBean>>()
    /**
     * Page numbering starts at 1.
     */
    var pIndex = 1
    val sOfPage = 20
    val fPage = 20
    var keyword = ""
    var isRefresh = true

    fun getFontList(): LiveData<BaseResultData<List<TextFontBean>>> {
        return requestLiveData({
            // fPage and sOfPage, both 20, are sent as the second and third arguments.
            UnclassedRouter.service.commonRetrofit.create(
                CommonApi::class.java
            ).getFontList(pIndex, fPage, sOfPage, keyword)
        }, false, true)
    }
}
