/*
 * Abstract base for view models that supply material data: a category list, plus paged items of
 * type T fetched by category with optional filters or by keyword search.
 */
package com.jalvetec.design.matting.ui.fragment

import androidx.lifecycle.LiveData
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.CategoryBean

abstract class MaterialRepositoryViewModel<T> : BaseViewModel() {

    /**
     * Starts at -1 until something assigns a type.
     */
    var typeId:Int = -1

    abstract fun getMaterialCategory(): LiveData<BaseResultData<List<CategoryBean>>>

    abstract fun getMaterialComponent(category: Int?, pageIndex: Int, favorite: Int? = null, used: Int? = null,bgType:String? = null): LiveData<BaseResultData<List<T>>>

    abstract fun searchMaterialComponent(keyword: String, pageIndex: Int): LiveData<BaseResultData<List<T>>>
}
