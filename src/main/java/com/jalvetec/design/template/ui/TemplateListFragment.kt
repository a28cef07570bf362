/*
 * Shows a two-column, paged list of design templates for one category or one search keyword,
 * loaded through TemplateViewModel. initData copies the fragment arguments into the view model's
 * query fields. onResume starts the first load once, and pull-to-refresh, load-more, sort choices
 * and onRefresh then call getTemplate after setting viewModel.pIndex and viewModel.isRefresh. Each
 * successful page is merged into templateList, the same list the adapter was built with. A lazily
 * created TemplateSortDialog switches ordering (sort 0) or pay type (sort 1), while arrow
 * animations on the two sort headers show which panel is open.
 */
package com.jalvetec.design.template.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.design.template.bean.TemplateSortBean
import com.jalvetec.design.template.databinding.DFragmentTemplateListBinding
import com.jalvetec.design.template.viewmodel.TemplateViewModel
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.entity.DesignTemplate
import com.jalvetec.laihuapublic.ext.configStaggeredRecyclerView
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.utils.ConvertUtils
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.setEventName
import com.jalvetec.laihuapublic.utils.trackEvent
import com.jalvetec.laihuapublic.view.EmptyView

import org.json.JSONException
import org.json.JSONObject

/**
 * Built through create(bundle), and the bundle decides whether it acts as a search result list
 * (param_is_search) or a category list.
 */
class TemplateListFragment : BaseVmFragment<DFragmentTemplateListBinding, TemplateViewModel>() {
    private var isSearch: Boolean = false
    /**
     * Stays null until the first successful load, and initAdapter uses that null to choose between
     * building the adapter and only notifying it.
     */
    internal var templateListAdapter: TemplateListAdapter? = null
    /**
     * Used both for the staggered layout's columns and for dividing the screen width into item
     * widths.
     */
    val spanCount = 2
    /**
     * Backing list shared with the adapter, cleared on a refresh and appended to on load-more.
     */
    val templateList = arrayListOf<DesignTemplate>()

    // Created through the fragment class loader with an empty argument bundle
    private val sortDialog: TemplateSortDialog? by lazy {
        // The result is cached by lazy even when it is null, so a first access while no activity
        // is attached leaves the dialog null for this fragment's lifetime.
        activity?.let {
            val bundle = Bundle()
            val fragment = FragmentFactory.loadFragmentClass(it.classLoader, TemplateSortDialog::class.java.name)
                .getConstructor().newInstance()
            bundle.classLoader = fragment.javaClass.classLoader
            fragment.arguments = bundle
            fragment as TemplateSortDialog
        }
    }

    private var mSource: String? = null

    override fun initView() {
        // These lateinit animations must be loaded before showSortDialog or the dialog's onDismiss
        // can run, or those calls throw.
        arrowToUp = AnimationUtils.loadAnimation(activity, R.anim.template_arrow_to_up)
        arrowToDown = AnimationUtils.loadAnimation(activity, R.anim.template_arrow_to_down)

        // 15dp gap between the staggered columns.
        val space = ConvertUtils.dp2px(requireActivity(), 15f)
        binding.rvTemplateList.configStaggeredRecyclerView(spanCount, space, true, false)
        binding.rvTemplateList.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        // A refresh goes back to page 1 and sets isRefresh so the observer in getTemplate clears
        // the old items first.
        binding.smartRefreshLayout.setOnRefreshListener {
            viewModel.pIndex = 1
            viewModel.isRefresh = true
            getTemplate()
        }
        // Load-more keeps pIndex, which the observer already advanced after the last non-empty
        // page.
        binding.smartRefreshLayout.setOnLoadMoreListener {
            viewModel.isRefresh = false
            getTemplate()
        }
        // sortType 0 changes orderBy and any other value changes payType. Picking the value
        // already in use returns early, so no reload happens.
        sortDialog?.sortChangedListener = (object : TemplateSortDialog.SortChangedListener {
            override fun onSort(sort: TemplateSortBean, sortType: Int?) {
                if (sortType == 0) {
                    if (viewModel.orderBy == sort.sortValue) return
                    viewModel.orderBy = sort.sortValue
                    binding.tvSortComprehensive.text = sort.sortName
                } else {
                    if (viewModel.payType == sort.sortValue) return
                    viewModel.payType = sort.sortValue

                    // A null sortValue shows the default price label rather than the option's
                    // name.
                    binding.tvSortPrice.text = if (sort.sortValue == null) "价格" else sort.sortName //1收费 0免费
                }
                // Any real change in sorting restarts the list from page 1.
                viewModel.isRefresh = true
                viewModel.pIndex = 1
                getTemplate()
            }

            // Only the arrow of the panel the dialog was showing turns back down.
            override fun onDismiss() {
                if (sortDialog?.currentSort == 0) {
                    binding.ivComprehensiveArrow.startAnimation(arrowToDown)
                } else {
                    binding.ivPriceArrow.startAnimation(arrowToDown)
                }
            }

        })

        arrayOf(binding.tvSortComprehensive, binding.ivComprehensiveArrow).forEach {
            it.setOnClickListener {
                showSortDialog(0)
            }
        }
        arrayOf(binding.tvSortPrice, binding.ivPriceArrow).forEach {
            it.setOnClickListener {
                showSortDialog(1)
            }
        }
    }

    private lateinit var arrowToUp: Animation
    private lateinit var arrowToDown: Animation
    /**
     * Has three cases. Tapping the header of the open panel closes it. Tapping the other header
     * while open flips both arrows and switches the panel in place through changeSort. When
     * closed, the dialog is placed at the refresh layout's screen top and shown. For example, with
     * the ordering panel open, tapping price runs the middle case.
     */
    private fun showSortDialog(sort: Int) {
        val act = activity ?: return

        val isVisible = sortDialog?.isVisible ?: false
        if (isVisible) {
            if (sort == sortDialog?.currentSort) {
                sortDialog?.dismissByAnimation()
                return
            }
            if (sort == 0) {
                binding.ivComprehensiveArrow.startAnimation(arrowToUp)
                binding.ivPriceArrow.startAnimation(arrowToDown)
            } else {

                binding.ivComprehensiveArrow.startAnimation(arrowToDown)
                binding.ivPriceArrow.startAnimation(arrowToUp)
            }
            // currentValue lets the dialog mark the option that is now active for the chosen
            // panel.
            sortDialog?.currentValue = if (sort == 0) viewModel.orderBy else viewModel.payType
            sortDialog?.changeSort(sort)
        } else {
            if (sort == 0) {
                binding.ivComprehensiveArrow.startAnimation(arrowToUp)
            } else {
                binding.ivPriceArrow.startAnimation(arrowToUp)
            }
            val location = IntArray(2)
            // location[1] is the y position on screen, so the dialog opens just below the sort
            // header area.
            binding.smartRefreshLayout.getLocationOnScreen(location)
            sortDialog?.offsetY = location[1]
            sortDialog?.currentValue = if (sort == 0) viewModel.orderBy else viewModel.payType
            sortDialog?.currentSort = sort
            sortDialog?.show(act.supportFragmentManager, "TemplateSortDialog")
        }
    }

    /**
     * Returns the payType field, or -1 when the string is null or empty, the key is missing, or
     * the JSON cannot be parsed. For example {"payType":1} gives 1 and {"other":2} gives -1.
     */
    private fun parseExtraJson(extraJson: String?): Int {
        if (extraJson.isNullOrEmpty()) return -1
        try {
            with(JSONObject(extraJson)) {
                if (has("payType")){
                    return optInt("payType")
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return -1
    }

    override fun initData() {
        val categoryId = arguments?.getString("param_category_id")
        val categoryPID = arguments?.getString("param_category_pid")
        mSource = arguments?.getString("param_source")
        val payType = parseExtraJson(arguments?.getString("param_design_extra"))
        // -1 leaves the view model's payType untouched. Values other than 0 and 1 still get the
        // third label.
        if (payType != -1){
            viewModel.payType = payType;
            binding.tvSortPrice.text = when(payType) {
                0 -> "免费"
                1 -> "付费"
                else -> "全部"
            }
        }
        viewModel.categoryID = categoryId
        viewModel.categoryPID = categoryPID

        isSearch = arguments?.getBoolean("param_is_search") ?: false
        val keyword = arguments?.getString("param_keyword")
        viewModel.keyword = keyword
        // Search results offer no sorting, so the sort header group is hidden.
        if (isSearch) {
            binding.groupSort.gone()
        }
    }

    private fun getTemplate() {
        // Each call observes the LiveData returned for that request, with this fragment as
        // lifecycle owner.
        viewModel.getTemplate().observe(this, Observer {
            if (it.isSuccess()) {
                // On a refresh the old items go only now, after the new page has arrived, so the
                // list is not emptied while loading.
                if (viewModel.isRefresh)
                    templateList.clear()
                val size = it.data?.size ?: 0
                // pIndex only advances on a non-empty page. After page 1 returns 10 items pIndex
                // becomes 2, and an empty page 2 leaves it at 2, so the next load-more asks for
                // page 2 again.
                if (size > 0) {
                    templateList.addAll(it.data!!)
                    viewModel.pIndex++
                }
                initAdapter()
                //刷新加载更多
                if (binding.smartRefreshLayout.isRefreshing) {
                    binding.smartRefreshLayout.finishRefresh()
                }
                if (binding.smartRefreshLayout.isLoading) {
                    binding.smartRefreshLayout.finishLoadMore()
                }
                // Search tracking fires once per new query, on its first page, with that page's
                // item count.
                if (isSearch) {
                    if (viewModel.isRefresh)
                        SensorsTrackUtils.laiivaSearchResultClick("模板", size, viewModel.keyword)
                }
            } else {
                if (binding.smartRefreshLayout.isRefreshing) {
                    binding.smartRefreshLayout.finishRefresh()
                }
                if (binding.smartRefreshLayout.isLoading) {
                    binding.smartRefreshLayout.finishLoadMore()
                }
            }
        })
    }

    private fun initAdapter() {
        if (templateListAdapter == null) {
            templateListAdapter = TemplateListAdapter(templateList)
            // Item width is the screen width minus 45dp, split across the columns. On a 1080px
            // screen at 3x density, 45dp is 135px, giving (1080-135)/2 = 472px.
            val viewWidth = (getScreenWidth() - 45.dp2px()) / spanCount
            templateListAdapter?.viewWidth = viewWidth
            binding.rvTemplateList.adapter = templateListAdapter
            templateListAdapter?.setOnItemClickListener { _, view, position ->
                view.setEventName("设计模版缩略图")
                trackEvent("laipicAppLaiivaTemplateDetail")
                // createSource is set before the use dialog opens, choosing the search or the
                // category string.
                SensorsTrackUtils.createSource = getStr(if (isSearch) R.string.sensor_template_list_search_click else R.string.sensor_template_list_category_click)
                val template = templateListAdapter?.getItem(position)
                if (template != null) {
                    activity?.run {
                        val bundle = Bundle()
                        bundle.putString("param_design_template_id", template.id)
                        // Only search results tag the dialog with a source.
                        if (isSearch) bundle.putString("param_source", "搜索模板")

                        TemplateUseDialog.create(bundle).show(supportFragmentManager, "TemplateUseDialog")
                    }
                }
            }
            activity?.run {
                val emptyView = EmptyView(this)
                // Search mode and category mode show different empty-state images and texts.
                emptyView.setViews(if (isSearch) R.mipmap.d_ic_empty_no_result else R.mipmap.d_ic_empty_no_data, if (isSearch) "\n没有对应模板" else "该分类没有符合的数据", if (isSearch) "\n换个关键词试试吧~" else "换一个试试吧~", null, null)
                templateListAdapter?.setEmptyView(emptyView)
            }
            binding.rvTemplateList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // Item decorations are recomputed once scrolling stops, so the staggered
                        // spacing is redrawn for the final positions.
                        RecyclerView.SCROLL_STATE_IDLE -> binding.rvTemplateList.invalidateItemDecorations()
                        else -> {
                        }
                    }
                }
            })
        } else {
            // The adapter already holds templateList, so notifying it is enough to show the merged
            // data.
            templateListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reruns the query from page 1 with a new category or keyword. isSearch is not changed.
     */
    fun onRefresh(categoryId: String?, categoryPID: String?, keyword: String?) {
        viewModel.categoryID = categoryId
        viewModel.categoryPID = categoryPID
        viewModel.keyword = keyword
        viewModel.isRefresh = true
        viewModel.pIndex = 1
        getTemplate()
    }

    /**
     * Returns true when the back press was used to close an open sort dialog.
     */
    fun onKeyBackDown(): Boolean {
        val isShowing = sortDialog?.isVisible ?: false
        if (isShowing) {
            sortDialog?.dismissByAnimation()
        }
        return isShowing
    }

    override fun initViewModelClass(): Class<TemplateViewModel> = TemplateViewModel::class.java

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): DFragmentTemplateListBinding = DFragmentTemplateListBinding.inflate(layoutInflater)

    override fun onResume() {
        super.onResume()
        // The first-load flag is cleared even when a search has no keyword yet, so that search
        // only loads later through onRefresh.
        if (viewModel.isFirstLoad) {
            if (isSearch) {
                if (!viewModel.keyword.isNullOrEmpty())
                    getTemplate()
            } else {
                getTemplate()
            }
            viewModel.isFirstLoad = false
        }
    }

    companion object {
        /**
         * The bundle carries the param_* keys that initData reads.
         */
        fun create(bundle: Bundle): TemplateListFragment {
            val fragment = TemplateListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
