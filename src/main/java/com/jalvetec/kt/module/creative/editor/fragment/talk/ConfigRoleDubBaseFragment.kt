/*
 * Abstract fragment that pairs a horizontal tab list with a ViewPager2 whose pages are each a
 * RoleDubRecyclerView, which subclasses set up and bind. Both the tab strip and the pager read and
 * write `currentSelectIndex`. Tapping a tab moves the pager, and swiping the pager moves the tab
 * highlight. Either way the old and new tabs are redrawn and the matching page's list is
 * refreshed. `addTypeList` fills the shared `typeList` that drives both adapters, and pages are
 * found again by walking the pager's view tree and matching a position tag.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.iteratorViewTree
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.FragmentRoleConfigBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemConfigRoleDubBinding
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.laihuabase.widget.rcl.InnerHRecyclerView
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration
import com.jalvetec.xlog.JalvetecLogger

abstract class ConfigRoleDubBaseFragment<VM : BaseViewModel> : BaseBindVMFragment<VM, FragmentRoleConfigBinding>() {

    /**
     * Selected tab and page position, shared by tab binding, tab clicks and the page callback;
     * starting at 0 highlights the first tab.
     */
    private var currentSelectIndex = 0

    private var pageAdapter: PageAdapter? = null
    private var typeAdapter: ItemBindAdapter<TypeBean>? = null

    /**
     * Backs both the tab adapter and `PageAdapter`'s item count, so tab and page positions line up
     * one to one.
     */
    private val typeList = arrayListOf<TypeBean>()

    override fun initView() {
        layout.roleConfigRcl.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                FirstLastMarginItemDecoration(
                    requireContext().resources.getDimensionPixelOffset(R.dimen.ai_talk_margin_left),
                    requireContext().resources.getDimensionPixelOffset(R.dimen.ai_talk_margin_right),
                    getDpInt(10f)
                )
            )
            adapter = getTypeListAdapter().also { typeAdapter = it }
            specifyDisallowInterceptViewGroup = layout.root.parent
        }
        layout.roleConfigVp.run {
            pageAdapter = PageAdapter()
            adapter = pageAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // A tab click sets `currentSelectIndex` before calling `setCurrentItem`, so
                    // this check skips the callback that follows and avoids a second immediate
                    // refresh.
                    if (position != currentSelectIndex) {
                        // The old index is notified before it is overwritten, so that tab rebinds
                        // as unselected.
                        typeAdapter?.notifyItemChanged(currentSelectIndex)
                        currentSelectIndex = position
                        typeAdapter?.notifyItemChanged(position)
                        updatePageRcl(position)
                    }
                }
            })
        }
    }

    inner class PageHolder(val rclView: RoleDubRecyclerView) : RecyclerView.ViewHolder(rclView)

    inner class PageAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val rlv = RoleDubRecyclerView(parent.context)
            // The same resource id serves as the view id and as the tag key that `updatePageRcl`
            // reads.
            rlv.id = R.id.role_rcl_key_id
            rlv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            initPageRecyclerView(rlv)
            return PageHolder(rlv)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val bean = typeList[position]
            // The position tag is rewritten on every bind because ViewPager2 reuses page views for
            // different positions.
            holder.rclView.setTag(R.id.role_rcl_key_id, position)
            onBindRclViewHolder(holder, position, bean)
            JalvetecLogger.i("onBindViewHolder:$position")
        }

        override fun getItemCount(): Int {
            return typeList.size
        }

    }

    /**
     * Refreshes only the first page list whose tag equals `position`; if that page has not been
     * laid out yet, nothing matches and nothing is refreshed.
     */
    private fun updatePageRcl(position: Int) {
        val allPageRcl = getAllPageRcl()
        for (view in allPageRcl) {
            if (view.getTag(R.id.role_rcl_key_id) == position) {
                JalvetecLogger.i("刷新页面:${position}")
                view.adapter?.notifyDataSetChanged()
                break
            }
        }
    }

    abstract fun onBindRclViewHolder(holder: PageHolder, position: Int, typeBean: TypeBean)

    abstract fun initPageRecyclerView(recyclerView: RecyclerView)

    private fun getTypeListAdapter(): ItemBindAdapter<TypeBean> {
        return itemBindingAdapterBuilder<TypeBean> {
            items.add(ItemAdapterBuilder<TypeBean, ItemConfigRoleDubBinding>().apply {
                setItemDataBuild { binding, position, item ->
                    binding.root.run {
                        text = item.name
                        // For example, with `currentSelectIndex` 2, the item at position 2 is
                        // selected, bold and dark, and every other item is grey and not bold.
                        isSelected = currentSelectIndex == position
                        setBold(currentSelectIndex == position)
                        if (currentSelectIndex == position) {
                            setTextColorResource(com.jalvetec.kt.module.base.R.color.C_212121)
                        } else {
                            setTextColorResource(com.jalvetec.kt.module.base.R.color.C_ACACAC)
                        }
                    }
                }
                // The second lambda parameter, named `item`, is used as the tapped position.
                setItemClick { _, item, data ->
                    if (item != currentSelectIndex) {
                        val preTmp = currentSelectIndex
                        currentSelectIndex = item
                        layout.roleConfigVp.setCurrentItem(item)
                        typeAdapter?.notifyItemChanged(preTmp)
                        typeAdapter?.notifyItemChanged(item)
                        // Removing before posting collapses taps within 100 ms into one refresh of
                        // the latest selection, giving the pager time to switch pages first.
                        layout.roleConfigVp.removeCallbacks(updateCallBack)
                        layout.roleConfigVp.postDelayed(updateCallBack, 100)
                    }
                }
                bindingClass = ItemConfigRoleDubBinding::class.java
            })
        }
    }

    /**
     * Appends rather than replaces, so the same beans passed twice appear twice as tabs and pages.
     */
    fun addTypeList(it: List<TypeBean>) {
        typeList.addAll(it)
        typeAdapter?.setItemData(typeList)
        pageAdapter?.notifyDataSetChanged()
    }

    // Refreshes the currently selected page once the pager has switched to it
    private val updateCallBack = Runnable {
        // Any exception thrown by the delayed refresh is caught and dropped here.
        try {
            updatePageRcl(currentSelectIndex)
        } catch (e: Exception) {
        }
    }

    fun getAllPageRcl(): List<RoleDubRecyclerView> {
        val list = arrayListOf<RoleDubRecyclerView>()
        // Before the binding exists this returns an empty list, which makes `updatePageRcl` do
        // nothing.
        if (!layoutIsInitialized()) {
            return list
        }
        // Collects every RoleDubRecyclerView under the pager, including pages held off screen,
        // which is why matching relies on the position tag.
        layout.roleConfigVp.iteratorViewTree { parent, view ->
            if (view is RoleDubRecyclerView) {
                list.add(view)
            }
        }
        JalvetecLogger.i("返回的数量:${list.size}")
        return list
    }

    /**
     * `name` is shown as the tab label.
     */
    class TypeBean(val id: String, val name: String)
}
