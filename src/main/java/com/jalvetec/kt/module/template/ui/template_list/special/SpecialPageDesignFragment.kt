/*
 * Shows design templates in a two-column staggered grid backed by a SpecialTemplateViewModel of
 * the DESIGN type. initData fills the list with placeholder entries, resets the view model and
 * requests the next page. The noMore and loadError observers, and the observer on the view model's
 * template data, all rewrite templateDataList through setItemData and finish the refresh or
 * load-more state. Each item's height comes from the template's picture size scaled to itemWidth.
 * A companion map keyed by category id, set when state is saved, makes the next initData wait one
 * main-looper post.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.alignSize
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.home.TemplateType
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.router.design.showTemplateDetailDialog
import com.jalvetec.kt.module.template.R
import com.jalvetec.kt.module.template.databinding.KtTemplateItemRecommendDesignBinding
import com.jalvetec.kt.module.template.ui.vm.SpecialTemplateViewModel
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.operations.sensor.trackAppHomeClick
import com.jalvetec.xlog.JalvetecLogger

class SpecialPageDesignFragment(isRecommend: Boolean = false, recommendCategoryData: RecommendCategoryData? = null):
    SpecialPageBaseFragment(isRecommend, recommendCategoryData) {

    /**
     * Appended once at the end of a non-empty list as a footer marker; the noMore observer finds
     * it again with contains.
     */
    private val noMoreTemplate = TemplateData() // 无更多占位数据
    /**
     * Fills the list while loading; onBindViewHolder compares entries with it to hide the VIP
     * background on placeholders.
     */
    private val previewData = TemplateData() // 预览数据
    private val totalColumn = 2
    companion object {
        private const val KEY_IS_RECOMMEND = "isRecommend"
        private const val RECOMMEND_CATEGORY_DATA = "recommendCategoryData"
        private const val PAY_TYPE = "payType"
        //  按分类 id 记录是否保存过实例状态
        private val hasStatusMap = mutableMapOf<Int, Boolean>()
    }

    private val templateAdapter: MAdapter by lazy { MAdapter() }
    private val templateDataList: MutableList<TemplateData> = mutableListOf()

    private val edgeLeftMargin by lazy {
        localContext.resources
            .getDimensionPixelOffset(R.dimen.template_recommend_home_left_margin)
    }
    private val edgeRightMargin by lazy {
        localContext.resources
            .getDimensionPixelOffset(R.dimen.template_recommend_home_right_margin)
    }
    // item顶部的边距
    private val itemTopMargin: Int by lazy(SpecialPageDesignFragmentItemTopMarginProvider)
    private val bottomMargin: Int by lazy(SpecialPageDesignFragmentBottomMarginProvider)
    private val itemSpace: Int by lazy(SpecialPageDesignFragmentItemSpaceProvider)


    /**
     * A category JSON that fails to parse is ignored, leaving the constructor value in place; a
     * missing pay-type key reads as 0 through getInt's default.
     */
    override fun initSavedInstanceState(savedInstanceState: Bundle?) {
        super.initSavedInstanceState(savedInstanceState)
        savedInstanceState?.let {
            isRecommend = it.getBoolean(KEY_IS_RECOMMEND, false)
            it.getString(RECOMMEND_CATEGORY_DATA)?.let { data->
                try {
                    recommendCategoryData = Gson().fromJson(data, RecommendCategoryData::class.java)
                } catch (e: Exception) {

                }
            }
            payType = PayType.create(it.getInt(PAY_TYPE))
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_RECOMMEND, isRecommend)
        recommendCategoryData?.let {
            outState.putString(RECOMMEND_CATEGORY_DATA, Gson().toJson(it))
            // Flags this category so the next initData is posted to the main looper instead of
            // loading at once.
            hasStatusMap[it.id] = true
        }
        payType.value?.let {
            outState.putInt(PAY_TYPE, it)
        } ?: kotlin.run {
            // A null pay type is saved as -1, and initSavedInstanceState passes that to
            // PayType.create.
            outState.putInt(PAY_TYPE, -1)
        }
    }

    override fun initVM(): SpecialTemplateViewModel = SpecialTemplateViewModel(TemplateType.DESIGN)

    override fun initView() {
        super.initView()
        initRcl()
    }

    override fun initObserve() {
        super.initObserve()
        mViewModel.mTemplateDataObserver.observe(this) {
            // Replaces the whole list with the emitted one rather than appending to it.
            setItemData(templateAdapter, it)
            if (mViewModel.firstPage() ) {
                layout.refreshLayout.finishRefresh()
                //  列表还在顶部时轻微滑动一下
                if(layout.rcl.scrollY == 0) {
                    // Nudges the list by one pixel while it is still at the top after the first
                    // page.
                    layout.rcl.smoothScrollBy(0, 1)
                }
            } else layout.refreshLayout.finishLoadMore()
            layout.refreshLayout.finishLoadMore()
            layout.refreshLayout.finishRefresh()
            // A non-empty page clears any earlier no-more-data flag on the refresh layout.
            if(it.isNotEmpty()) layout.refreshLayout.setNoMoreData(false)
        }
        mViewModel.noMore.observe(this) {
            //  添加一个空模板放这里，告知 最后一个模板是 footer
            if(templateDataList.isNotEmpty() && !templateDataList.contains(noMoreTemplate)) {
                templateDataList.add(noMoreTemplate)
                // Passes a copy because setItemData clears templateDataList before adding, which
                // would empty the list if the same instance were passed.
                setItemData(templateAdapter, templateDataList.toList())
                layout.refreshLayout.setNoMoreData(true)
            }
            layout.refreshLayout.finishLoadMore()//  后续的没有数据了
        }
        mViewModel.loadError.observe(this) {
            layout.refreshLayout.finishLoadMore()
            layout.refreshLayout.finishRefresh()
            if (mViewModel.firstPage()) {
                // Only a first-page failure clears the list; with loadFormWeb left true this also
                // shows the empty tip.
                setItemData(templateAdapter, mutableListOf())
            }
        }
    }

    override fun initData() {
        //  保存过状态时，推迟到下一次消息循环再加载
        recommendCategoryData?.let {
            if (hasStatusMap[it.id] == true) {
                // The posted call finds the flag already false, because the next line clears it,
                // so it goes on to load; exceptions thrown there are swallowed.
                Handler(Looper.getMainLooper()).post {
                    try {
                        initData()
                    } catch (e:Exception) { }
                }
                hasStatusMap[it.id] = false
                return
            }
        }
        showLoadPreview()
        mViewModel.reset()
        requestNextData()
    }

    /***
     * 横竖屏切换
     */
    override fun onConfigChangeTo(templateDirection: TemplateDirection, payType: PayType) {
        //  更新前，先设置为预览状态
        showLoadPreview(false)
        mViewModel.reset()
        requestNextData()
    }

    //  直接展示占位图
    private fun showLoadPreview(loadFormWeb:Boolean = true) {
        // Builds a fresh list with alignSize, given 10 and a factory that returns previewData, and
        // shows it before any real data arrives.
        mutableListOf<TemplateData>().apply {
            val size = 10//  添加，大约覆盖一屏幕的数据
            // Placeholders fetched from the web may update the empty tip; those shown on a
            // configuration change do not.
            val setSize = loadFormWeb
            alignSize(size){previewData}
            setItemData(templateAdapter, this, setSize)
        }
    }

    private fun initRcl() {
        layout.rcl.apply {
            // Two vertical spans; item heights vary, so columns fill unevenly.
            layoutManager = StaggeredGridLayoutManager(totalColumn, LinearLayout.VERTICAL).apply {
                isAutoMeasureEnabled = true//自适应Item高度
            }
            addItemDecoration(MItemDecoration())
            adapter = templateAdapter
        }
    }

    /**
     * 设置数据
     */
    private fun setItemData(adapter: MAdapter, list: List<TemplateData>, loadFormWeb:Boolean = true) {
        // The caller's list is copied into the adapter's backing list, so later changes to it do
        // not reach the adapter.
        templateDataList.clear()
        templateDataList.addAll(list)
        adapter.notifyDataSetChanged()
        if(loadFormWeb) showEmptyTip(templateDataList.isEmpty())
    }




    /**
     * getItemViewType returns the position, so every position has its own view type and holders
     * are only reused for the same index.
     */
    private inner class MAdapter : RecyclerView.Adapter<MHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
            val inflate = parent.layoutInflater
            // The view type doubles as the list index, which ties creation to the current contents
            // of templateDataList.
            val data = templateDataList[viewType]
            if (data is TemplateData) {
                val binding = KtTemplateItemRecommendDesignBinding.inflate(inflate).apply {
                    root.layoutParams =
                        RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                    setItemDataBuild(this, viewType, data)
                }
                return MHolder(binding.root, binding)
            }
            throw IllegalArgumentException()
        }

        override fun onBindViewHolder(holder: MHolder, position: Int) {
            val data = templateDataList[position]
            if (data is TemplateData) {
                // Every holder is built from KtTemplateItemRecommendDesignBinding in
                // onCreateViewHolder, so this cast matches what was stored.
                val itemBinding = holder.bind as KtTemplateItemRecommendDesignBinding
                // Layout params are reset on each bind so that setItemDataBuild recomputes the
                // height from a known starting state.
                itemBinding.root.layoutParams =
                    RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                setItemDataBuild(itemBinding, position, data)
                itemBinding.root.setOnClickListener {
                    val id = data.id
                    // Assumes the RecyclerView context is a FragmentActivity; the detail dialog
                    // opens by template id.
                    DesignRouter.showTemplateDetailDialog(context as FragmentActivity, id, "专题落地页")
                    // The tracking label uses the recommend label or, failing that, the category
                    // name, which may be empty.
                    trackAppHomeClick("作图", "作图模板-${if (isRecommend) "推荐" else recommendCategoryData?.name.orEmpty()}模板")
                }
                if (data == previewData) {
                    itemBinding.itemSpecialTemplateVipBg.setVisible(false)
                }
            }
        }

        override fun getItemCount(): Int = templateDataList.size

        /**
         * item 通用设置
         */
        private fun setItemDataBuild(bind: KtTemplateItemRecommendDesignBinding, index: Int, dataBean: TemplateData) {
            val specialDesignIv = bind.specialDesignIv
            if (dataBean !is TemplateData) {
                JalvetecLogger.i("错误的类型 ${dataBean.javaClass.simpleName}")
                return
            } else {
                setVipStatus(dataBean, itemSpecialTemplateVipBg = bind.itemSpecialTemplateVipBg, itemSpecialTemplateVipTv = bind.itemSpecialTemplateVipTv, itemSpecialTemplateCoin = bind.itemSpecialTemplateCoin)
            }
            // Every item is padded at the top by this amount, and its height includes that
            // padding.
            val topMargin = itemTopMargin
            //  如果存在宽高的话则按比例计算，不存在的话则按正方形处理
            val sizeBean = try { dataBean.getDesignPicSize() } catch (e:Exception) {null}
            val itemParam = bind.root.layoutParams
            //  计算宽度或者高度
            if(sizeBean != null && sizeBean.width != 0 && sizeBean.height != 0) {
                // For example, an itemWidth of 500 and a picture of 1000×1500 give a ratio of 0.5
                // and an image height of 750, so the item is 750 plus topMargin tall.
                val bottomRatioX = itemWidth/sizeBean.width
                val bottomHeight = (bottomRatioX * sizeBean.height).toInt()
                val itemHeight = bottomHeight + topMargin
                bind.root.setPadding(0, topMargin, 0, 0)
                // The layout is only requested again when the computed height differs from the
                // current one.
                if(itemParam.height != itemHeight) {
                    itemParam.height = itemHeight
                    bind.root.layoutParams = itemParam
                    specialDesignIv.layoutParams.height = bottomHeight
                    bind.root.requestLayout()
                }
            } else {
                //  接口没有返回宽高就直接按正方形设置
                itemParam.height = itemWidth.toInt() + topMargin
                specialDesignIv.layoutParams.height = itemWidth.toInt()
                bind.root.setPadding(0, topMargin, 0, 0)
            }

            // The same placeholder drawable is used while loading and on error, with a corner
            // radius of 1.
            loadRoundImgCenterCrop(localContext, dataBean.thumbnailUrl, specialDesignIv, radius = 1f, errorResId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder, placeResId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder)
        }

        override fun getItemViewType(position: Int): Int {
            // Gives each position a unique view type, which onCreateViewHolder relies on as an
            // index.
            return position
        }
    }

    private inner class MHolder(view: View, val bind: ViewBinding) : RecyclerView.ViewHolder(view) {}
    private inner class MItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            val layoutParams = view.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                val spanIndex = layoutParams.spanIndex
                // Span 0 gets the left edge margin plus half the spacing on its right, and span 1
                // the mirror image. With an itemSpace of 20, the two columns are 10 + 10 = 20
                // apart.
                when(spanIndex) {
                    0 -> {
                        outRect.left = edgeLeftMargin
                        outRect.right = itemSpace / 2 }
                    1 -> {
                        outRect.left = itemSpace / 2
                        outRect.right = edgeRightMargin
                    }
                }
            }
        }
    }


    //  列表半宽减掉左边距，再减掉item间距的一半
    private val itemWidth by lazy {
        (layout.rcl.measuredWidth / 2f - edgeLeftMargin - itemSpace/2f).apply {
            // Computed once, on first use, from the RecyclerView's measured width at that moment.
            // For example, a width of 1080, a left margin of 30 and a spacing of 20 give 540 − 30
            // − 10 = 500.
            JalvetecLogger.i("计算宽高: 父宽:${layout.rcl.measuredWidth} 左右间距:$edgeLeftMargin $edgeRightMargin  item间距:$itemSpace 结果:  $this")
        }
    }

}
