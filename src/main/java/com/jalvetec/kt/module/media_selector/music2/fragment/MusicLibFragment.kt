/*
 * Hosts the music library as a horizontal tab strip over a ViewPager2, with one MusicListFragment
 * per category. The view model's category LiveData fills tabList, which both adapters read, and
 * then refreshes both. Tab clicks only move the pager. The pager's page callback then stores
 * currentSelectIndex and rebinds the tabs, so the selected style always follows the visible page.
 */
package com.jalvetec.kt.module.media_selector.music2.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.widget.rcl.decoration.FirstLastMarginItemDecoration
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.media_selector.R
import com.jalvetec.kt.module.media_selector.databinding.FragmentMusicLibBinding
import com.jalvetec.kt.module.media_selector.databinding.ItemMusicTypeBinding
import com.jalvetec.kt.module.media_selector.music2.abs.MusicSelectProvider
import com.jalvetec.kt.module.media_selector.music2.vm.MusicLibModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment

internal class MusicLibFragment : BaseBindVMFragment<MusicLibModel, FragmentMusicLibBinding>() {

    /**
     * Shared source for the tab adapter and the page adapter's count and page creation; it is
     * cleared and refilled on each category emission.
     */
    private val tabList = mutableListOf<Category>()
    /**
     * Position of the highlighted tab; it is written only by the page callback and by an empty
     * category emission, which resets it to 0.
     */
    private var currentSelectIndex = 0

    /**
     * Handed to each page when it is created, so it must be set before the pages are built to
     * reach them.
     */
    var musicSelectProvider: MusicSelectProvider? = null

    override fun initObserve() {
        mViewModel.category.observe(this){
            if (!it.isValid()) {
                currentSelectIndex = 0
            }
            tabList.clear()
            tabList.addAll(it!!)
            typeAdapter.setItemData(it)
            // Without this notify the pager keeps its old page count and fragments after the
            // categories change.
            layout.musicLibVp.adapter?.notifyDataSetChanged()
        }
    }

    override fun initView() {
        // The pager adapter is built here because its constructor reads viewLifecycleOwner, which
        // throws before the fragment's view exists.
        layout.musicLibVp.apply {
            val viewPageAdapter = PageFragmentAdapter()
            layout.musicLibVp.adapter = viewPageAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The notify only schedules a rebind for the next layout pass, so by the time
                    // the tabs are rebound currentSelectIndex already holds the new position.
                    typeAdapter.notifyDataSetChanged()
                    currentSelectIndex = position
                    layout.musicLibTab.smoothScrollToPosition(position)
                }
            })
        }
        layout.musicLibTab.apply {
            adapter = typeAdapter
            addItemDecoration(
                FirstLastMarginItemDecoration(
                    15f.getDpInt(), 15F.getDpInt(), 8f.getDpInt()
                )
            )
        }
        // Binds the tab adapter to the current (initially empty) tabList until categories arrive.
        typeAdapter.setItemData(tabList)
    }

    override fun initData() {
        mViewModel.getCategoryList()
    }

    override fun initVM(): MusicLibModel =  MusicLibModel()

    /**
     * The selected tab gets bold text, the dark color and the selected background; every other tab
     * is reset explicitly, because recycled views keep the previous style.
     */
    private val typeAdapter = itemBindingAdapterBuilder<Category>{
        setItemDSLBuild<ItemMusicTypeBinding>{
            setItemDataBuild { binding, position, category ->
                binding.typeName.text = category.name
                if (currentSelectIndex == position) {
                    binding.typeName.setBold(true)
                    binding.typeName.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_212121)
                    binding.typeName.setBackgroundResource(R.drawable.music_type_bg_sel)
                } else {
                    binding.typeName.setBold(false)
                    binding.typeName.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_6E6E6E)
                    binding.typeName.setBackgroundResource(R.drawable.music_type_bg_un_sel)
                }
            }
            setItemClick { binding, position, data ->
                if (layout.musicLibVp.currentItem != position) {
                    layout.musicLibVp.currentItem = position
                }
            }
        }
    }

    /**
     * The adapter is bound to this fragment's child fragment manager and view lifecycle, so page
     * fragments are owned by this fragment.
     */
    private inner class PageFragmentAdapter :
        FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {

        override fun getItemCount(): Int {
            return tabList.size
        }

        /**
         * Each page gets its category by position from tabList and receives the provider value as
         * it is at creation time.
         */
        override fun createFragment(position: Int): Fragment {
            return MusicListFragment().apply {
                category = tabList[position]
                musicSelectProvider = this@MusicLibFragment.musicSelectProvider
            }
        }
    }
}
