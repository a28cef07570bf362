/*
 * Shows a paged list of college items for one category, fetched with Retrofit and RxJava into an
 * AcrobatAdapter, with pull-to-refresh and load-more from a SmartRefreshLayout. init builds the
 * adapter, wires the refresh listener and runs the first load. onResume, refresh and onLoadMore
 * first set the shared mPage and isLoadMore fields, then call loadDatas, which reads both. refresh
 * is also reached through an RxBus event and through a RESULT_OK from the sign-up activity. On
 * success the page either replaces the list or is appended to it. An empty list shows the empty
 * view, and a failed request shows the no-network view.
 */
package com.jalvetec.kt.module.discovery.ui.colleage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.getSafe
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import com.jalvetec.kt.module.entity.local.creative.CollegeCategory
import com.jalvetec.kt.module.router.discovery.DiscoveryRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.laihuabase.utils.baseLoadParam
import com.jalvetec.xlog.JalvetecLogger
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class CollegeItemFragment: BaseFragment<BasePresenter>() {

    companion object {
        private const val KEY_CATEGORY = "category"
        /**
         * The category is kept in the arguments bundle and read back with getSerializable by the
         * lazy category property, so it has to be Serializable.
         */
        fun newInstance(category: CollegeCategory): CollegeItemFragment {
            val fragment = CollegeItemFragment()
            val bundle = bundleOf(
                KEY_CATEGORY to category
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Decides whether loadDatas appends or replaces: only onLoadMore sets it to true, and refresh
     * and onResume set it back to false.
     */
    var isLoadMore = false

    lateinit var mAdapter: AcrobatAdapter<CollegeItemData>
    /**
     * These lazy lookups run on first access; if one ran while view was null, that null would stay
     * cached for the fragment's lifetime.
     */
    private val rvCollege by lazy {
        view?.findViewById<RecyclerView>(R.id.rv_college_list)
    }
    private val slCollege by lazy {
        view?.findViewById<SmartRefreshLayout>(R.id.sl_college_layout)
    }
    private val stateLayout by lazy {
        view?.findViewById<StateLayout>(R.id.state_layout)
    }

    /**
     * Request code for the offline web activity; onActivityResult matches it to trigger a refresh.
     */
    val CODE_ACT_SIGNUP = 17680
    /**
     * The 1-based page sent to baseLoadParam; load-more increments it, and refresh and onResume
     * reset it to 1.
     */
    var mPage = 1

    private val category by lazy {
        requireArguments().getSerializable(KEY_CATEGORY) as CollegeCategory
    }

    override fun initFragmentConfig(fragmentConfig: FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        fragmentConfig.applyRxBus = true
    }

    override fun getResId() = R.layout.kt_discovery_fragment_college_item

    override fun getPageName() = "college"

    /**
     * The presenter and adapter must be assigned before loadDatas, because the request registers
     * its disposable with mPresenter and the callback reads mAdapter.
     */
    override fun init(savedInstanceState: Bundle?) {
        mPresenter = BasePresenter()
        mAdapter = getAdapter()
        initRefresh()
        rvCollege?.adapter = mAdapter
        rvCollege?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        loadDatas()
    }

    private fun initRefresh() {
        slCollege?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page advances before the request, so loadDatas asks for the next page.
                mPage ++
                isLoadMore = true
                loadDatas()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        JalvetecLogger.d("call onHiddenChanged $hidden")
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from page 1 with moveToFirst false, so the list is replaced without
        // scrolling or finishing a refresh.
        mPage = 1
        isLoadMore = false
        loadDatas(false)
    }

    /**
     * Runs on the main thread when RxBus event code 260 arrives, which works because
     * initFragmentConfig turns applyRxBus on.
     */
    @Subscribe(code = 260, threadMode = ThreadMode.MAIN)
    fun refresh() {
        mPage = 1
        isLoadMore = false
        loadDatas()
    }

    fun loadDatas(moveToFirst: Boolean = true) {
        val params = baseLoadParam(10, mPage).apply {
            put("fPage", 10)
            // Category id 0 additionally sends recommend=1; every other id is queried by its id
            // alone.
            if(category.id == 0) {
                put("recommend", 1)
            }
        }

        // Captures the mode at request time, so a refresh that resets isLoadMore before the
        // response arrives does not change how this page is merged.
        val loadMore = isLoadMore
        val disposable = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CollegeApi::class.java)
            .getCollegeList(category.id.toString(), params).schedule()
            .subscribe({
                val result = it.data
                val pageEmpty = result.isEmpty()
                if(loadMore) {
                    // Existing rows go in front of the new page; for example, 10 rows shown plus
                    // 10 returned on page 2 gives 20 rows, in the same order.
                    result.addAll(0, mAdapter.getData())
                }
                mAdapter.setData(result)
                if(loadMore) {
                    // An empty page during load-more tells the layout that no more data exists.
                    if(pageEmpty)
                        slCollege?.finishLoadMoreWithNoMoreData()
                    else
                        slCollege?.finishLoadMore()
                } else {
                    // Only user or event refreshes scroll to the top and end the refresh
                    // animation; the onResume reload skips both.
                    if(moveToFirst) {
                        rvCollege?.smoothScrollToPosition(0)
                        slCollege?.finishRefresh()
                    }
                }
                // Tested after the merge, so during load-more the empty view appears only when the
                // combined list is empty.
                if(result.isEmpty()) {
                    showErrorView(true)
                } else {
                    hideErrorView()
                }
            }, {
                it.printStackTrace()
                showErrorView(false)
            })
        mPresenter.addDisposable(disposable)
    }

    /**
     * Besides choosing the empty or no-network view, this stops any running refresh or load-more
     * and disables load-more; hideErrorView re-enables it.
     */
    fun showErrorView(isEmpty: Boolean) {
        stateLayout?.setVisible(true)
        if(isEmpty) {
            stateLayout?.showEmptyView()
        } else {
            stateLayout?.showNoNetworkView()
        }
        slCollege?.finishLoadMore()
        slCollege?.setEnableLoadMore(false)
        slCollege?.finishRefresh()
    }

    private fun hideErrorView() {
        stateLayout?.setVisible(false)
        slCollege?.setEnableLoadMore(true)
    }

    /**
     * Items whose type is 1002 use the offline layout, and the remaining rows go to
     * CollegeItemFragmentOnlineItemBuilder.
     */
    fun getAdapter() = AcrobatAdapter<CollegeItemData> {
        itemDSL {
            resId(com.jalvetec.kt.module.base.R.layout.item_college_offline_layout)
            isMeetData { d, _ ->
                d.type == 1002
            }
            onViewCreate { viewGroup, itemView, viewHolder ->
                itemView.findViewById<View>(com.jalvetec.kt.module.base.R.id.iv_college_item_offline_img).round(5.0f)
                itemView.click {
                    // adapterPosition is -1 while a layout change is pending, so a click in that
                    // window is ignored.
                    if(viewHolder.adapterPosition >= 0) {
                        val safe = mAdapter.getData().getSafe(viewHolder.adapterPosition)
                        UnclassedRouter.startOfflineWebActivity(
                            requireActivity(),
                            CODE_ACT_SIGNUP,
                            getS(com.jalvetec.kt.module.base.R.string.act_detail),
                            UrlHelper.getOfflineActivityUrl(safe.id),
                            null,
                            safe
                        )
                    }
                }
            }
            showItem { d, _, view ->
                DiscoveryRouter.getService().showItemOffline(requireContext(), d, view)
            }
        }
        itemDSL(CollegeItemFragmentOnlineItemBuilder(this@CollegeItemFragment))
    }

    private fun getLayout() = if(category.type == 1002) {
        com.jalvetec.kt.module.base.R.layout.item_college_offline_layout
    } else {
        R.layout.kt_discovery_item_college_online_layout
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        JalvetecLogger.d("onVisibleToUserChanged $isVisibleToUser")
    }

    override fun onDetach() {
        super.onDetach()
        JalvetecLogger.d("call onDetach\u00ac")
    }

    /**
     * When the activity started with CODE_ACT_SIGNUP returns RESULT_OK, the list reloads from page
     * 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == CODE_ACT_SIGNUP) {
            if(resultCode == Activity.RESULT_OK) {
                refresh()
            }
        }
    }
}
