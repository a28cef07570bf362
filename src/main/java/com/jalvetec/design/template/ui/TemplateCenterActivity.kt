/*
 * Shows a paged, two-column staggered list of design templates under a filter header of categories
 * and tags, plus a rotating hot-word hint that opens search. initView sets up the adapter and
 * listeners, and initData loads the hot words, categories and tags. The filter header reports each
 * choice through onFilterResult, which writes the query fields into the view model, resets the
 * page to 1 and requests a refresh. Pull-to-refresh and load-more go through the same
 * requestTemplateList, which replaces or appends a page and sets the no-more-data flag. How far
 * the list has scrolled, compared with the measured header height, switches between the normal top
 * bar and a floating filter bar with a back-to-top button.
 */
package com.jalvetec.design.template.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.design.template.R
import com.jalvetec.design.template.bean.HotWord
import com.jalvetec.design.template.databinding.DActivityTemplateCenterBinding
import com.jalvetec.design.template.ui.adapter.TemplateCenterAdapter
import com.jalvetec.design.template.ui.weight.TemplateFilterLayout
import com.jalvetec.design.template.viewmodel.TemplateViewModel
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuacommon.ext.navigation
import com.jalvetec.laihuacommon.ext.navigationToVip
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.laihuapublic.entity.DesignTemplate
import com.jalvetec.laihuapublic.ext.configStaggeredRecyclerView
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.utils.ConvertUtils
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.setEventName
import com.jalvetec.laihuapublic.utils.trackEvent
import com.jalvetec.laihuapublic.view.EmptyView
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

class TemplateCenterActivity : BaseVmActivity<DActivityTemplateCenterBinding, TemplateViewModel>(),TemplateFilterLayout.OnFilterResultCallBack {

    private val mTemplateCenterAdapter : TemplateCenterAdapter by lazy(TemplateCenterActivityAdapterInitializer)
    private val mHeadFilterLayout : TemplateFilterLayout by lazy { TemplateFilterLayout(this) }
    /**
     * Attached to the adapter only when the first template response arrives, so nothing empty
     * shows before any data has loaded.
     */
    private val emptyView: EmptyView by lazy {
        EmptyView(this).apply {
            this.setViews(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_empty_no_result_min,
                "暂无符合上述条件的数据",
                "",
                null,
                null
            )
            this.setBottomPadding(200)
        }
    }

    /**
     * Stays 0 until the header has been laid out, so until then any scroll with more than one item
     * shows the floating bar.
     */
    private var mHeadFilterLayoutHeight = 0

    /**
     * Filled from the intent extra "param_source" by
     * TemplateCenterActivity$$ARouter$$Autowired.inject, which keeps the current value when the
     * extra is absent.
     */
    @JvmField
    var mSource: String? = null  //页面来源

    @JvmField
    var mSourceTemplate: String? = null

    override fun getViewBinding() = DActivityTemplateCenterBinding.inflate(layoutInflater)

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    /**
     * The callback is set before any data request, so the header can report filter choices as soon
     * as it receives categories.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mHeadFilterLayout.mOnFilterResultCallBack = this
        getIntentParams()
        val space = ConvertUtils.dp2px(this, 15f)
        // Half the screen after 45dp, which leaves room for three 15dp gaps: on a 1080px screen at
        // density 3 this is (1080-135)/2 = 472px.
        val itemWidth = (getScreenWidth()-45.dp2px())/2
        mTemplateCenterAdapter.viewWidth = itemWidth
        binding.rvTemplateList.configStaggeredRecyclerView(2, space, true, false)
        // Keeps the filter header shown alongside the empty view, so filters can still be changed
        // when a query returns nothing.
        mTemplateCenterAdapter.headerWithEmptyEnable = true
        binding.rvTemplateList.adapter = mTemplateCenterAdapter
        initListener()
    }

    /**
     * Copies the page sources into the shared SensorsTrackUtils fields before the page-view event
     * fires, then keeps the default category ids and extra JSON for requestCategoryList.
     */
    private fun getIntentParams(){
        mSource?.let {
            SensorsTrackUtils.createSource = it
        }
        mSourceTemplate?.let {
            SensorsTrackUtils.templateSource = it
        }
        SensorsTrackUtils.laipicAppTemplateCenterView()
        // The sub-category comes from "param_category_id" and the main category from
        // "param_category_pid".
        defSubCategoryId = intent?.extras?.getString("param_category_id")
        defMainCategoryId = intent?.extras?.getString("param_category_pid")
        extraJson = intent?.extras?.getString("param_design_extra")
    }

    private var defMainCategoryId : String? = null
    private var defSubCategoryId : String? = null
    private var extraJson: String? = null

    private fun initListener(){
        // The page index in the view model is always the page about to be requested: refresh sets
        // it to 1, and load-more adds one before the request.
        binding.smartRefreshLayout.setOnRefreshListener {
            viewModel.pIndex = 1
            requestTemplateList(true)
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            viewModel.pIndex += 1
            requestTemplateList(false)
        }
        binding.vSearckBgLayout.run {
            setOnClickListener {
                // A holder for the search keyword that stays null while the flipper has no hot
                // words.
                val hotWorkName = AtomicReference<String?>()
                if (binding.vf.childCount > 0){
                    // The child currently on screen, which is the hot word passed to the search
                    // page; every child is a TextView added in initHotWorkView.
                    val view = binding.vf.getChildAt(binding.vf.displayedChild)
                    hotWorkName.set((view as TextView).text.toString())
                }
                val postcard = ARouter.getInstance()
                    .build("/design_template/TemplateSearchActivity")
                TemplateCenterActivitySearchKeywordFiller(hotWorkName).invoke(postcard)
                postcard.navigation()
            }
        }
        binding.ivTemplatVip.setOnClickListener {
            navigationToVip("模板中心VIP")
        }
        binding.ivTemplateSearch.setOnClickListener {
            navigation("/design_template/TemplateSearchActivity")
        }
        binding.rvTemplateList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // When the list holds no more than one item, the bars keep their current state.
                if (mTemplateCenterAdapter.itemCount > 1) {
                    // The threshold is the header height plus 48dp, so the floating bar appears
                    // only once the header has scrolled out of view.
                    if (recyclerView.computeVerticalScrollOffset() >= mHeadFilterLayoutHeight) {
                        binding.layoutCelLayout.show()
                        binding.gpNoneMode.show()
                        binding.gpNormalMode.hide()
                        binding.ivToTop.show()
                    } else {
                        binding.layoutCelLayout.hide()
                        binding.gpNoneMode.hide()
                        binding.gpNormalMode.show()
                        binding.ivToTop.hide()
                    }
                }
            }
        })
        binding.ivBack.setOnClickListener {
            finish()
        }
        mTemplateCenterAdapter.setOnItemClickListener { _, view,position ->
            view.setEventName("设计模版缩略图")
            trackEvent("laipicAppLaiivaTemplateDetail")
            //神策
            SensorsTrackUtils.createSource = getStr(com.jalvetec.laihuapublic.R.string.sensor_template_list_category_click)
            mTemplateCenterAdapter.getItem(position)?.let {
                val bundle = Bundle()
                bundle.putString("param_design_template_id",it.id)
                // Falls back to the default click label when mSourceTemplate is null or empty.
                bundle.putString("param_source",if (mSourceTemplate.isNullOrEmpty()) "模板中心-点击模板" else mSourceTemplate)
                TemplateUseDialog.create(bundle).show(this@TemplateCenterActivity.supportFragmentManager,"TemplateUseDialog")
            }
        }
        binding.ivToTop.setOnClickListener {
            binding.rvTemplateList.scrollToPosition(0)
        }
    }



    override fun initData(){
        getHotWork()
        requestCategoryList()
    }

    /**
     * Each hot word becomes one flipper page. Pages are added to any that already exist.
     */
    private fun initHotWorkView(hotWork : List<HotWord>){
        for (hot in hotWork) {
            val textView = LayoutInflater.from(this)
                .inflate(R.layout.d_item_flipper_hot_word, null) as TextView
            textView.text = hot.name
            binding.vf.addView(textView)
        }
    }

    private fun requestCategoryList(){
        viewModel.getCategory().observe(this){
            if (it.isSuccess()){
                val data = it.data
                if (!data.isNullOrEmpty()){
                    // The header is added only when category data is non-empty, so a failed or
                    // empty response leaves the list without filters.
                    mTemplateCenterAdapter.addHeaderView(mHeadFilterLayout,0)
                    mHeadFilterLayout.setCategoryData(data as MutableList<CategoryBean>,defMainCategoryId,defSubCategoryId, extraJson)
                    // Height is still 0 before layout, so it is read after the next layout pass: a
                    // 600px header at density 3 gives 600 + 144 = 744.
                    mHeadFilterLayout.post {
                        mHeadFilterLayoutHeight = mHeadFilterLayout.height + 48.dp2px()
                    }
                }
            }
        }

        // Tags load on their own; a failed or empty response leaves the header's tags unset.
        viewModel.getTemplateTag().observe(this){
            if (it.isSuccess()){
                val data = it.data
                if (!data.isNullOrEmpty()){
                    mHeadFilterLayout.setTagData(data as MutableList<CategoryBean>)
                }
            }
        }
    }

    /**
     * A failed response counts as an empty page. For example, if load-more asks for page 3 and
     * gets nothing, nothing is appended and load-more stops.
     */
    private fun requestTemplateList(isRefresh : Boolean){
        viewModel.getTemplate().observe(this){
            if (!mTemplateCenterAdapter.hasEmptyView()){
                mTemplateCenterAdapter.setEmptyView(emptyView)
            }
            val templateList = if (it.isSuccess()) it.data ?: listOf() else listOf()
            val list: MutableList<DesignTemplate> = templateList.toMutableList()
            if (isRefresh){
                mTemplateCenterAdapter.run {
                    setList(list)
                }
            }else if (list.isNotEmpty()){
                mTemplateCenterAdapter.addData(list)
            }
            // An empty page, on refresh or load-more, stops further load-more; a non-empty
            // refresh (a pull or a filter change) clears that again.
            if (list.isEmpty()){
                binding.smartRefreshLayout.setNoMoreData(true)
            } else if (isRefresh) {
                binding.smartRefreshLayout.setNoMoreData(false)
            }
            // A refresh triggered by a filter change starts neither indicator, so each one is
            // finished only if it is running.
            if (binding.smartRefreshLayout.isRefreshing){
                binding.smartRefreshLayout.finishRefresh()
            }
            if (binding.smartRefreshLayout.isLoading){
                binding.smartRefreshLayout.finishLoadMore()
            }
        }
    }

    /**
     * All query fields are replaced together, so a filter left unset by the header becomes null,
     * not its old value.
     */
    override fun onFilterResult(
        category: String?,
        subCategory: String?,
        payType: Int?,
        orderBy: Int?,
        tags: String?,
        filterName: HashMap<String, String>
    ) {
        viewModel.categoryPID = category
        viewModel.categoryID = subCategory
        viewModel.payType = payType
        viewModel.orderBy = orderBy
        viewModel.tag = tags
        viewModel.pIndex = 1

        requestTemplateList(true)
        updateFloatFilterBarInfo(filterName)
    }

    private fun updateFloatFilterBarInfo(filterName: HashMap<String, String>){
        binding.tvTitleCategory.text = filterName["category"]
        // A missing key shows up as the text "null" in the string template.
        binding.tvFilterContent.text = "${filterName["subcategory"]}·${filterName["orderName"]}·${filterName["payType"]}"
    }

    private fun getHotWork(){
        viewModel.getHotWord(1).observe(this){
            if (it.isSuccess()){
                val data = it.data
                if (!data.isNullOrEmpty()){
                    initHotWorkView(data)
                }
            }
        }
    }

    /**
     * Stops the hot-word flipper when the page is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.vf.stopFlipping()
    }

    override fun initViewModelClass(): Class<TemplateViewModel> = TemplateViewModel::class.java

}
