/*
 * Shows templates for one orientation in a two-column grid, loading pages through
 * TemplateViewModel. loadData asks the view model for page mPageNum of mOrientation. The
 * mTemplateListObserver observer ends any refresh or load-more animation and then passes the page
 * to addData. A separate UI-state observer drives the loading dialogs and error toasts.
 * mOrientation must be set from the fragment arguments before the adapter and the first request
 * are built, because both read it.
 */
package com.jalvetec.kt.module.template.ui.template_list

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.template.R
import com.jalvetec.kt.module.template.ui.template_list.adapter.MetaTemplateAdapter
import com.jalvetec.kt.module.template.ui.vm.TemplateViewModel
import com.jalvetec.laihuabase.base.AbsListFragment
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.standard.vm.Injection
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MetaTemplateListFragment : AbsListFragment<TemplateViewModel, TemplateData, MetaTemplateAdapter.MetaTemplateViewHolder>() {

    // 由 ARouter 注入类从参数 "TEMPLATE_LIST_ORIENTATION" 中读取
    @JvmField
    var mOrientation = 2


    /**
     * Keeps the base layout setup, then pads the grid by 8.5 on the left and right and 13 on top,
     * each converted by getDpInt, with no bottom padding.
     */
    override fun setRcvLayoutParams(recyclerView: RecyclerView) {
        super.setRcvLayoutParams(recyclerView)
        recyclerView.setPadding(8.5f.getDpInt(),13f.getDpInt(),8.5f.getDpInt(),0)
    }
    
    /**
     * Looked up on first access and cached after that; this is why the calls below use ?. and do
     * nothing when the value is null.
     */
    private val smartRefreshLayout by lazy {
        view?.findViewById<SmartRefreshLayout?>(R.id.smartRefreshLayout)
    }
    
    override fun getLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, 2)
    }

    override fun getAdapter(): MetaTemplateAdapter {
        // The VIP flag for the current user is read only once, here, so the adapter keeps the
        // value it had when it was created.
        return MetaTemplateAdapter(requireContext(), ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr().isVIP(AccountUtils.userId), mOrientation,"数字人主页")
    }

    override fun loadData() {
        mViewModel.requestMetaTemplateList(mPageNum, mOrientation)
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // 列表为空时重新加载数据
        if (mAdapter.itemCount == 0) {
            refreshData()
        }
    }

    override fun initVM(): TemplateViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(TemplateViewModel::class.java)
    }

    override fun initObserve() {
        mViewModel.apply {
            // A true showLoading shows the loading dialog; otherwise both the loading dialog and
            // the progress dialog are closed. A non-null showError is shown as a toast in either
            // case.
            mUiState.observe(this@MetaTemplateListFragment, Observer { uiState ->
                if (uiState.showLoading) showLoadingDialog()
                else {
                    hideLoadingDialog()
                    dismissProgressDialog()
                }
                uiState.showError?.run {
                    ToastUtils.show(this)
                }
            })
            mTemplateListObserver.observe(this@MetaTemplateListFragment, Observer { list ->
                smartRefreshLayout?.finishRefresh()
                smartRefreshLayout?.finishLoadMore()
                addData(list)
            })
        }
    }
    
    companion object {
        /**
         * Stores orientation under the same key the injector reads. For example, getInstance(1)
         * gives mOrientation 1 instead of the default 2.
         */
        fun getInstance(orientation:Int): MetaTemplateListFragment {
            val fragment = MetaTemplateListFragment()
            val bundle = Bundle()
            bundle.putInt("TEMPLATE_LIST_ORIENTATION",orientation)
            fragment.arguments = bundle
            return fragment
        }
    }
    
}
