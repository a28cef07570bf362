/*
 * Builds the query for a paged element list from the fragment's keyword, type, category and style
 * plus the scene direction, and fetches it through the common Retrofit client. After each page
 * arrives it sets the grid's column count from the ratio and orientation.
 */
package com.jalvetec.kt.module.creative.editor.fragment.material

import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.utils.baseLoadParam

class MaterialListFragmentLoadPresenter(private val fragment: MaterialListFragment) : SimpleLoadPresenter<TemplateData>(fragment) {
    override fun getApiDataSrc(
        isForceNet: Boolean,
        isLoadMore: Boolean
    ): DataBuilder<ResultData<ArrayList<TemplateData>>> {
        // Base paging params come from the fixed page size and the page index for a fresh or
        // load-more request.
        val params = baseLoadParam(numDataOfPage, getPageIndex(isLoadMore))
        // A null or empty keyword is sent as an empty string, so the keyword key is always
        // present.
        if (fragment.mKeyword.isNullOrEmpty()) {
            params["keyword"] = ""
        } else {
            params["keyword"] = fragment.mKeyword!!
        }
        params["type"] = fragment.mTypeId
        val category = fragment.mCategory
        // Category is sent only when non-null, non-empty and not "0"; for example "0" leaves the
        // key out entirely.
        if (category != null && category != "0" && category.isNotEmpty()) {
            params["category"] = category
        }
        // Direction is "2" for a vertical scene and "1" otherwise.
        params["direction"] = if (SceneEntitySetMgr.isVertical()) "2" else "1"
        params["style"] = fragment.mStyleId
        return DataBuilder(RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java).getElementList(params)).setCheckEmpty(true)
    }

    override fun handleDataBeforeShow(
        pageData: ResultData<ArrayList<TemplateData>>,
        isByForceUpdate: Boolean,
        isLoadMore: Boolean
    ) {
        // After the base handling, columns are 2 only when the ratio changed and the scene is not
        // vertical, and 3 otherwise. The cast assumes the list uses a GridLayoutManager.
        super.handleDataBeforeShow(pageData, isByForceUpdate, isLoadMore)
        (fragment.listView.layoutManager as GridLayoutManager).spanCount =
            if (fragment.isChangeRatio() && !SceneEntitySetMgr.isVertical()) 2 else 3
    }

    /**
     * Page size is fixed at 30, and the setter discards its value, so assigning it has no effect.
     */
    override var numDataOfPage: Int
        get() = 30
        set(value) {
        }
}
