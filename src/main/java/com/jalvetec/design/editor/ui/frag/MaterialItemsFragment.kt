/*
 * A fragment that shows a paged list of materials, filtered by a category tab, an optional row of
 * subcategories, or the recently-used and favorites toggles. initView sets up the tab listener,
 * the material list and the click handlers, and initData then loads the categories (or, when
 * typeId is 0, hides the tabs and loads everything at once). Each selection path writes the shared
 * filter state (mCurrentCategoryId, mFavorite, mUsed, and mBgType) and calls
 * getMaterialComponent(true). That method reads the state together with mPageIndex, asks the view
 * model for one page, puts the default items in front, and either replaces or extends the adapter.
 * Pull-to-refresh and load-more reuse whatever filter was last set.
 */
package com.jalvetec.design.editor.ui.frag

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.TooltipCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.databinding.DFragmentMaterialListBinding
import com.jalvetec.design.editor.ui.adapter.SubCategoryAdapter
import com.jalvetec.design.editor.ui.dialog.BaseMaterialRecyclerViewConfig
import com.jalvetec.design.editor.ui.dialog.StateQuickAdapter
import com.jalvetec.design.editor.ui.view.MaterialItemDecoration
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getColor
import com.jalvetec.laihuacommon.ext.getResDrawable
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.invisible
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.setEventName

/*
组件、背景、贴画素材、文字
此类为基础的素材碎片类
 */
class MaterialItemsFragment<T>(private val rlConfig: BaseMaterialRecyclerViewConfig<T>) :
    BaseFragment<DFragmentMaterialListBinding>() {

    /**
     * Category filter as text. Null means no category, and getMaterialComponent stops without a
     * request if the value does not parse as an Int.
     */
    private var mCurrentCategoryId: String? = null
    /**
     * Built lazily by initSubcategoryView once per view, and cleared in onDestroyView so the next
     * view builds its own.
     */
    private var mSubCategoryAdapter: SubCategoryAdapter? = null
    /**
     * Last page loaded into the adapter. A refresh resets it to 1, and it grows only when a
     * load-more returns items.
     */
    private var mPageIndex = 1
    /**
     * Background type sent with every request: "4" when typeId is 2008 on the colour-background
     * tab or right after that type's categories load, null otherwise.
     */
    private var mBgType: String? = null
    /**
     * Position of the selected tab, -1 before any selection; passed to getMaterialDefaultItems.
     */
    private var mTabPosition = -1

    //收藏
    var mFavorite: Int? = null
    /**
     * With mFavorite, chooses the list mode: mUsed = 1 for recently used, mFavorite = 1 for
     * favorites, and both null for a normal category listing. Every selection path sets both
     * values.
     */
    private var mUsed: Int? = null

    /**
     * Host-supplied callbacks. While they are null, the search, dismiss and confirm actions do
     * nothing.
     */
    var onClickSearch: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var onClickOk:(()->Unit)? = null

    /**
     * The bus observer is bound to viewLifecycleOwner, so it stops delivering when the view is
     * destroyed.
     */
    override fun initView() {
        initCategoryView()
        initComponentView()
        setOnClick()
        LiveEventBus.get("update_material_favorite_list", String::class.java)
            .observe(viewLifecycleOwner) {
                // When another screen changes the favorites, switch to favorites with no category
                // and reload from page 1. The highlight of the recent and favorite buttons is left
                // as it is.
                mCurrentCategoryId = null
                mFavorite = 1
                mUsed = null
                getMaterialComponent(true)
            }
    }

    /**
     * Wires the search, confirm, recently-used and favorites buttons. The two toggles restyle each
     * other and reload from page 1.
     */
    fun setOnClick(){
        binding.ivMaterialSearch.setEventName("设计搜索")
        binding.ivMaterialSearch.setOnClickListener {
            onClickSearch?.invoke()
        }
        binding.ivMaterialOk.setOnClickListener {
            onClickOk?.invoke()
        }
        //最近使用
        binding.llRecently.setOnClickListener {
            // Recently used: highlight this toggle, dim favorites, then query with mUsed = 1 and
            // no category.
            mCurrentCategoryId = null
            binding.llRecently.background = getResDrawable(R.drawable.d_shape_white_btn_bg_radius_4dp)
            binding.llCollect.background = null
            binding.ivRecently.setImageResource(R.mipmap.d_ic_recently_material_p)
            binding.tvRecently.setTextColor(getColor(R.color.txt_black_dark))
            binding.ivCollect.setImageResource(R.mipmap.d_ic_collect_material_n)
            binding.tvCollect.setTextColor(getColor(R.color.common_edit_tab_normal))
            mFavorite = null
            mUsed = 1
            getMaterialComponent(true)
        }
        //收藏
        binding.llCollect.setOnClickListener {
            // Favorites: the mirror of the recently-used handler, querying with mFavorite = 1.
            mCurrentCategoryId = null
            binding.llCollect.background = getResDrawable(R.drawable.d_shape_white_btn_bg_radius_4dp)
            binding.llRecently.background = null
            binding.ivRecently.setImageResource(R.mipmap.d_ic_recently_material_n)
            binding.tvRecently.setTextColor(getColor(R.color.common_edit_tab_normal))
            binding.ivCollect.setImageResource(R.mipmap.d_ic_collect_material_p)
            binding.tvCollect.setTextColor(getColor(R.color.txt_black_dark))
            mFavorite = 1
            mUsed = null
            getMaterialComponent(true)
        }
    }


    /**
     * Drops state tied to the old view. A later view rebuilds the subcategory adapter and reloads
     * the categories.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mBgType = null
        mCurrentCategoryId = null
        mSubCategoryAdapter = null
    }

    override fun initData() {
        initCategoryData()
    }

    /**
     * Handles three cases: the recently-used tab, a tab with subcategories, and a plain tab. Each
     * ends in a page-1 load, either directly or by selecting the first subcategory.
     */
    private fun selectCategoryTab(tab: TabLayout.Tab) {
        val item = tab.tag as? CategoryBean
        item?.let {
            mTabPosition = tab.position
            // The recently-used tab is recognised by its display name. setRecentCategory creates
            // it with a null id.
            if (it.name?.equals(getStr(R.string.tab_recently_text)) == true) {
                binding.clRecent.visible()
                hideSubcategoryView()
                mCurrentCategoryId = item.id
                binding.llCollect.background = null
                binding.llRecently.background =
                    getResDrawable(R.drawable.d_shape_white_btn_bg_radius_4dp)
                binding.ivRecently.setImageResource(R.mipmap.d_ic_recently_material_p)
                binding.tvRecently.setTextColor(getColor(R.color.txt_black_dark))
                binding.ivCollect.setImageResource(R.mipmap.d_ic_collect_material_n)
                binding.tvCollect.setTextColor(getColor(R.color.common_edit_tab_normal))
                mFavorite = null
                mUsed = 1
                getMaterialComponent(true)
            } else {
                // A tab with subcategories shows the subcategory row and sets the list's top
                // spacing to 0. Selecting the first subcategory then triggers the load.
                val items = item.items
                if (!items.isNullOrEmpty()) {
                    binding.clRecent.gone()
                    (rlConfig.mItemDecoration as? MaterialItemDecoration)?.topSpace = 0
                    initSubcategoryView()
                    initSubCategoryData(items)
                } else {
                    binding.clRecent.gone()
                    hideSubcategoryView()
                    (rlConfig.mItemDecoration as? MaterialItemDecoration)?.topSpace = 20.dp2px()
                    mCurrentCategoryId = item.id
                    mFavorite = null
                    mUsed = null
                    getMaterialComponent(true)
                }
            }
        }
    }

    /**
     * Gatekeeper for tab changes: it decides whether the user may open the tab and sets mBgType
     * before delegating.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            if (tab.tag != mCurrentCategoryId) {
                // the recently-used tab requires a logged-in account
                if ((tab.text != null && tab.text != getString(R.string.tab_recently_text)) || AccountMgrV2.hasLogin()) {
                    // Example: with typeId 2008, the colour-background tab gives "4", and any
                    // other tab gives null.
                    mBgType = if (rlConfig.mMaterialViewModel.typeId == 2008
                        && (tab.text != null && tab.text == getString(R.string.color_background)))
                        "4" else null
                    selectCategoryTab(tab)
                } else {
                    activity?.let {
                        AccountMgrV2.navigationLogin(it)
                    }
                    onDismiss?.invoke()
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * Clears old listeners and tabs first, so calling this again does not stack listeners or
     * duplicate tabs.
     */
    private fun initCategoryView() {
        binding.tabTitleList.clearOnTabSelectedListeners()
        binding.tabTitleList.removeAllTabs()
        binding.tabTitleList.addOnTabSelectedListener(tabSelectedListener)
    }

    /**
     * typeId 0 uses mask mode: no tabs, and one unfiltered list.
     */
    private fun initCategoryData() {
        if (rlConfig.mMaterialViewModel.typeId == 0) {
            initMaskView()
            getMaskData()
            return
        }
        // Observed with the fragment as lifecycle owner.
        rlConfig.mMaterialViewModel.getMaterialCategory()?.observe(this) {
            if (it.isSuccess()) {
                if (!it.data.isNullOrEmpty()) {
                    // Rebuilds the tabs in this order: recently used (if the view model enables
                    // it), colour background (typeId 2008 only), then the server categories.
                    binding.tabTitleList.removeAllTabs()
                    val dataList = ArrayList<CategoryBean>()
                    setRecentCategory(dataList)
                    if (rlConfig.mMaterialViewModel.typeId == 2008) {
                        mBgType = "4"
                        dataList.add(
                            CategoryBean(name = getString(R.string.color_background), id = "2008")
                        )
                    } else
                        mBgType = null
                    // The non-empty check above guarantees the data is present here.
                    dataList.addAll(it.data!!)
                    dataList.forEach { item ->
                        val tab = binding.tabTitleList.newTab()
                        tab.text = item.name
                        tab.tag = item
                        // Added with selection off, so building the tabs does not fire the
                        // listener.
                        binding.tabTitleList.addTab(tab, false)
                    }

                    // Removes the long-press tooltip from every tab view.
                    for (i in 0 until binding.tabTitleList.tabCount) {
                        binding.tabTitleList.getTabAt(i)?.let { tab ->
                            TooltipCompat.setTooltipText(tab.view, null)
                        }
                    }
                    // Skips a leading recently-used tab. For example, [Recently, A, B] gives index
                    // 1, which opens A; [A, B] gives index 0.
                    val index =
                        if (dataList.first().name?.equals(getStr(R.string.tab_recently_text)) == true) 1 else 0
                    // tab.select() notifies tabSelectedListener, and selectCategoryTab is also
                    // called directly on the same tab.
                    binding.tabTitleList.getTabAt(index)?.let { tab ->
                        tab.select()
                        selectCategoryTab(tab)
                    }
                }
            }
        }
    }

    /**
     * Mask mode hides search, the divider, the tabs, the recent toggles and the subcategories, and
     * shows a title instead.
     */
    private fun initMaskView() {
        binding.ivMaterialSearch.invisible()
        binding.divide.invisible()
        binding.tabTitleList.invisible()
        binding.tvMaskTitle.visible()
        binding.clRecent.gone()
        hideSubcategoryView()
    }

    /**
     * Clears every filter and loads page 1 with 20dp top spacing.
     */
    private fun getMaskData() {
        (rlConfig.mItemDecoration as? MaterialItemDecoration)?.topSpace = 20.dp2px()
        mCurrentCategoryId = null
        mFavorite = null
        mUsed = null
        getMaterialComponent(true)
    }

    /**
     * Marks the item in the adapter, filters by its id, leaves favorites and recently used, and
     * reloads page 1.
     */
    private fun selectSubCategoryItem(adapter: SubCategoryAdapter, position: Int, categoryId: String?) {
        adapter.setSelectItem(position, categoryId)
        mCurrentCategoryId = categoryId
        mFavorite = null
        mUsed = null
        getMaterialComponent(true)
    }

    private fun hideSubcategoryView() {
        binding.rvSubCategory.gone()
    }

    /**
     * Shows the row on every call, but builds the layout manager, adapter, spacing and click
     * handler only once per adapter instance.
     */
    private fun initSubcategoryView() {
        binding.rvSubCategory.visible()
        if (mSubCategoryAdapter == null) {
            binding.rvSubCategory.run {
                val firstSpace = 15.dp2px()
                val lastSpace = 20.dp2px()
                layoutManager = LinearLayoutManager(this@MaterialItemsFragment.context, RecyclerView.HORIZONTAL, false)
                mSubCategoryAdapter = SubCategoryAdapter(emptyList())
                adapter = mSubCategoryAdapter
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        // leading space before the first item, trailing space after the last one
                        val position = parent.getChildAdapterPosition(view)
                        // Example with 3 items: position 0 gets 15dp on its left and position 2
                        // gets 20dp on its right. A single item gets both.
                        if (position == 0) outRect.left = firstSpace
                        if (position == (parent.adapter?.itemCount ?: 0) - 1) outRect.right = lastSpace
                    }
                })
                mSubCategoryAdapter?.setOnItemClickListener { _, _, position ->
                    mSubCategoryAdapter?.let {
                        selectSubCategoryItem(it, position, it.getItem(position).id)
                    }
                }
            }
        }
    }

    /**
     * An empty list does nothing. Otherwise the first subcategory is selected, which loads its
     * materials.
     */
    private fun initSubCategoryData(subList: List<CategoryBean>) {
        if (subList.isNotEmpty()) {
            mSubCategoryAdapter?.apply {
                setList(subList)
                selectSubCategoryItem(this, 0, getItem(0).id)
            }
        }
    }

    /**
     * The list starts empty and without an empty view. The "no data" layout is attached only when
     * the first response arrives.
     */
    private fun initComponentView() {
        binding.rvTemplate.isNestedScrollingEnabled = false
        binding.rvTemplate.run {
            layoutManager = rlConfig.newLayoutManagerInstance(this@MaterialItemsFragment.requireContext())
            adapter = rlConfig.mMaterialAdapter
            rlConfig.mMaterialAdapter.setList(emptyList())
            rlConfig.mMaterialAdapter.removeEmptyView()
            addItemDecoration(rlConfig.mItemDecoration)
        }
        // Refresh reloads page 1, and load-more asks for the page after mPageIndex, both using the
        // current filter.
        binding.smartRefreshLayout.setOnRefreshListener {
            getMaterialComponent(true)
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            getMaterialComponent(false)
        }
    }

    /**
     * Inserts the view model's default items at the front, in order. Example: defaults [d0, d1]
     * over [x, y] give [d0, d1, x, y]. This runs for every page, with pIndex passed along.
     */
    private fun addDefaultItem(dataList: MutableList<T>, typeId: Int, pIndex: Int, tabPosition: Int) {
        for ((index, item) in rlConfig.mMaterialViewModel.getMaterialDefaultItems(typeId, pIndex, tabPosition).withIndex()) {
            dataList.add(index, item)
        }
    }

    /**
     * Adds the recently-used entry (null id) only when the view model enables it, and returns the
     * same list.
     */
    private fun setRecentCategory(dataList: ArrayList<CategoryBean>): ArrayList<CategoryBean> {
        if (rlConfig.mMaterialViewModel.isSetRecentCategory()) {
            dataList.add(CategoryBean(id = null, name = getString(R.string.tab_recently_text)))
        }
        return dataList
    }

    /**
     * 获取组件列表
     */
    private fun getMaterialComponent(isRefresh: Boolean) {
        // Reads the filter into a local variable, so the request uses the value from the moment of
        // the call.
        val categoryId = mCurrentCategoryId
        val refreshLayout = binding.smartRefreshLayout
        var pIndex = 1
        if (isRefresh) {
            refreshLayout.setNoMoreData(false)
            mPageIndex = 1
        } else {
            // Load-more asks for the next page but leaves mPageIndex unchanged until items arrive.
            pIndex = mPageIndex + 1
        }
        // Example: "12" becomes 12. "abc" prints a stack trace and returns, so no request is sent.
        var cId = 0
        if (categoryId != null) {
            try {
                cId = categoryId.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }
        val adapter = rlConfig.mMaterialAdapter
        // A null category is sent as null, not as 0.
        rlConfig.mMaterialViewModel.getMaterialComponent(
            if (categoryId.isNullOrEmpty()) null else cId,
            pIndex, mFavorite, mUsed, mBgType
        ).observe(this) {
            // Attaches the empty view once, on the first response.
            if (!adapter.hasEmptyView()) {
                adapter.setEmptyView(com.jalvetec.design.editor.R.layout.d_layout_material_no_data)
            }
            // A failed response is treated like an empty page.
            val data = if (it.isSuccess()) it.data ?: mutableListOf() else mutableListOf()
            data.toMutableList().let { dataList ->
                val typeId = rlConfig.mMaterialViewModel.typeId
                addDefaultItem(dataList, typeId, pIndex, mTabPosition)
                if (isRefresh) {
                    (adapter as? StateQuickAdapter)?.setSelectItem(-1)
                    adapter.setList(dataList)
                } else {
                    // Example: mPageIndex is 2, so load-more asks for page 3. A non-empty result
                    // sets it to 3, and an empty one leaves it at 2.
                    if (dataList.isNotEmpty()) {
                        mPageIndex++
                        adapter.addData(dataList)
                    }
                }
                // The default items count here, so "no more data" is set only when the page and
                // the defaults are both empty.
                if (dataList.isEmpty()) {
                    refreshLayout.setNoMoreData(true)
                }
            }
            // Stops whichever indicator (refresh or load-more) started this request.
            if (refreshLayout.isRefreshing) refreshLayout.finishRefresh()
            if (refreshLayout.isLoading) refreshLayout.finishLoadMore()
        }
    }

    /**
     * Inflates the binding without a parent container.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): DFragmentMaterialListBinding {
        return DFragmentMaterialListBinding.inflate(inflater)
    }

}
