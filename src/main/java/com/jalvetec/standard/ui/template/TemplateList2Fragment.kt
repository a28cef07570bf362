/*
 * Shows a paged list of templates in a grid or two-column staggered layout, with data from
 * TemplateViewModel and orientation and price filters shared through an activity-scoped
 * TemplateTypeChangeViewModel. initData reads the arguments set by getInstance, and loadData
 * chooses between the filtered template query and the user's own templates based on the entry
 * type. When a keyword search returns nothing in orientation 2, it switches the shared orientation
 * to 1, which clears and reloads the list. Only a second empty result flags the search as empty.
 * Search results and item clicks are reported as analytics events only when a keyword is present.
 */
package com.jalvetec.standard.ui.template

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.laihuabase.base.AbsListFragment
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.vm.Injection
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.json.JSONObject
import kotlin.math.roundToInt

class TemplateList2Fragment : AbsListFragment<TemplateViewModel, TemplateData, TemplateAdapter.TemplateNewViewHolder>() {
    companion object {
        private const val INTO_TYPE = "INTO_TYPE"
        private const val CATEGORY = "category"
        private const val TEMPLATE_TYPE = "templateType"
        private const val VIEW_SCALE = "VIEW_SCALE"
        const val SEARCH = 1 // 搜索主界面进来，展示搜索结果
        const val SIMPLE_CREATION = 2 // 简单创作进来
        const val MY_TEMPLATE = 3 // 我的创作进来

        /**
         * The default intoType 0 matches none of the named entry constants. The source, keyword
         * and keyword type keys are string literals that initData reads back with the same
         * literals.
         */
        fun getInstance(intoType: Int = 0, category: Int = 0, templateType: Int = 1, viewScale: Int = 1, source:String = "模板中心", keyWord:String? = "", keyWordType:String? = "手动输入"): TemplateList2Fragment {
            return TemplateList2Fragment().apply {
                val bundle = Bundle()
                bundle.putInt(INTO_TYPE, intoType)
                bundle.putInt(CATEGORY, category)
                bundle.putInt(TEMPLATE_TYPE, templateType)
                bundle.putInt(VIEW_SCALE, viewScale)
                bundle.putString("source", source)
                bundle.putString("search_keyword_key", keyWord)
                bundle.putString("keywordType", keyWordType)
                arguments = bundle
            }
        }
    }
    /**
     * This is lazy and asserts non-null arguments, so reading it on an instance not built through
     * getInstance throws.
     */
    private val mIntoType by lazy { arguments!!.getInt(INTO_TYPE, 0)}
    private val mViewScale by lazy { arguments!!.getInt(VIEW_SCALE, 1)}
    private var mCategory = 0
    private var mSource:String? = null
    /**
     * In getLayoutManager, 2 gives three grid columns and any other value gives two. The shared
     * orientation observer overwrites it when it first delivers its value.
     */
    private var mOrientation: Int = 2
    /**
     * Passed unchanged to loadTemplateList as the price filter. It is kept in step with the shared
     * pay type observer.
     */
    private var mPayType: Int = -1
    private var mTemplateType  = 1
    private var mKeyWord : String? = null
    private var mKeyWordType : String? = null

    /**
     * Set once the auto-retry decision is final, so later pages and refreshes neither switch
     * orientation nor report the search result again. It is never reset.
     */
    private var mAutoChangeOrientation = false

    private lateinit var mTemplateTypeChangeViewModel: TemplateTypeChangeViewModel

    override fun initData() {
        arguments?.run {
            mCategory = getInt(CATEGORY, 0)
            mTemplateType = getInt(TEMPLATE_TYPE, 1)
            mKeyWord = getString("search_keyword_key")
            mKeyWordType = getString("keywordType")
            mSource = getString("source")
        }
        // The view model is scoped to the activity, so every fragment of this activity sees the
        // same orientation, price and empty-search values.
        mTemplateTypeChangeViewModel = ViewModelProvider(activity!!, Injection.provideViewModelFactory())
            .get(TemplateTypeChangeViewModel::class.java)
    }

    override fun getAdapter(): TemplateAdapter {
        // VIP status is read once, when the adapter is built. Item clicks are forwarded to
        // trackSearchResultClick.
        return TemplateAdapter(context!!, VIPMgr.instance.isVIP(AccountUtils.getUserId()), mViewScale){position, bean->
            trackSearchResultClick(position, bean)
        }
    }
    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // A view scale of 1 gives a fixed grid, with 3 columns for orientation 2 and 2 otherwise.
        // Any other scale gives a two-column vertical staggered grid.
        return if (mViewScale == 1) {
            val spanCount = if (mOrientation == 2) 3 else 2
            GridLayoutManager(context, spanCount)
        } else {
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }
    }

    override fun setRcvLayoutParams(recyclerView: RecyclerView) {
        super.setRcvLayoutParams(recyclerView)
        // Entry types 0 and SEARCH get 15dp side padding and all others get 9dp. At a density of
        // 2.0 that is 30px versus 18px.
        val space = if (mIntoType != 0 && mIntoType != 1) 9f else 15f
        val spaceWidth = (Utils.getApplication().resources.displayMetrics.density * space).roundToInt()
        recyclerView.setPadding(spaceWidth, 0, spaceWidth, 0)
        recyclerView.setBackgroundColor(Color.WHITE)
    }


    override fun loadData() {
        if (mIntoType != MY_TEMPLATE) {
            // Simple creation passes a null orientation, so its results are not filtered by
            // orientation.
            mViewModel.loadTemplateList(mCategory, if(mIntoType != SIMPLE_CREATION) mOrientation else null, mPayType, mPageNum, mTemplateType, mKeyWord)
        } else {
            mViewModel.loadMyTemplateList(mCategory, mPageNum)
        }
    }

    override fun onResume() {
        super.onResume()
        // This refreshes on every resume while the list is empty. It covers a filter change that
        // arrived while the fragment was paused, because the observers below skip refreshing then.
        if (mAdapter.itemCount == 0) {
            refreshData()
        }
    }

    override fun initObserve() {
        mViewModel.run {
            mUiState.observe(this@TemplateList2Fragment, Observer {
                if (it.showLoading) {
                    showLoadingDialog()
                } else {
                    hideLoadingDialog()
                    dismissProgressDialog()
                }
                it.showError?.run { ToastUtils.show(this) }
            })

            mTemplateListObserver.observe(this@TemplateList2Fragment, Observer {
                // Both the refresh and load-more indicators are ended whatever kind of load
                // produced this response. autoSearchSelectHorizontal runs after addData, so it
                // sees the updated item count.
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                addData(it)
                autoSearchSelectHorizontal()
            })
        }
        mTemplateTypeChangeViewModel.run {
            mOrientationObserver.observe(this@TemplateList2Fragment, Observer {
                // LiveData delivers its current value on observe, and this check stops that
                // delivery from clearing and reloading when the value is unchanged.
                if (mOrientation != it) {
                    mOrientation = it
                    clearAdapterData()
                    changeRecyclerViewLayoutManager()
                    // When not resumed, the list is left cleared, so onResume sees zero items and
                    // refreshes.
                    if(isResumed){
                        refreshData()
                    }
                }
            })
            mPayTypeObserver.observe(this@TemplateList2Fragment, Observer {
                if (mPayType != it) {
                    mPayType = it
                    clearAdapterData()
                    if(isResumed){
                        refreshData()
                    }
                }
            })
        }
    }

    override fun initVM(): TemplateViewModel {
        return ViewModelProvider(this,  Injection.provideViewModelFactory())
            .get(TemplateViewModel::class.java)
    }

    // 搜索无结果时先切换排列方式再试一次，仍无结果则通知结果为空
    private fun autoSearchSelectHorizontal() {
        // Example: a keyword search whose first response is empty while the orientation is 2 sets
        // the shared orientation to 1. The observer then clears the list, switches to two columns
        // and reloads. If that response is also empty, the orientation is 1, so the flag is set,
        // the empty result is published and the event is tracked.
        if (!mAutoChangeOrientation) {
            if (mKeyWord.isNullOrEmpty()) {
                mAutoChangeOrientation = true
                trackSearchResult()
            } else {
                if (mAdapter.itemCount == 0) {
                    if (mOrientation == 2) {
                        mTemplateTypeChangeViewModel.mOrientationObserver.value = 1
                    } else {
                        mAutoChangeOrientation = true
                        mTemplateTypeChangeViewModel.mSearchResultIsNullObserver.value = true
                        trackSearchResult()
                    }
                } else {
                    mAutoChangeOrientation = true
                    trackSearchResult()
                }
            }
        }
    }

    override fun showEmpty(msg: String) {
        // Non-search lists keep the base class message, and keyword searches show a fixed
        // search-specific message instead.
        if (mKeyWord.isNullOrEmpty()) {
            super.showEmpty(msg)
        } else {
            super.showEmpty("未找到模板\n建议您更换搜索关键词")
        }
    }

    private fun trackSearchResult() {
        // This fires once per search because of mAutoChangeOrientation. has_result and the count
        // reflect the adapter at that moment.
        if(!mKeyWord.isNullOrEmpty()){
            val eventJsonObj = JSONObject().apply {
                put("search_source", mSource)
                put("keyword", mKeyWord)
                put("has_result", mAdapter.itemCount > 0)
                put("material_type", "模板")
                put("search_type", "模板搜索")
                put("search_result_num", mAdapter.itemCount)
                put("keyword_type", mKeyWordType)
            }
            StatisHelper.trackEvent("searchResult", eventJsonObj)
        }
    }

    private fun trackSearchResultClick(position:Int, itemData: TemplateData) {
        if(!mKeyWord.isNullOrEmpty()){
            val eventJsonObj = JSONObject().apply {
                put("search_type", "模版搜索")
                put("search_source", mSource)
                put("keyword", mKeyWord)
                put("keyword_type", mKeyWordType)
                put("position_number", position)
                put("template_id", itemData.id)
                put("click_type", "使用模板")
                put("choose_price", getPriceString())
            }
            StatisHelper.trackEvent("searchResultClick", eventJsonObj)
        }
    }
    private fun getPriceString():String{
        // This reads the shared value rather than mPayType. 0 and 1 map to their own labels, and
        // anything else, including -1 and null, maps to the third label.
        return when(mTemplateTypeChangeViewModel.mPayTypeObserver.value){
            0 -> "免费"
            1 -> "VIP"
            else -> "全部"
        }
    }
}
