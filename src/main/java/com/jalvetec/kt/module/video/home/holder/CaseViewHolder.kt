/*
 * Keeps a horizontal category tab strip and a ViewPager2 of per-category fragment pages in step,
 * both driven by the shared list mCategory and the selected index currentSelTypePosition. init
 * must run before setData, because setData hands the list to the tab adapter through setTypeData,
 * which throws if that adapter has not been built yet. A selection change from either side, a page
 * swipe or a tab click, goes through switchType. switchType repaints the old and new tabs and
 * moves the pager only when it is not already on that page.
 */
package com.jalvetec.kt.module.video.home.holder

import android.content.Context
import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.discovery.ui.find.VideoCaseListFragment
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.video.home.databinding.KtHomeVideoItemCastIndicatorItemBinding
import com.jalvetec.kt.module.video.home.databinding.KtHomeVideoMainActivityBinding
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration

class CaseViewHolder(
    val context: Context,
    val binding: KtHomeVideoMainActivityBinding
) {
    /**
     * Index of the highlighted tab and the shown page. The tab binder reads it to pick the
     * styling, and because it starts at 0 the first tab is highlighted before any switch happens.
     */
    internal var currentSelTypePosition = 0

    // 类型指示器
    private var typeAdapter: AcrobatBindAdapter<*>? = null
    /**
     * Backing list for both the pager adapter and the tab strip. setData refills it in place, so
     * the pager adapter always reads this same instance.
     */
    internal val mCategory = arrayListOf<Category>()

    fun init() {
        binding.vpCaseList.adapter = getPageAdapter()
        initTypeIndicatorList<Category> { data: Category, binding ->
            binding.root.text = data.name
        }

        binding.vpCaseList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // When switchType itself moved the pager, it has already stored the new index, so
                // the callback returns here and the tabs are not repainted twice.
                if (currentSelTypePosition == position) {
                    return
                }
                switchType(position)
            }
        })
    }

    private fun getPageAdapter(): FragmentStateAdapter {
        // The context must be a FragmentActivity, because the cast throws otherwise. The pages are
        // hosted by that activity.
        return object : FragmentStateAdapter(context as FragmentActivity) {
            override fun getItemCount(): Int {
                return mCategory.size
            }

            /**
             * Ids come from the category id's hash rather than the position. After setData
             * replaces the list, the adapter uses containsItem to tell which existing fragments
             * still match a category.
             */
            override fun getItemId(position: Int): Long {
                return mCategory[position].id.hashCode().toLong()
            }

            override fun containsItem(itemId: Long): Boolean {
                return mCategory.any { it.id.hashCode().toLong() == itemId }
            }

            override fun createFragment(position: Int): Fragment {
                return VideoCaseListFragment.create(
                    mCategory[position].id,
                    mCategory[position].name + "模板"
                )
            }
        }
    }

    /**
     * Refills the list, refreshes the pager, then pushes the same list to the tabs. Calling this
     * before init throws inside setTypeData.
     */
    fun setData(data: ArrayList<Category>) {
        mCategory.clear()
        mCategory.addAll(data)
        binding.vpCaseList.adapter?.notifyDataSetChanged()
        setTypeData(mCategory)
    }

    // -------------------类型指示器--------------------------------------------
    private fun <DATA> initTypeIndicatorList(
        showItem: (DATA, KtHomeVideoItemCastIndicatorItemBinding) -> Unit
    ) {
        with(binding.pageCaseTypeIndicator) {
            layoutManager = LinearLayoutManager(
                this@CaseViewHolder.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // The adapter is stored in a field because switchType and setTypeData reach it from
            // outside this setup.
            typeAdapter = getTypeAdapter(showItem)
            adapter = typeAdapter
            addItemDecoration(
                FirstLastMarginItemDecoration(
                    ViewUtils.getResources()
                        .getDimensionPixelOffset(R.dimen.case_margin_left),
                    getDpInt(6f)
                )
            )
        }
    }

    private fun <DATA> getTypeAdapter(
        showItem: (DATA, KtHomeVideoItemCastIndicatorItemBinding) -> Unit
    ): AcrobatBindAdapter<*> {
        return AcrobatBindAdapter<DATA> {
            items.add(
                AcrobatBindDSL<DATA, KtHomeVideoItemCastIndicatorItemBinding>().apply {
                    // The highlight is chosen by comparing the bound position with
                    // currentSelTypePosition. The caller's showItem then fills in the label text.
                    showItem { d: DATA, pos: Int, binding: KtHomeVideoItemCastIndicatorItemBinding ->
                        // 对当前的item做处理，所有的item 都需要，全重写一遍
                        if (currentSelTypePosition == pos) {
                            binding.root.setTextColor(Color.parseColor("#212121"))
                            binding.root.setBackgroundResource(R.drawable.kt_discovery_bg_20dp_e9e9e9)
                        } else {
                            binding.root.background = null
                            binding.root.setTextColor(Color.parseColor("#919191"))
                        }
                        showItem(d, binding)
                    }
                    // 切换数据类型
                    onClick { d: DATA, pos: Int ->
                        if (currentSelTypePosition == pos) {
                            // 点击的是同一个，无需切换
                            return@onClick
                        }
                        switchType(pos)
                    }
                }.build().apply {
                    bindingClass = KtHomeVideoItemCastIndicatorItemBinding::class.java
                }
            )
        }
    }

    /**
     * Notifies the old index before overwriting it, so both tabs rebind. For example, switching
     * from 0 to 2 rebinds tab 0 without the highlight, stores 2, rebinds tab 2 with it, and then
     * moves the pager to 2. The resulting onPageSelected(2) sees the equal index and returns.
     */
    internal fun switchType(pos: Int) {
        typeAdapter?.notifyItemChanged(currentSelTypePosition)
        currentSelTypePosition = pos
        typeAdapter?.notifyItemChanged(pos)
        if (binding.vpCaseList.currentItem != pos) {
            binding.vpCaseList.setCurrentItem(pos)
        }
    }

    /**
     * Requires init to have built the tab adapter, otherwise it throws IllegalStateException.
     */
    fun <DATA> setTypeData(dataList: ArrayList<DATA>) {
        ((typeAdapter
            ?: throw IllegalStateException("需要先初始化adapter")) as AcrobatBindAdapter<DATA>)
            .setData(dataList)
    }
}
