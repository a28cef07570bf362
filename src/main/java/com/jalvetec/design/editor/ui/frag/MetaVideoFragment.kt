/*
 * Shows cloud videos page by page in a refreshable vertical list. A tapped video goes to
 * selectCallback only if its length is within the limit. Pull-to-refresh and load-more both go
 * through requestData, which merges each page into mDatas. The back button only calls
 * dismissCallback, so the host decides how to close the fragment.
 */
package com.jalvetec.design.editor.ui.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.design.editor.common.bean.CloudVideo
import com.jalvetec.design.editor.ui.adapter.MetaVideoAdapter
import com.jalvetec.design.editor.ui.vm.MetaViewModel
import com.jalvetec.design.meta.databinding.DFragmentVideoBinding
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.laihuacommon.ext.showToast

class MetaVideoFragment : BaseFragment<DFragmentVideoBinding>() {

    /**
     * Obtained from the host context's store, so that context must be a ViewModelStoreOwner or
     * initView throws.
     */
    private lateinit var mViewModel: MetaViewModel
    /**
     * Last page requested; requestData rolls it back by one when a later page returns null data.
     */
    private var pageNo = 1
    /**
     * Lazy, so it is built in initView after mDatas exists. It receives mDatas, which requestData
     * mutates before calling notifyDataSetChanged.
     */
    private val mAdapter by lazy { MetaVideoAdapter(mDatas) }
    private val mDatas = mutableListOf<CloudVideo>()
    var selectCallback: ((CloudVideo) -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null

    override fun getViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): DFragmentVideoBinding = DFragmentVideoBinding.inflate(inflater, viewGroup, false)

    fun newInstance(): MetaVideoFragment {
        return MetaVideoFragment().apply { arguments = Bundle() }
    }

    override fun initView() {
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(MetaViewModel::class.java)
        initRecyclerView()
        requestData(pageNo)
        setListener()
    }

    override fun initData() {
    }

    /**
     * Page 1 replaces mDatas, and an empty page 1 clears it. Later non-empty pages append. An
     * empty later page ends load-more with no more data.
     */
    private fun requestData(pageNo: Int) {
        mViewModel.getCloudVideo(pageNo).observe(this) {
            binding.refresh.finishRefresh()
            it.data?.run {
                if (isNotEmpty()) {
                    if (pageNo == 1) {
                        mDatas.clear()
                        mDatas.addAll(this)
                    } else {
                        mDatas.addAll(this)
                        binding.refresh.finishLoadMore()
                    }
                    mAdapter.notifyDataSetChanged()
                } else {
                    if (pageNo == 1) {
                        mDatas.clear()
                        mAdapter.notifyDataSetChanged()
                        binding.refresh.finishLoadMore()
                    } else {
                        mAdapter.notifyDataSetChanged()
                        binding.refresh.finishLoadMoreWithNoMoreData()
                    }
                }

            }

            // The parameter shadows the field, so the rollback is qualified. Example: a null page
            // 3 sets pageNo to 2, and the next load-more asks for 3 again.
            if (it.data == null && pageNo != 1) {
                this@MetaVideoFragment.pageNo = pageNo - 1
                binding.refresh.finishLoadMore()
            }

            // Runs after every result that leaves the list empty, including a null page 1.
            if (mDatas.isEmpty()) {
                val view = layoutInflater.inflate(
                    com.jalvetec.laihuapublic.R.layout.base_layout_empty,
                    binding.recyclerView.parent as ViewGroup,
                    false
                )
                view?.findViewById<TextView>(com.jalvetec.laihuapublic.R.id.msg)?.run {
                }
                mAdapter.setEmptyView(view!!)
            }
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = mAdapter
        }
        mAdapter.apply {
            addChildClickViewIds(com.jalvetec.design.meta.R.id.root)
            setOnItemChildClickListener { adapter, _, position ->
                mAdapter.getItem(position).apply {
                    // Use the larger of the two duration fields
                    val durationTemp = if (duration > during) {
                        duration
                    } else {
                        during
                    }
                    // Example: duration 12000 and during 0 gives 12000, which passes; any value
                    // above 18000 only shows a toast.
                    if (durationTemp.toFloat() <= 18000f) {
                        selectCallback?.invoke(this)
                    } else {
                        showToast("导入视频时长不超过5分钟")
                    }

                }
            }
        }
    }

    private fun setListener() {
        binding.tvBack.setOnClickListener {
            dismissCallback?.invoke()
        }
        binding.refresh.apply {
            setEnableRefresh(true)
            setEnableScrollContentWhenRefreshed(true)
            setEnableLoadMore(true)
            // Refresh restarts at page 1, and that page's result replaces the list.
            setOnRefreshListener {
                pageNo = 1
                requestData(pageNo)
            }
            // Load-more advances the page first; requestData undoes the step if that page comes
            // back null.
            setOnLoadMoreListener {
                pageNo += 1
                requestData(pageNo)
            }
        }
    }
}
