/*
 * Defines the data source that material bottom sheets read from. Subclasses must supply
 * categories, paged component lists and keyword search as LiveData results. Favorites, recently
 * used entries and default items are optional and give null or an empty list unless overridden.
 * typeId is a mutable field that stays -1 until a caller sets it.
 */
package com.jalvetec.design.editor.ui.dialog

import androidx.lifecycle.LiveData
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.CategoryBean

/** 素材库ViewModel */
abstract class MaterialRepositoryViewModel<T> : BaseViewModel() {
    var typeId: Int = -1

    /**
     * 获取素材分类
     */
    abstract fun getMaterialCategory(): LiveData<BaseResultData<List<CategoryBean>>>

    /**
     * 获取素材组件，分页加载
     *
     * @param pageIndex ：当前分页索引
     * @param category：分类id
     */
    abstract fun getMaterialComponent(
        category: Int?,
        pageIndex: Int,
        favorite: Int? = null,
        used: Int? = null,
        bgType: String? = null
    ): LiveData<BaseResultData<List<T>>>

    /** 获取默认素材项，默认为空 */
    open fun getMaterialDefaultItems(typeId: Int, pIndex: Int, tabPosition: Int): List<T> = emptyList()

    /** 收藏/取消收藏素材 */
    open fun setFavorites(type: Int, id: String): LiveData<BaseResultData<Any>>? = null

    /**
     * Returns null unless overridden, as setFavorites does.
     */
    open fun cancelFavorites(type: Int, id: String) : LiveData<BaseResultData<Any>>? = null

    /** 添加到最近使用 */
    open fun addRecently(type: Int, id: String): LiveData<BaseResultData<Any>>? = null

    /**
     * 模糊查询素材组件，分页加载
     *
     * @param keyword ：关键词搜索
     * @param pageIndex  ：当前分页索引
     */
    abstract fun searchMaterialComponent(keyword: String, pageIndex: Int): LiveData<BaseResultData<List<T>>>

    /**
     * Defaults to true, so subclasses override it only when they need false.
     */
    open fun isSetRecentCategory(): Boolean = true
}
