/*
 * Shows a paged list of messages of a single type, read from the fragment's "type" argument, with
 * MsgViewModel doing the loading. Each page load requests that page. Loading page 1 also asks the
 * view model to mark that type as read. List results arrive through mMsgTypeListObserver, which
 * ends the refresh and load-more indicators and hands the items to addData. mUiState drives the
 * loading dialog and error toasts. Create instances through getInstance so the "type" argument
 * exists before type is first read.
 */
package com.jalvetec.kt.module.mine.ui.sms.fagment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.entity.http.msg.MsgBean
import com.jalvetec.kt.module.mine.ui.sms.adapter.MsgAdapter
import com.jalvetec.kt.module.mine.ui.sms.adapter.MsgViewHolder
import com.jalvetec.kt.module.mine.ui.sms.vm.MsgViewModel
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.laihuabase.base.AbsListFragment
import com.jalvetec.laihuabase.widget.itemdecoration.ListItemDecoration
import com.jalvetec.standard.vm.Injection

class MsgListFragment : AbsListFragment<MsgViewModel, MsgBean, MsgViewHolder>() {

    companion object {
        /**
         * Defaults to type 1 and stores it under the same "type" key that the type property reads.
         */
        fun getInstance(type: Int = 1): MsgListFragment {
            val fragment = MsgListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val type: Int by lazy {
        // The !! throws if the fragment has no arguments bundle. If the bundle lacks the key,
        // getInt returns 0.
        arguments?.getInt("type")!!
    }

    private val mLinkRouter by lazy {
        UrlLinkRouter(this)
    }

    override fun getLayoutManager() = LinearLayoutManager(context)

    override fun getAdapter(): MsgAdapter {
        return MsgAdapter(requireContext()) {
            // Routes the clicked item through the URL router and tags the navigation with a fixed
            // source value.
            mLinkRouter.mapping(it, "source" to "消息中心")
        }
    }

    override fun loadData() {
        // Uses the base class's current mPageNum, so refresh and load-more reuse this method with
        // different page numbers.
        mViewModel.requestMsgList(type, mPageNum)
        // Mark this message type as read when the first page is loaded
        if (mPageNum == 1) {
            mViewModel.requestSetMsgRead(type)
        }
    }

    override fun initVM(): MsgViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))
            .get(MsgViewModel::class.java)
    }

    override fun setRcvLayoutParams(recyclerView: RecyclerView) {
        super.setRcvLayoutParams(recyclerView)
        // Adds 16dp of padding below the list. The decoration then spaces items by 16dp.
        recyclerView.setPadding(0, 0, 0, 16f.getDpInt())
        recyclerView.addItemDecoration(
            ListItemDecoration(
                16f.getDpInt(),
                0
            )
        )
    }

    override fun initObserve() {
        mViewModel.run {
            mUiState.observe(this@MsgListFragment) {
                if (it.showLoading) {
                    showLoadingDialog()
                } else {
                    hideLoadingDialog()
                }
                if (it.showError != null) {
                    // The !! re-reads showError because the null check above does not smart-cast
                    // it.
                    ToastUtils.show(it.showError!!)
                }
            }
            mMsgTypeListObserver.observe(this@MsgListFragment) {
                layout.smartRefreshLayout.finishRefresh()
                layout.smartRefreshLayout.finishLoadMore()
                // Only the list half of the pair is used. The type in it.first is ignored.
                addData(it.second)
            }
        }
    }

    override fun showEmpty(msg: String?) {
        // Ignores the passed message and always shows the fixed no-new-messages text.
        super.showEmpty("暂无新消息")
    }
}
