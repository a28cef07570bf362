/*
 * Shows the template home page as a two-column grid of templates and full-width rows. The grid
 * sits behind a StateLayout with refresh and load-more. The presenter loads pages into its own
 * datas list, and the adapter shares that list. The fragment only tells the adapter to redraw,
 * through finishLoad, notifyDataChange or the purchase-update handler. Refresh requests come from
 * the StateLayout, pull-to-refresh and an RxBus event, and all of them go through loadData. The
 * item decoration keeps position state between layout passes to decide which side of each template
 * cell gets the wider margin.
 */
package com.jalvetec.standard.ui.template

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.TemplateItemType
import com.jalvetec.business.main.NewTemplatePagePresenter
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.template.adapter.NewTemplateAndTutorialVideoListAdapter
import com.jalvetec.standard.utils.gotoSearch

class NewTemplatePageFragment : BaseTemplateAndTutorialVideoFragment<NewTemplatePagePresenter>(), StateLayout.OnViewRefreshListener, View.OnClickListener, NewTemplatePagePresenter.NewTemplatePageView {

    /**
     * Assigned in initRecyclerView. The RxBus handler and notifyDataChange read it, so they need
     * that method to have run first.
     */
    private lateinit var mAdapterAndTutorialVideo : NewTemplateAndTutorialVideoListAdapter

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_template_search -> {
                // The same source label is passed to gotoSearch, so the logged event and the
                // search screen agree.
                StatisHelper.trackEvent("searchClick", "search_source", "首页-顶部搜索")
                gotoSearch(activity!!, 8, "首页-顶部搜索")
            }
        }
    }

    /**
     * Retry callback from the StateLayout registered in init. It reloads from the first page.
     */
    override fun refreshClick() {
        loadData()
    }

    override fun getResId(): Int {
        return R.layout.fragment_new_template_page
    }

    override fun onScrollViewChange(
        foldLayoutHeight: Int,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {

    }

    override fun loginClick() {

    }

    /**
     * Finds the first template with the same id as the event's data, copies its tt field in place
     * and redraws only the row that holds it. Events with no matching id change nothing.
     */
    @Subscribe(code = 20881)
    fun onTemplateBuyUpdate(data:TemplateData) {
        mAdapterAndTutorialVideo.data.firstOrNull { it.type == TemplateItemType.NORMAL_TEMP_TYPE }
        // A normal row holds one TemplateData and spans one column. A recommend row holds a list
        // of them and spans the full width, so a match inside it redraws the whole row.
        for ((index, wrappData) in mAdapterAndTutorialVideo.data.withIndex()) {
            if(wrappData.type == TemplateItemType.NORMAL_TEMP_TYPE) {
                val template = wrappData.data as TemplateData
                if(template.id == data.id) {
                    template.tt = data.tt
                    mAdapterAndTutorialVideo.notifyItemChanged(index)
                    break
                }
            }else if(wrappData.type==TemplateItemType.RECOMMEND_TEMP_TYPE) {
                for(template in wrappData.data as ArrayList<TemplateData>) {
                    if(template.id == data.id) {
                        template.tt = data.tt
                        mAdapterAndTutorialVideo.notifyItemChanged(index)
                        return
                    }
                }
            }
        }
    }

    override fun finishLoad() {
        // Ends whichever indicator is running, the refresh or the load-more, then redraws all rows
        // because the presenter may have replaced or appended items.
        if (isRefreshing){
            finishRefresh()
        }else {
            finishLoadMore()
        }
        notifyDataChange()
    }

    override fun notifyDataChange() {
        mAdapterAndTutorialVideo.notifyDataSetChanged()
    }

    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Enables the RxBus option in the base configuration; the two @Subscribe methods here are
        // RxBus handlers.
        fragmentConfig.applyRxBus = true
    }

    override fun init(savedInstanceState: Bundle?) {
        // The presenter must exist before initRecyclerView, because the adapter is built on
        // mPresenter.datas.
        mPresenter = NewTemplatePagePresenter(this)
        requireView().findViewById<StateLayout>(R.id.template_state_layout).setRefreshListener(this)
        initRecyclerView()
        loadData()
    }


    private fun initRecyclerView() {
        mAdapterAndTutorialVideo = NewTemplateAndTutorialVideoListAdapter(requireContext(), mPresenter.datas)
        val rvTemplateList = requireView().findViewById<RecyclerView>(R.id.rv_template_list)
        rvTemplateList.adapter = mAdapterAndTutorialVideo
        rvTemplateList.layoutManager = getLayoutManager()
        // Gives template cells a 16dp outer margin and a 5dp inner margin, so the gap between the
        // two columns is 10dp. Vertically, each cell gets 8dp above and below.
        rvTemplateList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val mSpace = ViewUtils.dip2px(16f)
            private val mCenterSpace = ViewUtils.dip2px(5f)

            private var mFirstPos = 0
            private var mTmpCenterPos = Int.MAX_VALUE

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every item view must carry a String tag, such as a holder's simple class name; a
                // missing or non-String tag makes this cast throw.
                val type = view.tag as String
                val pos = parent.getChildAdapterPosition(view)
                if(type=="TemplateViewHolder") {
                    // Records the adapter position of the first template cell seen. If that
                    // position is 0, the field stays 0, and offsets are counted from position 0.
                    if(mFirstPos==0) {
                        mFirstPos = pos
                    }
                    val offset = (pos - mFirstPos)
                    // Example with mFirstPos = 3 before any center holder: position 3 has offset
                    // 0, so left is 16dp and right is 5dp; position 4 has offset 1 and gets the
                    // mirror. Once a center holder has been seen, positions at or after it swap
                    // sides.
                    if(offset%2==1) {
                        if(pos>=mTmpCenterPos) {
                            outRect.left = mSpace
                            outRect.right = mCenterSpace
                        }else {
                            outRect.right = mSpace
                            outRect.left = mCenterSpace
                        }
                    }else {
                        if(pos>=mTmpCenterPos) {
                            outRect.right = mSpace
                            outRect.left = mCenterSpace
                        }else {
                            outRect.left = mSpace
                            outRect.right = mCenterSpace
                        }
                    }
                    outRect.top = mSpace/2
                    outRect.bottom = mSpace/2
                }else if(type=="TemplateCenterHolder") {
                    // mTmpCenterPos starts at Int.MAX_VALUE, so until a center holder gets laid
                    // out, every template uses the pre-center branch.
                    mTmpCenterPos = parent.getChildAdapterPosition(view)
                }
            }
        })
    }


    fun getLayoutManager():RecyclerView.LayoutManager {
        val manager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Only NORMAL_TEMP_TYPE rows take one of the two spans. Every other view type, listed
            // or not, fills the full row.
            override fun getSpanSize(position: Int): Int {
                val type = mAdapterAndTutorialVideo.getItemViewType(position)
                if(type==TemplateItemType.GO_TEMP_CENTER_TYPE.type ||
                    type==TemplateItemType.RECOMMEND_TEMP_TYPE.type ||
                    type==TemplateItemType.NO_MORE_TYPE.type ||
                    type==TemplateItemType.VIDEO_CREATIVE_TYPE.type) {
                    return 2
                }else if(type==TemplateItemType.NORMAL_TEMP_TYPE.type) {
                    return 1
                }else {
                    return 2
                }
            }
        }
        return manager
    }

    /**
     * Also runs on RxBus code 1543, so any sender of that code reloads this page from the start.
     */
    @Subscribe(code = 1543)
    fun loadData() {
        mPresenter.refreshData()
    }

    fun loadMore() {
        mPresenter.loadMore()
    }

    override fun onLoadMore() {
        loadMore()
    }

    override fun onRefresh() {
        loadData()
    }

}
