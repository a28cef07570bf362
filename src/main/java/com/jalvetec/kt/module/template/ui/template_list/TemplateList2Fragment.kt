/*
 * Shows a paged grid of templates that a TemplateViewModel loads, filtered by route arguments such
 * as category, keyword and entry mode. Orientation and pay type come from a
 * TemplateTypeChangeViewModel shared through the activity. When either changes, the list is
 * cleared and reloaded. A keyword search that finds nothing in portrait switches once to
 * landscape, and if that is empty too it reports no result to the shared model. The shared model
 * is lateinit, so initData must run before initObserve, a tracking click or getPriceString reads
 * it.
 */
package com.jalvetec.kt.module.template.ui.template_list

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.dp2pxInt
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.template.R
import com.jalvetec.kt.module.template.ui.template_list.adapter.TemplateAdapter
import com.jalvetec.kt.module.template.ui.vm.TemplateTypeChangeViewModel
import com.jalvetec.kt.module.template.ui.vm.TemplateViewModel
import com.jalvetec.laihuabase.base.AbsListFragment
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.operations.sensor.trackEvent
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.json.JSONObject

class TemplateList2Fragment : AbsListFragment<TemplateViewModel, TemplateData, TemplateAdapter.TemplateNewViewHolder>() {
    @JvmField
    var mCategory = 0

    @JvmField
    var mTemplateType = 1

    @JvmField
    var mKeyWord: String? = null

    @JvmField
    var mKeyWordType: String? = null

    @JvmField
    var mSource: String? = null

    /**
     * Besides 3, mode 2 drops the orientation argument, modes 0 and 1 get wider padding, and mode
     * 1 reloads on filter changes even when not resumed.
     */
    @JvmField // 3 我的模板
    var mIntoType = 0

    /**
     * A value of 1 gives a uniform grid, and any other value gives a two-column staggered grid;
     * the value is also handed to the adapter.
     */
    @JvmField
    var mViewScale = 1
    private lateinit var mTemplateTypeChangeViewModel: TemplateTypeChangeViewModel
    /**
     * Stays false until the keyword search outcome is settled, so each loaded result runs the
     * auto-orientation check until then.
     */
    private var mAutoChangeOrientation = false
    private var mOrientation = 2 // 1横版 2竖版
    private var mPayType = -1 // -1全部
    /**
     * Looked up on every access and null once the view is gone, which is why callers use safe
     * calls.
     */
    private val smartRefreshLayout get() = view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
    override fun initVM(): TemplateViewModel {
        return ViewModelProvider(this, NewInstanceFactory()).get(TemplateViewModel::class.java)
    }

    override fun initData() {
        // Scoped to the activity, so other fragments in the same activity share one orientation
        // and pay type state.
        mTemplateTypeChangeViewModel = ViewModelProvider(activity as ViewModelStoreOwner, NewInstanceFactory()).get(TemplateTypeChangeViewModel::class.java)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return when {
            mViewScale == 1 -> {
                // For example, orientation 2 gives three columns and orientation 1 gives two.
                GridLayoutManager(context, if(mOrientation == 2) 3 else 2)
            }
            else -> {
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            }
        }
    }

    override fun setRcvLayoutParams(recyclerView: RecyclerView) {
        super.setRcvLayoutParams(recyclerView)
        // Modes 0 and 1 get 15 of side padding and other modes get 9, converted by dp2pxInt.
        val padding = (if (mIntoType == 0 || mIntoType == 1) 15f else 9f).dp2pxInt
        recyclerView.setPadding(padding, 0, padding, 0)
        // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        recyclerView.setBackgroundColor(-0x1)
    }

    override fun getAdapter(): TemplateAdapter {
        // The VIP state is evaluated once here and passed in as a fixed boolean.
        val widgetProvide = ARouterManager.navigation("/pay/widget") as WidgetProvide
        return TemplateAdapter(
            requireContext(),
            widgetProvide.getVipMgr().isVIP(AccountUtils.userId),
            mViewScale,
            mSource
        ) { i, template -> trackSearchResultClick(i, template) }
    }

    override fun loadData() {
        if(mIntoType != 3) {
            mViewModel.loadTemplateList(
                mCategory,
                if (mIntoType == 2) null else mOrientation,
                mPayType,
                mPageNum,
                mTemplateType,
                mKeyWord
            )
        }else{
            // Only category and page are sent; orientation, pay type, template type and keyword
            // play no part in this mode.
            mViewModel.loadMyTemplateList(mCategory, mPageNum)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads a list that a filter change cleared while the fragment was paused. Mode 1 is
        // left out because it already refreshed when the change arrived.
        if(mIntoType != 1 && isEmptyData()){
            refreshData()
        }
    }

    override fun initObserve() {
        mViewModel.apply {
            mUiState.observe(this@TemplateList2Fragment) {
                if (it.showLoading) {
                    showLoadingDialog()
                } else {
                    hideLoadingDialog()
                    dismissProgressDialog()
                }
                it.showError?.let { error -> ToastUtils.show(error) }
            }
            mTemplateListObserver.observe(this@TemplateList2Fragment) {
                // Both calls run on every result, because this one observer handles both refresh
                // and load-more pages.
                smartRefreshLayout?.finishRefresh()
                smartRefreshLayout?.finishLoadMore()
                addData(it)
                // Runs after addData, so itemCount already includes the page just received.
                autoSearchSelectHorizontal()
            }

        }
        mTemplateTypeChangeViewModel.apply {
            mOrientationObserver.observe(this@TemplateList2Fragment) {
                // An equal value is ignored, so posting the same orientation again does not clear
                // the list.
                if (mOrientation != it) {
                    mOrientation = it
                    // Clearing makes isEmptyData true, which is what lets onResume reload later if
                    // no refresh happens now.
                    clearAdapterData()
                    changeRecyclerViewLayoutManager()
                    // Outside mode 1, a fragment that is not resumed only clears its data. onResume
                    // then reloads it, because the list is empty at that point.
                    if (isResumed || mIntoType == 1) {
                        refreshData()
                    }
                }
            }
            mPayTypeObserver.observe(this@TemplateList2Fragment) {
                if (mPayType != it) {
                    mPayType = it
                    clearAdapterData()
                    if (isResumed || mIntoType == 1) {
                        refreshData()
                    }
                }
            }
        }
    }

    //自动搜索 搜索后是否有竖版数据 有选中搜索项 没有切换另一项
    private fun autoSearchSelectHorizontal(){
        // Trace: a keyword finds no templates in portrait, so orientation is set to 1. The
        // observer above then clears the list and reloads, and the next result re-enters here. If
        // landscape is empty too, the flag is set and mSearchResultIsNullObserver receives true.
        if (!mAutoChangeOrientation) {
            if (!mKeyWord.isNullOrEmpty() && mAdapter.itemCount == 0) {
                if (mOrientation == 2) {
                    mTemplateTypeChangeViewModel.mOrientationObserver.value = 1
                } else {
                    mAutoChangeOrientation = true
                    mTemplateTypeChangeViewModel.mSearchResultIsNullObserver.value = true
                    trackSearchResult()
                }
            }else{
                mAutoChangeOrientation = true
                trackSearchResult()
            }
        }
    }

    override fun showEmpty(msg: String?) {
        if(!mKeyWord.isNullOrEmpty()){
            // Any keyword search replaces the given message with a fixed hint to try another
            // keyword.
            super.showEmpty("未找到模板\n建议您更换搜索关键词")
        }else{
            super.showEmpty(msg)
        }
    }

    /**
     * has_result and search_result_num are both taken from the adapter's current item count when
     * the search is settled.
     */
    private fun trackSearchResult() {
        if (!mKeyWord.isNullOrEmpty()) {
            val json = JSONObject()
            json.put("productfrom", "动画创作")
            json.put("search_source", mSource)
            json.put("keyword", mKeyWord)
            json.put("has_result", mAdapter.itemCount > 0)
            json.put("material_type", "模板")
            json.put("search_type", "模板搜索")
            json.put("search_result_num", mAdapter.itemCount)
            json.put("keyword_type", mKeyWordType)
            trackEvent("searchResult", json)
        }
    }

    /**
     * position comes from the adapter callback, and choose_price reflects the shared pay type
     * filter.
     */
    private fun trackSearchResultClick(position: Int, template: TemplateData) {
        if (!mKeyWord.isNullOrEmpty()) {
            val json = JSONObject()
            json.put("productfrom", "动画创作")
            json.put("search_type", "动画模板")
            json.put("search_source", mSource)
            json.put("keyword", mKeyWord)
            json.put("keyword_type", mKeyWordType)
            json.put("position_number", position)
            json.put("template_id", template.id)
            json.put("choose_price", getPriceString())
            trackEvent("searchResultClick", json)
        }
    }

    private fun getPriceString(): String {
        // Reads the shared LiveData and not mPayType. A null value, or anything other than 0 or 1,
        // falls through to the "all" label.
        return when (mTemplateTypeChangeViewModel.mPayTypeObserver.value) {
            0 -> {
                "免费"
            }
            1 -> {
                "VIP"
            }else ->{
                "全部"
            }
        }
    }

    /**
     * onResume uses this to decide whether to reload.
     */
    fun isEmptyData() = mAdapter.itemCount == 0

}
