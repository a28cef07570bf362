/*
 * Shows a grid of virtual backgrounds for one category and keeps the highlighted item in step with
 * the background the parent fragment reports as current. The custom category is built locally from
 * the activity-scoped view model's mVirtualBgList. Every other category is fetched page by page
 * through a fragment-scoped view model, and initObserve's observer replaces the list on page 1 and
 * appends on later pages. initData and initObserve reach the adapter and that view model through
 * safe calls, so they do nothing until initView has created them.
 */
package com.jalvetec.video.module.creative.editor.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.kt.module.creative.core.model.ext.getCachePath
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.adapter.VirtualBgAdapter
import com.jalvetec.video.module.creative.editor.business.IllustrateSettingBusiness
import com.jalvetec.video.module.creative.editor.databinding.IllustrateModuleVirtualBgListLayoutBinding
import com.jalvetec.video.module.creative.editor.vm.IllustrateSettingViewModel
import com.jalvetec.video.module.entity.setting.VirtualBgBean

class VirtualBgListFragment: BaseBindVMFragment<IllustrateSettingViewModel, IllustrateModuleVirtualBgListLayoutBinding>() {
    /**
     * Fragment-scoped view model for paged requests, created in initView with this fragment as
     * owner; it is separate from mViewModel, which initVM takes from the activity.
     */
    private var mVirtualDataViewModel: IllustrateSettingViewModel? = null

    private var mAdapter: VirtualBgAdapter? = null
    /**
     * Set only by newInstance and handed to the adapter in initRecyclerview.
     */
    private var mItemClickListener: VirtualBgAdapter.OnItemClickListener? = null
    private val mParentFragment by lazy {
        requireParentFragment()
    }
    /**
     * One-based page number; 1 makes the observer replace the list, and any higher value makes it
     * append.
     */
    private var mPagerIndex = 1
    private val mCategoryId by lazy {
        // Without arguments or an "id" entry, the fragment falls back to the custom category.
        arguments?.getInt("id", CUSTOM_VIRTUAL_BG_ID) ?: CUSTOM_VIRTUAL_BG_ID
    }
    private val mIsHorizontal by lazy {
        // Orientation flag: it picks 3 or 5 grid columns, the item layout, and request type 1 or
        // 2.
        arguments?.getBoolean("data") ?: true
    }


    override fun initData() {
        mPagerIndex = 1
        loadVirtualBgData()
    }

    private fun loadVirtualBgData(){
        if(mCategoryId == CUSTOM_VIRTUAL_BG_ID){
            // Returns without loading if initRecyclerview has not created the adapter yet.
            val bgList = mAdapter?.datas ?: return
            bgList.clear()
            // takeIf turns an empty list into null, so an empty list and a null value both lead to
            // the placeholder.
            val source = mViewModel.mVirtualBgList.value?.takeIf {
                it.size > 0
            }
            if(source != null){
                // Clears the flags on the shared beans so that checkCurrentVirtualBgInfo alone
                // decides which item is marked.
                for(item in source){
                    item.isSelected = false
                }
                bgList.addAll(source)
            }else{
                // The custom list always starts with this id "-1" entry; addCustomVirtualBg
                // inserts at index 1, so this entry stays first.
                bgList.add(VirtualBgBean("-1", null, null, null, false, true))
            }
            mAdapter?.notifyDataSetChanged()
            checkCurrentVirtualBgInfo()
        }else{
            mVirtualDataViewModel?.requestVirtualBgList(mPagerIndex, if(mIsHorizontal) 1 else 2, mCategoryId)
        }
    }

    override fun initObserve() {
        mVirtualDataViewModel?.run {
            mVirtualBgListObserver.observe(this@VirtualBgListFragment){
                // Both loading states are closed on every result, empty or not.
                val layout = layout.virtualBgRefreshLayout
                layout.finishLoadMore()
                layout.finishRefresh()
                if(!it.isNullOrEmpty()){
                    if(mPagerIndex == 1){
                        mAdapter?.run {
                            clearData()
                            addData(it.toMutableList())
                            notifyDataSetChanged()
                        }
                    }else{
                        mAdapter?.run {
                            addData(it.toMutableList())
                            // Reports only the appended range as inserted. For example, 12 items
                            // after appending 6 gives start 6 and count 6.
                            notifyItemRangeInserted(datas.size - it.size, it.size)
                        }
                    }
                    //判断当前选中的虚拟背景是否在列表中，如果有，更改选中状态
                    checkCurrentVirtualBgInfo()
                }else{
                    // An empty later page ends paging. An empty first page leaves the current
                    // items as they are.
                    if(mPagerIndex != 1){
                        layout.setEnableLoadMore(false)
                    }
                }
            }
        }
    }

    /**
     * Scoped to the activity so that every page of virtual backgrounds shares one mVirtualBgList.
     */
    override fun initVM(): IllustrateSettingViewModel = ViewModelProvider(activity as ViewModelStoreOwner, Injection.provideJalvetecViewModelFactory(IllustrateSettingBusiness()))[IllustrateSettingViewModel::class.java]

    override fun initView() {
        layout.virtualBgRefreshLayout.run {
            // The custom list is local, so pull-to-refresh and load-more are on only for fetched
            // categories.
            setEnableRefresh(mCategoryId != CUSTOM_VIRTUAL_BG_ID)
            setEnableLoadMore(mCategoryId != CUSTOM_VIRTUAL_BG_ID)
        }
        mVirtualDataViewModel = ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(IllustrateSettingBusiness()))[IllustrateSettingViewModel::class.java]
        initRecyclerview()
        initListeners()
    }

    private fun initRecyclerview(){
        layout.rcvVirtualBg.run {
            layoutManager = GridLayoutManager(context, if(mIsHorizontal) 3 else 5)
            val tempAdapter = object: VirtualBgAdapter(context, mItemClickListener) {
                override fun getItemLayout(): Int {
                    return if (mIsHorizontal) R.layout.item_virtual_bg_new else R.layout.item_virtual_vertical_bg
                }
            }
            mAdapter = tempAdapter
            tempAdapter.setCategoryId(mCategoryId)
            adapter = mAdapter
        }
    }

    private fun initListeners(){
        layout.virtualBgRefreshLayout.let {
            it.setOnRefreshListener {
                mPagerIndex = 1
                loadVirtualBgData()
            }
            it.setOnLoadMoreListener {
                // The page is raised before loading, so the observer sees a value above 1 and
                // appends.
                mPagerIndex++
                loadVirtualBgData()
            }
        }
    }


    companion object{
        const val CUSTOM_VIRTUAL_BG_ID = -1
        const val NONE_VIRTUAL_BG_ID = -2
        /**
         * Caps the custom list, placeholder included.
         */
        const val CUSTOM_VIRTUAL_BG_MAX_LIMIT = 10



        fun newInstance(id: Int, isHorizontal: Boolean = true,clickListener: VirtualBgAdapter.OnItemClickListener): VirtualBgListFragment{
            return VirtualBgListFragment().apply {
                mItemClickListener = clickListener
                arguments = Bundle().apply {
                    putInt("id", id)
                    putBoolean("data",isHorizontal)
                }
            }
        }
    }


    private fun checkCurrentVirtualBgInfo(){
        if(mAdapter?.datas?.isEmpty() == true){
            return
        }
        // info pairs a cache path with a category id; if the parent is not a
        // RecordSettingFragment, info is null and nothing is marked.
        val info = (mParentFragment as? RecordSettingFragment)?.getCurrentVirtualBgInfo()
        if(info?.first?.isNotEmpty() == true && info.second == mCategoryId){
            mAdapter?.datas?.let {
                var index = 0
                for(item in it){
                    // Each item whose url maps to the current cache path is marked, not only the
                    // first match.
                    if(item.url?.getCachePath() == info.first){
                        item.isSelected = true
                        mAdapter?.notifyItemChanged(index)
                    }
                    index++
                }
            }
        }
    }

    fun cancelSelectedStatus(){
        mAdapter?.datas?.takeIf { it.isNotEmpty() }?.let {
            // A current index of -1 means nothing is selected, so nothing is changed.
            mAdapter?.getCurrentIndex()?.takeIf { it != -1 }?.let {index ->
                it[index].isSelected = false
                mAdapter?.notifyItemChanged(index)
            }
        }
    }

    fun addCustomVirtualBg(path: String) {
        if(mCategoryId == CUSTOM_VIRTUAL_BG_ID){
            val customBgAdapter = mAdapter
            if(customBgAdapter?.datas == null) return
            val temp = customBgAdapter.datas.takeIf {
                // Nothing is added while the list is empty.
                it.size > 0
            } ?: return
            val currentIndex = customBgAdapter.getCurrentIndex()
            if(currentIndex != -1)temp[currentIndex].isSelected = false
            // Example: a placeholder plus 9 backgrounds is 10 items; inserting makes 11, which is
            // above 10, so the last and oldest entry is removed.
            temp.add(1, VirtualBgBean("", path, path, isSelected = true))
            customBgAdapter.setCurrentIndex(1)

            if(temp.size > CUSTOM_VIRTUAL_BG_MAX_LIMIT){
                temp.removeAt(temp.size-1)
            }
            mAdapter?.notifyDataSetChanged()
            // Stores the same list object back, so the next custom load rebuilds the list from it.
            mViewModel.mVirtualBgList.value = temp
        }
    }
}
