/*
 * Lets the user pick one template from a refreshable, pageable grid and then start generating
 * either an animation video (createType 0) or a PPT (createType 1) from markdown outline text
 * passed in by the launcher. initData asks the view model for the first page and the type list,
 * then builds the filter bar on the main thread. The templateList observer feeds the adapter, and
 * the Next button validates the outline and the selection before launching its coroutine. Both
 * view models' loading states drive one loading dialog. A true purchase result re-checks the same
 * inputs and routes to the generation screen with the selected template's key.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.content.Context
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.widget.rcl.decoration.GridVerticalItemDecoration
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptActivityTemplateBinding
import com.jalvetec.kt.module.ai.ppt.vm.AIPointHelpViewModel
import com.jalvetec.kt.module.ai.ppt.vm.template.BaseAIHomeViewModel
import com.jalvetec.kt.module.ai.ppt.vm.template.PPTAIHomeViewModel
import com.jalvetec.kt.module.ai.ppt.widget.PPTTemplateFilterLayout
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.PPTEditEntity
import com.jalvetec.kt.module.entity.http.ppt.BaseAiTemplateEntity
import com.jalvetec.kt.module.entity.http.ppt.PPTTemplateEntity
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity
import com.jalvetec.kt.module.router.ppt.PPTRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PPTTemplateActivity : BasePPTActivity<BaseAIHomeViewModel<PPTTemplateEntity>, KtAiPptActivityTemplateBinding>() {
    @JvmField
    @Autowired(name = "markDownText")
    var mkData: String? = null

     /**
      * 0 titles the page for animation video and shows template names; 1 titles it for PPT and
      * hides them; any other value leaves the title and button text unchanged.
      */
     @JvmField
     @Autowired(name = "type")
     var createType = 0
     private lateinit var pptTemplateAdapter: ItemBindAdapter<PPTTemplateEntity>
     /**
      * The single selected template, which stays null until the user taps one; until then the Next
      * button stays at 0.3 alpha.
      */
     private var pptTemplateData: PPTTemplateEntity? = null
     internal var pptTypeData: PPTTypeEntity? = null
     internal val aiPointHelpViewModel = AIPointHelpViewModel("PPT 模板选择页面")
     private val nextTimeShield = TimeShield()

     override fun initVM(): BaseAIHomeViewModel<PPTTemplateEntity> {
        return PPTAIHomeViewModel()
     }

     override fun initView() {
        layout.pptTemplateNext.alpha = 0.3f
        // Selection is read through a lambda, so items bound later see the current choice; tapping
        // the already-selected item changes nothing, so there is no deselection.
        pptTemplateAdapter = buildTemplateAdapter(this, createType == 0, {
            pptTemplateData
        }) { _: Int, data: PPTTemplateEntity ->
            if (pptTemplateData != data) {
                pptTemplateData = data
                // A full refresh lets both the previously selected and the newly selected item
                // redraw their highlight.
                pptTemplateAdapter.notifyDataSetChanged()
                layout.pptTemplateNext.alpha = 1f
            }
        }
        layout.pptTemplateRcl.adapter = pptTemplateAdapter
        layout.pptTemplateRcl.addItemDecoration(GridVerticalItemDecoration(16f.getDpInt(), 16f.getDpInt(), 12f.getDpInt(), 12f.getDpInt(), 12f.getDpInt(), 22f.getDpInt()))
        // Posting delays this until after layout, so the filter's top section already has a
        // measured height to use as the list's top margin.
        layout.pptTemplateRcl.post {
            layout.pptTemplateRcl.layoutParams = (layout.pptTemplateRcl.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = layout.pptTemplateFilter.getTopLayoutMeasureHeight()
            }
        }
        layout.pptTemplateFilter.changeShowStyle(PPTTemplateFilterLayout.ShowStyle.SHOW_PARST)
        layout.pptTemplateBack.setOnClickListener {
            finish()
        }
        when (createType) {
            0 -> {
                // 创建视频
                layout.pptTemplateTitle.text = "选择动画主题"
                layout.pptTemplateNext.text = "生成动画视频"
            }
            1 -> {
                // 创建PPT
                layout.pptTemplateNext.text = "生成PPT"
                layout.pptTemplateTitle.text = "选择PPT主题"
            }
        }
        layout.pptTemplateNext.setOnClickListener {
            // newShield is called before the checks below, so even a tap that fails them starts a
            // new 1000 window.
            if (nextTimeShield.inShield(1000)) {
                return@setOnClickListener
            }
            nextTimeShield.newShield()
            // Local copies pin both values for the checks and let them smart-cast to non-null.
            val mkData = mkData
            val pptTemplateData = pptTemplateData
            if (mkData.isNullOrBlank()) {
                Toast.makeText(Utils.application, "没有大纲数据", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (pptTemplateData == null) {
                Toast.makeText(Utils.application, "请选择模板", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // launchWhenCreated suspends the block while the lifecycle is below CREATED.
            lifecycleScope.launchWhenCreated(PPTTemplateActivityInitViewClosure5x1(this))
        }

        // The refresh and load-more indicators are not stopped here; the templateList observer
        // stops both.
        layout.pptTemplateRefresh.setOnRefreshListener {
            lifecycleScope.launchWhenCreated(PPTTemplateActivityTemplateRefresher(this))
        }
        layout.pptTemplateRefresh.setOnLoadMoreListener {
            lifecycleScope.launchWhenCreated(PPTTemplateActivityTemplateLoadMore(this))
        }
    }

    override fun initData() {
        // The first page is requested with every filter null, and the type list is fetched after
        // it; only then is the filter set up, on the main thread.
        lifecycleScope.launchWhenCreated {
            mViewModel.getTemplateNext(null, null, null)
            val pptType = mViewModel.getPPTType()
            withContext(Dispatchers.Main, PPTTemplateActivityFilterSetup(pptType, this@PPTTemplateActivity))
        }
    }

    override fun initObserve() {
        // Every emission replaces the adapter's whole item list and ends both pull indicators,
        // whichever one started; an empty list shows the no-data view.
        mViewModel.templateList.observe(this) {
            pptTemplateAdapter.setItemData(it)
            layout.pptTemplateRefresh.finishRefresh()
            layout.pptTemplateRefresh.finishLoadMore()
            layout.pptTemplateNodata.setVisible(it.isEmpty())
        }
        mViewModel.mUiState.observe(this) {
            if (it.showLoading) {
                showLoadingDialog(it.msg)
            } else {
                dismissLoadingDialog()
            }
        }

        // This shares one dialog with mViewModel, so whichever model emits last decides whether it
        // is shown.
        aiPointHelpViewModel.mUiState.observe(this) {
            if (it.showLoading) {
                showLoadingDialog(it.msg)
            } else {
                dismissLoadingDialog()
            }
        }
        // If mPayResultObserver is null, no observer is registered.
        aiPointHelpViewModel.mPayResultObserver?.observe(this) {
            lifecycleScope.launchWhenCreated(PPTTemplateActivityInitObserveClosure4x1(this, it))
        }
        aiPointHelpViewModel.mBuyTemplateObserver.observe(this) {
            // Only a true value proceeds; the outline and selection are checked again because
            // either may have changed since Next was pressed.
            if (it!!) {
                val mkData = mkData
                val entity = pptTemplateData
                if (mkData.isNullOrBlank()) {
                    Toast.makeText(Utils.application, "没有大纲数据", Toast.LENGTH_SHORT).show()
                    return@observe
                }
                if (entity == null) {
                    Toast.makeText(Utils.application, "请选择模板", Toast.LENGTH_SHORT).show()
                    return@observe
                }
                val chapters = PPTEditEntity.parseMarkdownText(mkData)
                // The first parsed chapter supplies the cover title; an outline that parses to no
                // chapters gets "未命名作品" instead.
                val pptCover = if (chapters.isNotEmpty()) {
                    chapters[0].pptCover
                } else {
                    "未命名作品"
                }
                PPTRouter.startGeneratePPTActivity(
                    entity.elemKey,
                    pptCover,
                    mkData,
                    createType
                )
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        aiPointHelpViewModel.onRestartActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        aiPointHelpViewModel.onDestroy()
    }

    companion object {
        /**
         * Generic over BaseAiTemplateEntity, so any template type can reuse the same item layout;
         * showName toggles the name row, and selectData is queried for the current selection.
         */
        fun <DATA : BaseAiTemplateEntity> buildTemplateAdapter(
            context: Context,
            showName: Boolean,
            selectData: () -> DATA?,
            onItemClickEvent: (position: Int, data: DATA) -> Unit
        ): ItemBindAdapter<DATA> {
            return itemBindingAdapterBuilder(
                PPTTemplateActivityTemplateItemBuilder(
                    showName,
                    context,
                    selectData,
                    onItemClickEvent
                )
            )
        }

        /**
         * Held in the companion, so a single TimeShield is shared by every instance of this
         * activity in the process.
         */
        internal val timeShield = TimeShield()
    }
}
