/*
 * Shows a two-column staggered grid of design templates, titled as a business card when usageType
 * is 2 or as a poster when it is 1. Pull-to-refresh, load-more and orientation switches all go
 * through requestTemplate. Each first sets paging and direction on the shared TemplateViewModel,
 * then observes getChartletTemplate and either replaces or appends the adapter's list. Tapping a
 * template opens TemplateUseDialog with its id, the usage type and the chosen direction.
 */
package com.jalvetec.design.template.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jalvetec.design.template.databinding.DActivityBusinessCardBinding
import com.jalvetec.design.template.viewmodel.TemplateViewModel
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuapublic.entity.DesignTemplate
import com.jalvetec.laihuapublic.entity.ScenesDescription
import com.jalvetec.laihuapublic.ext.configStaggeredRecyclerView
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.view.EmptyView

class BusinessCardActivity: BaseVmActivity<DActivityBusinessCardBinding, TemplateViewModel>() {

    /**
     * Written by the ARouter injector from the param_design_template_usage_type extra; initView
     * reads whatever value is set by then.
     */
    @Autowired
    @JvmField
    var usageType: Int = 2
    private val templateList = arrayListOf<DesignTemplate>()
    /**
     * Created on first access in initView and handed templateList as its starting data.
     */
    private val mTemplateListAdapter: TemplateListAdapter by lazy {
        TemplateListAdapter(templateList)
    }

    /**
     * Built on first use and attached to the adapter on the first response in requestTemplate, not
     * during setup.
     */
    private val mEmptyView by lazy {
        val emptyView = EmptyView(this)
        emptyView.setViews(com.jalvetec.laihuapublic.R.mipmap.d_ic_empty_no_data, "没有对应模板", "换一个试试吧~", null, null)
        emptyView
    }

    override fun getViewBinding() = DActivityBusinessCardBinding.inflate(layoutInflater)

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivLeft.setOnClickListener {
            finish()
        }
        // Values other than 1 and 2 leave the layout's title and the view model's direction as
        // they are. Posters hide the orientation choice, so direction is not set for them here.
        when (usageType) {
            2 -> {
                binding.tvTitle.text = "数字人名片"
                viewModel.direction = 2
            }
            1 -> {
                binding.tvTitle.text = "数字人海报"
                binding.rgRadioGroup.hide()
            }
        }
        binding.rvBusinessView.configStaggeredRecyclerView(2, getDp2PxInt(12), true, false)
        binding.rvBusinessView.adapter = mTemplateListAdapter
        // The column width is the screen width minus 36dp, halved. For example, a 1080px screen at
        // 3x density gives (1080 - 108) / 2 = 486px.
        val viewWidth = (getScreenWidth() - 36.dp2px()) / 2
        mTemplateListAdapter.viewWidth = viewWidth
        // Pull-to-refresh goes back to page 1 and replaces the whole list.
        binding.smartRefreshLayout.setOnRefreshListener {
            viewModel.pIndex = 1
            requestTemplate(true)
        }
        // Load-more requests the following page and appends its results.
        binding.smartRefreshLayout.setOnLoadMoreListener {
            viewModel.pIndex++
            requestTemplate(false)
        }
        // Switching orientation restarts paging at page 1 with the grid scrolled to the top. It
        // also invalidates item decorations so spacing is recomputed for the new list.
        binding.rgRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            viewModel.isRefresh = true
            viewModel.pIndex = 1
            binding.rvBusinessView.scrollToPosition(0)
            binding.rvBusinessView.invalidateItemDecorations()
            when (checkedId) {
                com.jalvetec.design.template.R.id.rb_portrait_button -> {
                    viewModel.direction = 2
                    requestTemplate(true)
                }
                com.jalvetec.design.template.R.id.rb_landscape_button -> {
                    viewModel.direction = 1
                    requestTemplate(true)
                }
            }
        }
        // The dialog gets direction 1 when the landscape button is checked and 2 otherwise. This
        // holds even for posters, where the radio group is hidden.
        mTemplateListAdapter.setOnItemClickListener { _, view, position ->
            val template = templateList[position]
            template?.let {
                val dialog = TemplateUseDialog.create(bundleOf(
                    "param_design_template_id" to it.id,
                    "param_design_template_usage_type" to usageType,
                    "param_design_template_direction" to (if (binding.rbLandscapeButton.isChecked) 1 else 2)
                ))
                dialog.show(supportFragmentManager, "TemplateUseDialog")
            }
        }
    }

    override fun initData() {
        requestTemplate(true)
    }

    override fun initViewModelClass(): Class<TemplateViewModel> {
        return TemplateViewModel::class.java
    }

    private fun requestTemplate(isRefresh: Boolean) {
        // Each call registers a new observer tied to this activity's lifecycle. isRefresh alone
        // decides whether the response replaces the list or is appended to it.
        viewModel.getChartletTemplate(usageType).observe(this) { response ->
            if (!mTemplateListAdapter.hasEmptyView()) mTemplateListAdapter.setEmptyView(mEmptyView)
            // A failed response counts as an empty page, so a failed refresh clears the list and
            // also stops further paging.
            val list = response.takeIf { it.isSuccess() }?.data ?: emptyList()
            val data = list.toMutableList()
            if (isRefresh) {
                mTemplateListAdapter.setList(data)
            } else {
                if (data.isNotEmpty()) {
                    // pIndex was already raised by the load-more listener before the request.
                    mTemplateListAdapter.addData(data)
                }
            }
            // An empty refresh also sets no-more-data. A non-empty refresh clears that flag again.
            if (data.isEmpty()) binding.smartRefreshLayout.setNoMoreData(true)
            else if (isRefresh) binding.smartRefreshLayout.setNoMoreData(false)
            // Only the spinner that is running gets stopped. Requests from initData and the radio
            // group start neither spinner, so both checks are false for them.
            if (binding.smartRefreshLayout.isRefreshing) binding.smartRefreshLayout.finishRefresh()
            if (binding.smartRefreshLayout.isLoading) binding.smartRefreshLayout.finishLoadMore()
        }
    }

    /**
     * Parses each template's description JSON into dWidth and dHeight, using 0 for any missing
     * size. Malformed JSON leaves that template unchanged and prints the stack trace.
     */
    private fun parseJsonDescription(templateList: List<DesignTemplate>) {
        val gson = Gson()
        templateList.forEach {
            try {
                val description = gson.fromJson(it.description, ScenesDescription::class.java)
                it.dHeight = description.height ?: 0
                it.dWidth = description.width ?: 0
            } catch (throwable: JsonSyntaxException) {
                throwable.printStackTrace()
            }
        }
    }

}
