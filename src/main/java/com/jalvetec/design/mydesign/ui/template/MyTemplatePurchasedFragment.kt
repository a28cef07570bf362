/*
 * Shows the templates the user bought in a two-column staggered grid loaded page by page, with no
 * button to the template list. Refresh and load-more set mPage and then call requestList. Its
 * observer replaces the list on page 1, appends on later pages, and steps mPage back when a later
 * page is empty.
 */
package com.jalvetec.design.mydesign.ui.template

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.design.mydesign.adapter.MyTemplateListAdapter
import com.jalvetec.design.mydesign.databinding.DFragmentMyTemplatePurchasedBinding
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.kt.module.router.design.showTemplateDetailDialog
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.complete
import com.jalvetec.laihuapublic.ext.configStaggeredRecyclerView
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getStr

/**
 * 我的模板: 已购买 (the templates the user bought, page by page)
 */
class MyTemplatePurchasedFragment : BaseVmFragment<DFragmentMyTemplatePurchasedBinding, MyTemplateViewModel>() {
    private val mAdapter = MyTemplateListAdapter()
    private var mPage = 1

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?) =
        DFragmentMyTemplatePurchasedBinding.inflate(inflater, viewGroup, false)

    override fun initViewModelClass() = MyTemplateViewModel::class.java

    override fun initView() {
        binding.recyclerview.configStaggeredRecyclerView(2, 15.getDp2PxInt())
        binding.recyclerview.adapter = mAdapter
        binding.refreshLayout.setOnRefreshListener { mPage = 1; requestList() }
        binding.refreshLayout.setOnLoadMoreListener { mPage++; requestList() }
        // A tapped item whose id is null is ignored.
        mAdapter.setOnItemClickListener { _, _, position ->
            DesignRouter.showTemplateDetailDialog(requireActivity(), mAdapter.getItem(position).id ?: return@setOnItemClickListener)
        }
    }

    override fun initData() = requestList()

    private fun requestList() {
        viewModel.getTemplateMine(mPage, TYPE).observe(viewLifecycleOwner) {
            // Stops the refresh or load-more spinner on every result, empty or not.
            binding.refreshLayout.complete()
            val data = it.data
            if (mPage == 1) {
                mAdapter.setList(data)
                // With no rows on page 1, the empty view shows the no-data image and text;
                // otherwise it is hidden.
                if (data.isNullOrEmpty()) binding.emptyView.show(R.mipmap.d_ic_empty_no_data, getStr(R.string.no_data), null, null, null)
                else binding.emptyView.visibility = View.GONE
            } else if (data.isNullOrEmpty()) {
                // If page 4 comes back empty, mPage is set to 3 and the layout is told that no
                // more data is left.
                mPage--
                binding.refreshLayout.setNoMoreData(true)
            } else mAdapter.addData(data)
        }
    }

    companion object {
        /** the type of getTemplateMine for bought templates */
        const val TYPE = 2
    }
}
