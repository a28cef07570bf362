/*
 * Shows a paged list of college items for one category, loaded from the college API into an
 * AcrobatAdapter whose item builders get this fragment. A refresh sets mPage to 1 and replaces the
 * list; it runs on pull-to-refresh, on every onResume, on RxBus code 260, and when the signup
 * request returns RESULT_OK. Load-more raises mPage and appends the new page. loadDatas captures
 * isLoadMore before the asynchronous request, merges the response, finishes the refresh layout and
 * toggles the empty or error view. mAdapter must be set in init before any response or item click
 * reads it.
 */
package com.jalvetec.standard.ui.college

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.CollegeItemData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.CollegeCategory
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.xlog.JalvetecLogger
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_college_item.*

class CollegeItemFragment : BaseFragment<BasePresenter>() {

    companion object {
        private const val KEY_CATEGORY = "category"
        /**
         * The category is stored in the arguments as a Serializable and read back lazily by
         * category.
         */
        fun newInstance(category: CollegeCategory): CollegeItemFragment {
            return CollegeItemFragment().apply {
                arguments = bundleOf(
                    KEY_CATEGORY to category
                )
            }
        }
    }

    private val category by lazy {
        // A fragment built without newInstance has no arguments, so the !! throws the first time
        // category is read.
        arguments!!.getSerializable(KEY_CATEGORY) as CollegeCategory
    }
    // True only between an onLoadMore and the next refresh; loadDatas uses it to choose between
    // appending and replacing.
    var isLoadMore = false
    lateinit var mAdapter: AcrobatAdapter<CollegeItemData>
    // The offline item builder passes this request code to startActivityForResult, and
    // onActivityResult matches it.
    val CODE_ACT_SIGNUP = 0x4510
    override fun initFragmentConfig(fragmentConfig: FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        fragmentConfig.applyRxBus = true
    }

    override fun getResId() = R.layout.fragment_college_item

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = BasePresenter()
        // The adapter is built before loadDatas, because the response callback and the item click
        // handlers read the lateinit mAdapter.
        mAdapter = getAdapter()
        initRefresh()
        rv_college_list.adapter = mAdapter
        rv_college_list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        loadDatas()
    }

    private fun initRefresh() {
        sl_college_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request, and isLoadMore makes the response
                // append instead of replace.
                mPage++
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
        // Each return to the foreground reloads page 1 and replaces the list, so pages added by
        // load-more are dropped.
        refresh()
    }

    // Also runs on the main thread when an RxBus event with code 260 arrives.
    @Subscribe(code = 260, threadMode = ThreadMode.MAIN)
    fun refresh() {
        mPage = 1
        isLoadMore = false
        loadDatas()
    }

    var mPage = 1
    fun loadDatas() {
        // Page size 10 for page mPage; fPage is also set to 10.
        val map = baseLoadParam(10, mPage)
        map["fPage"] = 10
        // Category id 0 adds recommend=1 to the query.
        if (category.id == 0) {
            map["recommend"] = 1
        }
        // Captured so that a refresh started while this request is in flight cannot change how
        // this response is merged.
        val loadMore = isLoadMore
        val disposable = RetrofitMgr.getCommonRetrofit()
            .create(JalveTecApi.CollegeApi::class.java)
            .getCollegeList(category.id.toString(), map)
            .schedule()
            .subscribe({
                val results = it.getData()
                // Checked before the merge, because the merged list is no longer empty. For
                // example, if page 3 returns 0 items while 20 are shown, pageEmpty is true and
                // results holds 20 items, so load-more ends with no more data and the error view
                // stays hidden.
                val pageEmpty = results.isEmpty()
                if (loadMore) {
                    // The existing items go in at index 0, so the new page ends up after them.
                    results.addAll(0, mAdapter.getData())
                }
                mAdapter.setData(results)
                if (loadMore) {
                    if (pageEmpty)
                        sl_college_layout?.finishLoadMoreWithNoMoreData()
                    else
                        sl_college_layout?.finishLoadMore()
                } else {
                    // Only a refresh scrolls back to the top.
                    rv_college_list?.smoothScrollToPosition(0)
                    sl_college_layout?.finishRefresh()
                }
                // Tested on the merged list, so the empty view shows only when nothing at all is
                // listed.
                if (results.isEmpty())
                    showErrorView(true)
                else
                    hideErrorView()
            }, {
                // Any failure, whether on refresh or load-more, shows the no-network view.
                it.printStackTrace()
                showErrorView(false)
            })
        mPresenter.addDisposable(disposable)
    }

    // When isEmpty is true it shows the empty view, otherwise the no-network view. It also stops
    // both spinners and turns off load-more until hideErrorView turns it back on.
    fun showErrorView(isEmpty: Boolean) {
        state_layout?.setVisible(true)
        if (isEmpty){
            state_layout?.showEmptyView()
        }else{
            state_layout?.showNoNetworkView()
        }
        sl_college_layout.finishLoadMore()
        sl_college_layout.setEnableLoadMore(false)
        sl_college_layout.finishRefresh()
    }

    private fun hideErrorView() {
        state_layout.setVisible(false)
        sl_college_layout.setEnableLoadMore(true)
    }

    // The builder gets this fragment, so the item builders can reach mAdapter and CODE_ACT_SIGNUP.
    fun getAdapter() = AcrobatAdapter<CollegeItemData>(CollegeItemFragmentAdapterBuilder(this))


    // Items of type OFFLINE_CURSOR map to the offline layout, and every other type maps to the
    // online layout.
    private fun getLayout() = when (category.type) {
        ValueOf.CollegeItemType.OFFLINE_CURSOR -> {
            R.layout.item_college_offline_layout
        }
        else -> {
            R.layout.item_college_online_layout
        }
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        JalvetecLogger.d("onVisibleToUserChanged $isVisibleToUser")
    }

    override fun onDetach() {
        super.onDetach()
        JalvetecLogger.d("call onDetach¬")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only after the signup activity returns RESULT_OK.
        if (requestCode == CODE_ACT_SIGNUP && resultCode == RESULT_OK) {
            refresh()
        }
    }

    override fun getPageName(): String = "college"

}
