/*
 * Fetches the material filter list by creating PuzzleApi from the router service's shared
 * Retrofit, calling getFilters with 100 and 100, and returning the result as LiveData through
 * requestLiveData.
 */
package com.jalvetec.design.puzzle.menu.vm

import androidx.lifecycle.LiveData
import com.jalvetec.design.puzzle.api.PuzzleApi
import com.jalvetec.design.puzzle.bean.MaterialComponentBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData

class MaterialViewModel : BaseViewModel(){
    fun getFilterList(): LiveData<BaseResultData<List<MaterialComponentBean>>> = requestLiveData({
        val api = UnclassedRouter.getService().getCommonRetrofit().create(PuzzleApi::class.java)
        api.getFilters(100,100)
    }, false, true)
}
