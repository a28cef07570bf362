/*
 * Shows a horizontal tab strip of dub categories linked to a ViewPager2 that holds one result page
 * per category. initData asks the view model to load type groups, and initObserve receives them,
 * reports them through onTypeListCallBack, and turns the first group's options into the shared
 * typeList that backs both the tab adapter and the pager. Selecting a tab updates
 * currentSelectIndex, restyles the strip and tells the hook. Created pages are cached in
 * fragmentMap by position so updateAllItem can reach them. playHide and playShow animate the tab
 * bar's height, and playShow relies on the height recorded by an earlier playHide.
 */
package com.jalvetec.kt.module.media_selector.dub

import android.text.TextPaint
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.gson.Gson
import com.jalvetec.design.meta.model.AudioAiTypeBean
import com.jalvetec.design.meta.model.AudioAiTypeGroupBean
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getSp2px
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.measureManually
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.widget.rcl.decoration.FirstLastMarginItemDecoration
import com.jalvetec.kt.module.creative.editor.fragment.talk.vm.DubViewModel
import com.jalvetec.kt.module.media_selector.R
import com.jalvetec.kt.module.media_selector.databinding.FragmentDubTypeListBinding
import com.jalvetec.kt.module.media_selector.databinding.ItemDubTypeBinding
import com.jalvetec.kt.module.media_selector.dub.abs.DubActivityGlobalHook
import com.jalvetec.kt.module.media_selector.dub.widget.DubRecyclerViewUpdateAble
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.laihuabase.widget.rcl.BindVp2RecyclerView
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.ceil

class DubFragment : BaseBindVMFragment<DubViewModel, FragmentDubTypeListBinding>(), DubRecyclerViewUpdateAble {
    /**
     * When true, the free group is filtered out of the loaded groups, and every page created
     * afterwards gets the same flag.
     */
    var onlyFree: Boolean = false

    var dubActivityGlobalHook1: DubActivityGlobalHook? = null

    var onTypeListCallBack: ((List<AudioAiTypeGroupBean>) -> Unit)? = null

    override fun initVM() = DubViewModel()

    /**
     * Written by tab selection and read while binding items to choose the selected or unselected
     * style.
     */
    internal var currentSelectIndex = 0

    /**
     * Tab bar height recorded by the first playHide; while it is zero, playShow does nothing.
     */
    private var typeRclHeight = 0

    private val mTypeAdapter: ItemBindAdapter<AudioAiTypeBean> by lazy {
        getItemAdapter()
    }

    /**
     * Backs both the tab adapter and the pager's page count; its contents are replaced on each
     * successful load.
     */
    private val typeList = mutableListOf<AudioAiTypeBean>()

    /**
     * Pages keyed by position; an entry is removed when its page reports its own destruction.
     */
    internal val fragmentMap = mutableMapOf<Int, DubResultFragment>()

    /**
     * Reused on every bind to measure text at the selected size without altering the item's own
     * paint.
     */
    internal val measurePaint = TextPaint()

    override fun initView() {
        layout.apply {
            dubVp.adapter = PageFragmentAdapter(requireActivity())
            dubType.bindViewPager2(dubVp, object : BindVp2RecyclerView.TabSelectListener {
                override fun onTabSelect(lastPosition: Int, position: Int) {
                    currentSelectIndex = position
                    // A full refresh restyles both the previously selected tab and the new one.
                    mTypeAdapter.notifyDataSetChanged()
                    val type = typeList.getSafeNull(position)
                    // The hook is called only when a type was found at the selected position.
                    if (type != null) {
                        dubActivityGlobalHook1?.onDubTypePageChangeListener(type)
                    }
                }
            })
            dubType.layoutManager = LinearLayoutManager(dubType.context, LinearLayoutManager.HORIZONTAL, false)
            dubType.addItemDecoration(FirstLastMarginItemDecoration(12f.getDpInt(), 14f.getDpInt()))
            dubType.adapter = mTypeAdapter
            // Measure a single tab item to size the tab bar to it
            val itemView = layoutInflater.inflate(R.layout.item_dub_type, null)
            itemView.measureManually()
            // The container and the strip both take the measured item height, so the bar fits
            // exactly one row of tabs.
            dubTypeFl.updateLayoutParams {
                height = itemView.measuredHeight
            }
            dubType.updateLayoutParams {
                height = itemView.measuredHeight
            }
        }
    }

    override fun initData() {
        mViewModel.loadUseTypeList()
    }

    /**
     * Round-trips each group through Gson JSON so the result holds new objects built from the view
     * model's data. The try wraps the whole loop, so a failure stops copying: if the third of five
     * groups throws, only two are returned.
     */
    private fun deepCopy(data: List<AudioAiTypeGroupBean>): List<AudioAiTypeGroupBean> {
        val newData = mutableListOf<AudioAiTypeGroupBean>()
        try {
            val gson = Gson()
            data.forEach {
                val typeBean = gson.fromJson(gson.toJson(it), AudioAiTypeGroupBean::class.java)!!
                newData.add(typeBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return newData
    }

    override fun initObserve() {
        mViewModel.useTypeList.observe(this) { rst ->
            JalvetecLogger.i("获取到了分类的数据")
            // A null or invalid result shows a failure toast and leaves the current tabs as they
            // are.
            if (rst != null && rst.isValid()) {
                // This local list shadows the field. The callback receives every group, but only
                // the first group's options become tabs.
                val typeList = if (onlyFree) {
                    rst.filter {
                        it != AudioAiTypeGroupBean.freeTypeGroup
                    }
                } else {
                    deepCopy(rst)
                }
                onTypeListCallBack?.invoke(typeList)
                // If the first group has null options, the tabs and pages keep their previous
                // content.
                typeList.firstOrNull()?.options?.let {
                    mTypeAdapter.setItemData(it)
                    this.typeList.clear()
                    this.typeList.addAll(it)
                    // The pager is notified only after the field is refilled, because getItemCount
                    // reads it.
                    layout.dubVp.adapter?.notifyDataSetChanged()
                }
            } else toastS("加载失败")
        }
    }

    private fun getItemAdapter(): ItemBindAdapter<AudioAiTypeBean> = itemBindingAdapterBuilder<AudioAiTypeBean> {
        val builder = ItemAdapterBuilder<AudioAiTypeBean, ItemDubTypeBinding>()
        builder.itemDataBuild = { binding: ItemDubTypeBinding, position: Int, data: AudioAiTypeBean ->
            binding.apply {
                // The sentinel option gets a fixed label instead of its own name.
                if (AudioAiTypeBean.unMitOption == data) {
                    itemDubTypeName.text = "全部"
                } else {
                    itemDubTypeName.text = data.name
                }
                root.setTag(position)
                // The selected tab is bold at 16sp with an indicator; other tabs are regular at
                // 13sp with no indicator.
                if (currentSelectIndex == position) {
                    itemDubTypeName.apply {
                        setBold(true)
                        setTextColorResource(com.jalvetec.kt.module.base.R.color.C_141414)
                        setTextSize(16f)
                    }
                    dubTypeIndicator.setVisible(true)
                } else {
                    itemDubTypeName.apply {
                        setBold(false)
                        setTextColorResource(com.jalvetec.kt.module.base.R.color.C_545454)
                        setTextSize(13f)
                    }
                    dubTypeIndicator.setVisible(false)
                }

                // Fix the width to the bold, selected text size so tabs don't shift on selection
                measurePaint.set(itemDubTypeName.paint)
                measurePaint.textSize = 16f.getSp2px()

                // Example: text measuring 40.3px with 8px padding on each side gives ceil(40.3) +
                // 16 = 57px.
                val width = ceil(measurePaint.measureText(itemDubTypeName.text.toString())).toInt() + itemDubTypeName.paddingStart + itemDubTypeName.paddingEnd
                // Layout params are updated only when the width changes, which avoids extra layout
                // passes on rebinding.
                if (itemDubTypeName.layoutParams.width != width) {
                    itemDubTypeName.updateLayoutParams {
                        this.width = width
                    }
                }
            }
        }
        builder.itemViewCreate = DubFragmentTypeHolderCreator(this@DubFragment)
        builder.itemClick = DubFragmentTypeClickListener(this@DubFragment)
        builder.bindingClass = ItemDubTypeBinding::class.java
        items.add(builder)
    }

    /**
     * Measures the view and fixes its layout height to the measured result.
     */
    internal fun View.exactitudeHeight() {
        measureManually()
        updateLayoutParams {
            height = measuredHeight
        }
    }

    private val heightAnimationHelp: HeightAnimationHelp by lazy(DubFragmentHeightAnimationHelpCreator)

    /**
     * Reading this property creates the animation helper if it does not exist yet.
     */
    val animationDuration by lazy { heightAnimationHelp.animationDuration }

    fun playHide(end: () -> Unit) {
        // Recorded only once, so later shows return to the original height even after repeated
        // hides.
        if (typeRclHeight == 0) {
            typeRclHeight = layout.dubTypeFl.measuredHeight
        }
        // Animates from the current measured height to zero, then hides the bar before calling
        // end.
        heightAnimationHelp.playHeightChangeAnimation(layout.dubTypeFl, layout.dubTypeFl.measuredHeight, 0) {
            layout.dubTypeFl.setVisible(false)
            end()
        }
    }

    fun playShow(end: () -> Unit) {
        // If no hide has ever run, end is never called.
        if (typeRclHeight != 0) {
            // The adapter is detached during the animation and reattached when the progress
            // callback reports a value above zero, which is also when the bar is made visible
            // again.
            layout.dubType.adapter = null
            heightAnimationHelp.playHeightChangeAnimation(layout.dubTypeFl, 0, typeRclHeight, {
                if (it > 0) {
                    layout.dubTypeFl.setVisible(true)
                    layout.dubType.adapter = mTypeAdapter
                }
            }, end)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper when the fragment is destroyed.
        heightAnimationHelp.release()
    }

    /**
     * Reuses the cached page at a position when there is one, otherwise creates a new page. In
     * both cases it rewrites the page's flag, type and hook from the current typeList, so a reused
     * page takes the new type after a reload.
     */
    internal inner class PageFragmentAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int  = typeList.size
        override fun createFragment(position: Int): Fragment {
            var fragment = fragmentMap[position]
            JalvetecLogger.d("调用createFragment ${position},${fragment != null}")
            if (fragment == null) {
                fragment = DubResultFragment()
            }
            fragment.onlyFree = onlyFree
            fragment.typeName = typeList[position].name
            fragment.typeInfo = typeList[position]
            fragment.dubActivityGlobalHook = dubActivityGlobalHook1
            fragmentMap[position] = fragment
            // Removing the entry makes a later createFragment at this position build a fresh page.
            fragment.destroyOnFragment = {
                fragmentMap.remove(position)
            }
            return fragment
        }
    }

    override fun updateAllItem() {
        // Only pages that report being attached to the activity are asked to refresh.
        for ((position, fragment) in fragmentMap) {
            if (fragment.attachToActivity) {
                fragment.updateAllItem()
            }
        }
    }
}
