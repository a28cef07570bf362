/*
 * Shows a grid of type images in two columns, followed by a title row and three-column visuals, or
 * a single empty tip when nothing loads. initView works out item widths from the screen width and
 * side paddings. It builds two TemplateItemDecorations that an ItemDecorationSelector applies per
 * item kind, on a six-span GridLayoutManager so two- and three-column rows share one grid.
 * initData fetches through the view model in lifecycleScope, rebuilds dataList and hands it to the
 * adapter. dataList is read by the span lookup and by the last-row check, so it must match the
 * adapter's items, and the column widths are only applied to views created after initView has set
 * them.
 */
package com.jalvetec.kt.module.ip.ui.home

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.cleanItemDecoration
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.kt.module.base.databinding.LayoutTipsEmptyBinding
import com.jalvetec.kt.module.ip.R
import com.jalvetec.kt.module.ip.bean.IpHomeType
import com.jalvetec.kt.module.ip.databinding.FragmentHomeIpBinding
import com.jalvetec.kt.module.ip.databinding.ItemHomeIpImageBinding
import com.jalvetec.kt.module.ip.databinding.ItemHomeIpTitleBinding
import com.jalvetec.kt.module.ip.databinding.ItemHomeIpVisualBinding
import com.jalvetec.kt.module.ip.vm.IPViewModel
import com.jalvetec.kt.module.router.common.RefreshAble
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.laihuabase.widget.itemdecoration.ItemDecorationSelector
import com.jalvetec.laihuabase.widget.itemdecoration.TemplateItemDecoration
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.launch

class IPHomeFragment : BaseBindVMFragment<IPViewModel, FragmentHomeIpBinding>(), RefreshAble {
    override fun initVM(): IPViewModel = IPViewModel()

    /**
     * Both column counts must divide the six grid spans evenly, giving span 2 per visual and span
     * 3 per image.
     */
    private val column3Count: Int = 3

    private val column2Count = 2
    /**
     * Both widths stay null until initView runs; the view creators only force a width when one is
     * set.
     */
    internal var column2ItemWidth: Int? = null
    internal var column3ItemWidth: Int? = null

    /**
     * This 11dp side padding is subtracted twice: from the decoration side padding and from the
     * screen width in getItemWidth.
     */
    internal val parentActivityPaddingStart = getDpInt(11.toFloat())
    private val parentActivityPaddingEnd = getDpInt(11.toFloat())


    private val rclAdapter by lazy {
        getHomeIpAdapter()
    }

    private val dataList = arrayListOf<IpHomeType>()
    override fun initView() {

        // The decorations add only the part of the ip_home_left_right dimension beyond the 11dp
        // already counted; if that dimension were 16dp, each side would get 5dp.
        val paddleChildLeftRight =
            resources.getDimensionPixelOffset(R.dimen.ip_home_left_right) - parentActivityPaddingStart
        val childPaddleRight =
            resources.getDimensionPixelOffset(R.dimen.ip_home_left_right) - parentActivityPaddingEnd

        // The 20.5dp margin is truncated to Int wherever it is used, so the width and the
        // decoration use the same value.
        val itemMargin = getDpInt(20.5f).toFloat()

        column2ItemWidth =
            getItemWidth(paddleChildLeftRight, childPaddleRight, itemMargin.toInt(), column2Count)

        val column2ItemDecoration = TemplateItemDecoration(
            paddleChildLeftRight,
            childPaddleRight,
            itemMargin.toInt(),
            topRowMarginTop = getDpInt(16f),
            itemMarginTop = getDpInt(21f),
            lastItemMarginBottom = getDpInt(20f),
            spanSize = column2Count,
            tag = "ip大图",
            itemWidth = column2ItemWidth!!
        )

        val column3ItemMargin = getDpInt(9f)
        // The root gets no padding, since the decorations already apply the child padding.
        layout.root.setPadding(0, 0, 0, 0)

        column3ItemWidth =
            getItemWidth(
                paddleChildLeftRight,
                childPaddleRight,
                column3ItemMargin,
                column3Count
            )

        val column3ItemDecoration = TemplateItemDecoration(
            paddleChildLeftRight,
            childPaddleRight,
            column3ItemMargin,
            topRowMarginTop = getDpInt(11f),
            itemMarginTop = getDpInt(11f),
            lastItemMarginBottom = getDpInt(40f),
            spanSize = column3Count,
            tag = "ip小图,带文字",
            itemWidth = column3ItemWidth!!
        ).apply {
            // Marks the visuals in the last row for the extra bottom margin, assuming the visuals
            // sit at the end of dataList as initData builds it. With 7 visuals, 7 % 3 = 1, so only
            // the final index qualifies. With 6 visuals the remainder 0 becomes 3, so the last
            // three indexes qualify.
            lastRowCheck = setLastRowCheck@{
                val ipVisuals = dataList.filterIsInstance<IpHomeType.HomeIpVisual>()
                // Without visuals no bottom height is added; any visuals form the last row.
                if (ipVisuals.isNotEmpty()) {
                    var lastSize = ipVisuals.size % column3Count
                    if (lastSize == 0) {
                        //最后一列的个数 不能为0
                        lastSize = 3
                    }
                    val startCheckPos = dataList.size - lastSize
                    val increaseBottomHeight = it in startCheckPos..dataList.lastIndex
                    JalvetecLogger.i("底部加高:$increaseBottomHeight index:$it lastSize:$lastSize dataList.size:${dataList.size}")
                    return@setLastRowCheck increaseBottomHeight
                }
                return@setLastRowCheck false
            }
        }

        val itemSelect = ItemDecorationSelector(object : ItemDecorationSelector.CheckPosition {
            override fun applyToPosition(
                itemDecoration: RecyclerView.ItemDecoration,
                position: Int
            ): Boolean {
                // Positions past the adapter's data get no decoration instead of causing an
                // out-of-range read.
                if (position > rclAdapter.getItemData().lastIndex) {
                    return false
                }
                val adapterItem = rclAdapter.getItemData()[position]
                // Each item gets only the decoration for its own kind, so title and empty rows
                // receive neither.
                if (adapterItem is IpHomeType.HomeIpImage && itemDecoration == column2ItemDecoration) {
                    return true
                }

                if (adapterItem is IpHomeType.HomeIpVisual && itemDecoration == column3ItemDecoration) {
                    return true
                }

                return false
            }
        })
        itemSelect
            .addDecoration(column2ItemDecoration)
            .addDecoration(column3ItemDecoration)


        // Six spans is the smallest count that splits into both two and three equal columns.
        val layoutManager = GridLayoutManager(requireContext(), 2 * 3, RecyclerView.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                // An image takes 6 / 2 = 3 spans, a visual takes 6 / 3 = 2 spans, and the title
                // and empty rows fill the whole row. The index comes from the adapter but is read
                // from dataList, so both must hold the same items.
                return when (dataList[position]) {
                    is IpHomeType.HomeIpImage -> 6 / column2Count
                    is IpHomeType.HomeIpTitle -> 6
                    is IpHomeType.HomeIpVisual -> 6 / column3Count
                    is IpHomeType.HomeIpEmpty -> 6
                }
            }

        }
        layout.list.run {
            this.layoutManager = layoutManager
            adapter = rclAdapter
            cleanItemDecoration()
            addItemDecoration(itemSelect)
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            // runCatching turns any exception thrown by the fetch into the empty state through
            // onFailure.
            runCatching { mViewModel.getIpTypeAndPerson() }.onSuccess {
                // The empty tip appears only when both lists are null; an empty but non-null
                // listType still goes to the else branch.
                if (it.listIp == null && it.listType == null) {
                    showEmpty()
                } else {
                    dataList.run {
                        clear()

                        // The image items are added first, so the visuals always end the list,
                        // which the last-row check depends on.
                        it.listType?.forEach {
                            add(IpHomeType.HomeIpImage(it))
                        }

                        // The title row and the visuals are added only when listIp passes isValid;
                        // the title carries a placeholder Any() as its data.
                        if (it.listIp.isValid()) {
                            add(IpHomeType.HomeIpTitle(Any()))
                            it.listIp?.forEach {
                                add(IpHomeType.HomeIpVisual((it)))
                            }
                        }
                        // The adapter receives dataList itself, so later edits to dataList change
                        // what the span lookup sees.
                        rclAdapter.setItemData(this)
                    }

                }

            }.onFailure {
                showEmpty()
            }
        }
    }

    /**
     * A single HomeIpEmpty item replaces everything and takes all six spans.
     */
    private fun showEmpty() {
        dataList.run {
            clear()
            add(IpHomeType.HomeIpEmpty)
        }
        rclAdapter.setItemData(dataList)
    }

    private fun getHomeIpAdapter() =
        itemBindingAdapterBuilder<IpHomeType> {
            items.add(ItemAdapterBuilder<IpHomeType, ItemHomeIpImageBinding>().apply {
                itemType = { _, data -> data is IpHomeType.HomeIpImage }
                // The width is fixed when the holder view is created, so views created before
                // initView sets the width keep their layout width.
                itemViewCreate = { binding, _, _ ->
                    column2ItemWidth?.let { width ->
                        binding.root.maxWidth = width
                        binding.root.layoutParams.width = width
                    }
                }
                itemDataBuild = { binding, _, data ->
                    val adapterItem = data as IpHomeType.HomeIpImage
                    loadImage(
                        binding.root.context,
                        adapterItem.data.appImgUrl,
                        binding.ivVisual
                    )
                }
                itemClick = IPHomeFragmentImageClickListener(this@IPHomeFragment)
                bindingClass = ItemHomeIpImageBinding::class.java
            })

            items.add(ItemAdapterBuilder<IpHomeType, ItemHomeIpTitleBinding>().apply {
                itemType = IPHomeFragmentTitleTypeMatcher
                itemViewCreate = IPHomeFragmentTitleHolderCreator(this@IPHomeFragment)
                bindingClass = ItemHomeIpTitleBinding::class.java
            })

            items.add(ItemAdapterBuilder<IpHomeType, ItemHomeIpVisualBinding>().apply {
                itemType = IPHomeFragmentVisualTypeMatcher
                itemViewCreate = IPHomeFragmentVisualHolderCreator(this@IPHomeFragment)
                itemDataBuild = IPHomeFragmentVisualBinder
                itemClick = IPHomeFragmentVisualClickInstaller(this)
                bindingClass = ItemHomeIpVisualBinding::class.java
            })

            items.add(ItemAdapterBuilder<IpHomeType, LayoutTipsEmptyBinding>().apply {
                itemType = IPHomeFragmentEmptyTypeMatcher
                bindingClass = LayoutTipsEmptyBinding::class.java
            })
        }

    /**
     * Computes (screen − 11dp − 11dp − margin × (columns − 1) − left − right) / columns with
     * integer division. At 1080px and density 3 with three columns, a 27px margin and 15px child
     * paddings, this gives (1080 − 66 − 54 − 30) / 3 = 310px.
     */
    private fun getItemWidth(
        paddleChildLeftRight: Int,
        childPaddleRight: Int,
        itemMargin: Int,
        itemCount: Int
    ) = run {
        (ScreenUtils.getScreenWidth(Utils.getApplication()) - parentActivityPaddingStart - parentActivityPaddingEnd - itemMargin * (itemCount - 1) - paddleChildLeftRight - childPaddleRight) / itemCount
    }


    override fun initObserve() {
    }

    /**
     * A refresh reruns the whole load, clearing and rebuilding dataList.
     */
    override fun onRefreshing() {
        initData()
    }
}
