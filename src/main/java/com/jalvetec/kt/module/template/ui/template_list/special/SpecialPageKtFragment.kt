/*
 * Shows a paged grid of templates that mixes horizontal and vertical items, with placeholder
 * previews while loading and sentinel rows for the end of the list and a user-preference entry.
 * Each list from the view model is filtered to items with a video URL, regrouped by
 * ClassificationAndReorganization, and pushed into a lazily built adapter, and the observers close
 * the refresh and load-more states. A six-span grid gives horizontal items 3 spans and vertical
 * items 2, and an ItemDecorationSelector picks one of two decorations for each position.
 * Constructor options go into the saved-instance Bundle and are read back on restore, and a
 * companion flag defers initData by one main-thread post after a save.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.alignSize
import com.jalvetec.framework.utils.ext.cleanItemDecoration
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.home.TemplateType
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.template.R
import com.jalvetec.kt.module.template.data.ClassificationAndReorganization
import com.jalvetec.kt.module.template.ui.vm.SpecialTemplateViewModel
import com.jalvetec.laihuabase.widget.itemdecoration.ItemDecorationSelector
import com.jalvetec.laihuabase.widget.itemdecoration.TemplateItemDecoration
import com.jalvetec.xlog.JalvetecLogger

/**
 * Constructor arguments seed mutable fields instead of properties, so initSavedInstanceState can
 * overwrite them after recreation. isRecommend and recommendCategoryData are handed to the base
 * class.
 */
open class SpecialPageKtFragment(
    isRecommend: Boolean,
    recommendCategoryData: RecommendCategoryData? = null,
    pageSource: String = "专题落地页",
    needAddUserPreference:Boolean = false,
    isTemplateCenter:Boolean = false
) :
    SpecialPageBaseFragment(isRecommend, recommendCategoryData) {

    /**
     * No-argument form for framework re-instantiation: it starts as non-recommend with no
     * category, and the real values then come from the restored Bundle.
     */
    constructor() : this(false, null)

    internal var pageSource:String = pageSource
    private var needAddUserPreference:Boolean = needAddUserPreference
    internal var isTemplateCenter:Boolean = isTemplateCenter
    /**
     * Size of the processed list recorded when currentPage() reports 2. On later pages it is the
     * index where goUserPreference is inserted.
     */
    private var secondPageSize:Int = 0

    /**
     * Sentinel entries are matched against adapter items by contains, != and ===, so these exact
     * instances must be the ones added to the list.
     */
    internal val noMoreTemplate = TemplateData().apply {
        id = "更多"
    }

    internal val goUserPreference = TemplateData().apply {
        id = "偏好"
    }

    /**
     * True while showLoadPreview has filled the adapter with placeholders. The template and noMore
     * observers set it back to false.
     */
    internal var showPreviewLoad = false
    internal val previewDataH = TemplateData().apply {
        id = "预览-横"
    }
    internal val previewDataV = TemplateData().apply {
        id = "预览-竖"
        direction = 2
    }

    /**
     * Reads back the keys written by onSaveInstanceState. If the category JSON fails to parse, the
     * previous recommendCategoryData is kept. A missing PAGE_SOURCE gives "" rather than the
     * constructor default, and a missing PAY_TYPE gives getInt's 0 to PayType.create.
     */
    override fun initSavedInstanceState(savedInstanceState: Bundle?) {
        super.initSavedInstanceState(savedInstanceState)
        JalvetecLogger.i("onViewStateRestored")
        savedInstanceState?.run {
            isRecommend = getBoolean(KEY_IS_RECOMMEND, false)
            getString(RECOMMEND_CATEGORY_DATA)?.run {
                try {
                    recommendCategoryData = Gson().fromJson<RecommendCategoryData>(this, RecommendCategoryData::class.java)
                }catch (e:Exception){}
            }
            pageSource = getString(PAGE_SOURCE,"")
            needAddUserPreference = getBoolean(NEED_ADD_USER_PREFERENCE,false)
            isTemplateCenter = getBoolean(KEY_IS_TEMPLATE_CENTER,false)
            templateDirection = TemplateDirection.create(getInt(TEMPLATE_DIRECTION))
            payType = PayType.create(getInt(PAY_TYPE))
            JalvetecLogger.i("恢复数据  isRecommend:$isRecommend pageSource:$pageSource needAddUserPreference${needAddUserPreference} isTemplateCenter${isTemplateCenter}  data:${recommendCategoryData}")
            // Clearing the shared flag here means the next initData call loads at once instead of
            // deferring.
            HAS_SAVE_STATE = false
        }
    }

    /**
     * payType is written only when its value is non-null. It also sets the companion flag that
     * initData checks.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        JalvetecLogger.i("onSaveInstanceState")
        outState.putBoolean(KEY_IS_RECOMMEND, isRecommend)
        recommendCategoryData?.run {
            outState.putString(RECOMMEND_CATEGORY_DATA, Gson().toJson(this))
        }
        outState.putString(PAGE_SOURCE, pageSource)
        outState.putBoolean(NEED_ADD_USER_PREFERENCE,needAddUserPreference)
        outState.putBoolean(KEY_IS_TEMPLATE_CENTER,isTemplateCenter)
        outState.putInt(TEMPLATE_DIRECTION, templateDirection.direction)
        payType.value?.run {
            outState.putInt(PAY_TYPE, this)
        }
        HAS_SAVE_STATE = true
    }

    /**
     * Binds the view model to the KT template type.
     */
    override fun initVM(): SpecialTemplateViewModel {
        return SpecialTemplateViewModel(TemplateType.KT)
    }

    override fun initView() {
        super.initView()
        initRcl()
    }

    override fun initObserve() {
        super.initObserve()
        mViewModel.mTemplateDataObserver.observe(this) { list ->
            showPreviewLoad = false
            // Only templates with a non-null videoUrl are shown. The !! throws if the observer
            // receives null.
            var templates = list!!.filter {
                return@filter it.videoUrl != null
            }
            // Regroups by orientation before the page bookkeeping below, so secondPageSize counts
            // processed entries, not raw ones.
            templates = createListData(templates)
            // Example: if the processed list has 12 entries at page 2, then from page 3 on, with
            // needAddUserPreference set, goUserPreference is inserted at index 12, directly after
            // those entries.
            if (mViewModel.currentPage() == 2){
                secondPageSize = templates.size
            }else if(mViewModel.currentPage() > 2 && needAddUserPreference){
                (templates as MutableList<TemplateData>).add(secondPageSize,goUserPreference)
                JalvetecLogger.i("在第${secondPageSize}插入了一个偏好设置的数据")
            }
            // Replaces the adapter content with the processed list, which also discards any
            // placeholder previews.
            templateAdapter.setItemData(templates)
            when {
                mViewModel.firstPage() -> {
                    layout.refreshLayout.finishRefresh()
                    if(layout.rcl.scrollY == 0){
                        layout.rcl.smoothScrollBy(0, 1)
                    }
                }
                else -> {
                    layout.refreshLayout.finishLoadMore()
                }
            }
            layout.refreshLayout.finishLoadMore()
            layout.refreshLayout.finishRefresh()
            // A non-empty result turns load-more back on after an earlier setNoMoreData(true).
            if (templates.isNotEmpty()){
                layout.refreshLayout.setNoMoreData( false)
            }
            showEmptyTip(templates.isEmpty())
        }
        // Appends the end-of-list sentinel at most once. The contains check blocks duplicates, and
        // an empty list gets no footer.
        mViewModel.noMore.observe(this) {
            showPreviewLoad = false
            val data = templateAdapter.getItemData()
            if (data.isNotEmpty() && !data.contains(noMoreTemplate)) {
                data.add(noMoreTemplate)
                templateAdapter.notifyDataSetChanged()
                layout.refreshLayout.setNoMoreData(true)
            }
            layout.refreshLayout.finishLoadMore()
        }
        // On failure both refresh states are closed and the grid is emptied.
        mViewModel.loadError.observe(this) {
            layout.refreshLayout.finishLoadMore()
            layout.refreshLayout.finishRefresh()
            templateAdapter.setItemData(mutableListOf())
        }
    }

    /**
     * Two TypeMatch groups: horizontal templates with count 2 and previewDataH, and vertical ones
     * with count 3 and previewDataV. The counts equal the grid's column counts for each
     * orientation.
     */
    private fun createListData(templateList: List<TemplateData>): List<TemplateData> =
        ClassificationAndReorganization().doList(templateList,
            object : ClassificationAndReorganization.TypeMatch<TemplateData> {
                override fun isAdapter(t: TemplateData): Boolean {
                    return t.isHorizontal()
                }

                override fun sameData(): TemplateData {
                    return previewDataH
                }

                override fun typeCount(): Int {
                    return 2
                }
            },
            object : ClassificationAndReorganization.TypeMatch<TemplateData> {
                override fun isAdapter(t: TemplateData): Boolean {
                    return !t.isHorizontal()
                }

                override fun sameData(): TemplateData {
                    return previewDataV
                }

                override fun typeCount(): Int {
                    return 3
                }
            })

    /**
     * HAS_SAVE_STATE lives in the companion, so every instance of this class shares it, not each
     * fragment.
     */
    companion object{
        /**** 保存的数据 ****/
        private var HAS_SAVE_STATE = false
        private const val KEY_IS_RECOMMEND = "isRecommend"
        private const val RECOMMEND_CATEGORY_DATA = "recommendCategoryData"
        private const val PAGE_SOURCE = "pageSource"
        private const val NEED_ADD_USER_PREFERENCE = "needAddUserPreference"
        private const val KEY_IS_TEMPLATE_CENTER = "isTemplateCenter"
        private const val TEMPLATE_DIRECTION = "templateDirection"
        private const val PAY_TYPE = "payType"
    }

    /**
     * Pixel widths set by initRcl, and null before it runs.
     */
    internal var horizontalItemWidth: Int? = null
    internal var verticalItemWidth: Int? = null
    private val verticalColumnCount = 3
    private val horizontalColumnCount = 2
    /**
     * Built on first access, with this fragment and its recommend settings passed to the builder.
     */
    private val templateAdapter: ItemBindAdapter<TemplateData> by lazy {
        itemBindingAdapterBuilder(SpecialPageKtFragmentAdapterBuilder(this,isRecommend,recommendCategoryData))
    }

    /**
     * After a save, the call reposts itself to the main looper and clears the flag before
     * returning. The reposted run then takes the normal path: it shows placeholders, resets paging
     * and requests data. Exceptions in the deferred call are discarded.
     */
    override fun initData() {
        if(HAS_SAVE_STATE){
            Handler(android.os.Looper.getMainLooper()).post {
                try {
                    initData()
                }catch (e:Exception){}
            }
            HAS_SAVE_STATE = false
            return
        }
        showLoadPreview()
        mViewModel.reset()
        requestNextData()
    }

    /**
     * The arguments are not read here. It restarts paging with placeholders, the same way initData
     * does.
     */
    override fun onConfigChangeTo(templateDirection: TemplateDirection, payType: PayType) {
        showLoadPreview()
        mViewModel.reset()
        requestNextData()
    }

    private fun showLoadPreview() {
        showPreviewLoad = true
        val list = mutableListOf<TemplateData>()
        // Asks alignSize for 12 entries (3 * 2 * 2). Each entry is the preview item for the
        // current templateDirection.
        list.alignSize(verticalColumnCount * horizontalColumnCount * 2) {
            if (templateDirection == TemplateDirection.HORIZONTAL) previewDataH else previewDataV
        }
        templateAdapter.setItemData(list)
    }

    /**
     * Open so a subclass can size items from a width other than the full screen.
     */
    protected open fun parentViewScreenWidth(): Int =
        ScreenUtils.getScreenWidth(Utils.getApplication())

    /**
     * Example: width 1080, margins 48 each, item gap 48. With 2 columns: (1080 - 48 - 48 - 48) / 2
     * = 468. With 3 columns: (1080 - 96 - 96) / 3 = 296. Integer division drops any remainder.
     */
    private fun getItemWidth(
        leftMargin: Int,
        rightMargin: Int,
        itemMargin: Int,
        columnCount: Int
    ): Int {
        val sw = parentViewScreenWidth()
        val contentWidth = sw - itemMargin * (columnCount - 1) - leftMargin - rightMargin
        return contentWidth / columnCount
    }

    private fun initRcl() {
        val p_16 = getDpInt(16f)
        val p_20 = getDpInt(20f)
        val leftMargin = resources.getDimensionPixelOffset(R.dimen.template_recommend_home_left_margin)
        val rightMargin = resources.getDimensionPixelOffset(R.dimen.template_recommend_home_right_margin)
        horizontalItemWidth = getItemWidth(
            leftMargin,
            rightMargin,
            p_16, horizontalColumnCount
        )
        // The horizontal decoration passes p_16 for its fourth and fifth arguments. The vertical
        // one passes leftMargin there, and it also differs in column count, label and width.
        val horizontalTemplateItemDecoration = TemplateItemDecoration(
            leftMargin,
            rightMargin,
            p_16, p_16, p_16,
            p_20,
            horizontalColumnCount,
            "横",
            horizontalItemWidth!!
        )
        verticalItemWidth = getItemWidth(
            leftMargin,
            rightMargin,
            p_16, verticalColumnCount
        )
        val verticalTemplateItemDecoration = TemplateItemDecoration(
            leftMargin,
            rightMargin,
            p_16, leftMargin, leftMargin,
            p_20,
            verticalColumnCount,
            "竖",
            verticalItemWidth!!
        )
        //判断位置是否在内容的最后一行
        val lastRowCheck = { index: Int ->
            val data = templateAdapter.getItemData()
            if (data.contains(noMoreTemplate)) {
                // While the end-of-list footer is present, no position counts as the last content
                // row.
                false
            } else {
                // Sentinel entries are excluded when picking the last template's orientation; the
                // range uses adapter positions. last() throws if that filtered list is empty.
                val list = data.filter {
                    it != noMoreTemplate && it != goUserPreference
                }
                // Example: with 10 adapter entries and a horizontal last template, positions 8 and
                // 9 are the last row. With a vertical last template, positions 7 to 9 are.
                if (list.last().isHorizontal()) {
                    data.size - horizontalColumnCount <= index && index < data.size
                } else if (list.last().isVertical()) {
                    data.size - verticalColumnCount <= index && index < data.size
                } else false
            }
        }
        // Both decorations share one check, so it reads the adapter's current data at call time.
        verticalTemplateItemDecoration.lastRowCheck = lastRowCheck
        horizontalTemplateItemDecoration.lastRowCheck = lastRowCheck
        val dc =
            ItemDecorationSelector(object : ItemDecorationSelector.CheckPosition {
                // Each decoration applies only to positions whose item has its orientation.
                // Positions past the data's end match neither decoration.
                override fun applyToPosition(
                    itemDecoration: RecyclerView.ItemDecoration,
                    position: Int
                ): Boolean {
                    val data = templateAdapter.getItemData()
                    if (position > data.lastIndex) {
                        return false
                    }
                    val d = data[position]
                    if (d.isHorizontal()) {
                        if (itemDecoration == horizontalTemplateItemDecoration) {
                            return true
                        }
                    }
                    if (d.isVertical()) {
                        if (itemDecoration == verticalTemplateItemDecoration) {
                            return true
                        }
                    }
                    return false
                }
            })
        dc.addDecoration(horizontalTemplateItemDecoration).addDecoration(
            verticalTemplateItemDecoration
        )
        // Six spans fit both layouts: horizontal items take 3 spans (2 per row) and vertical items
        // take 2 (3 per row). The two sentinels take all 6 spans and fill a whole row.
        layout.rcl.layoutManager = GridLayoutManager(localContext, 6).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val data = templateAdapter.getItemData()[position]
                    if (data === goUserPreference || data === noMoreTemplate) {
                        return 6
                    }
                    if (data.isHorizontal()) {
                        return 3
                    }
                    return 2
                }
            }
        }
        layout.rcl.apply {
            cleanItemDecoration()
            addItemDecoration(dc)
            adapter = templateAdapter
        }
    }
}
