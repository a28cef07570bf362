/*
 * Shows a bottom-sheet dialog that lists templates in a two-column grid, fed by the dialog's own
 * PPTAIHomeViewModel. When the view is created it requests the first page, and each templateList
 * emission replaces the adapter's items. Tapping a template only records it. Confirm reports its
 * elemKey through onTemplateChange and closes the dialog, while close dismisses without a
 * callback. Pull-to-refresh clears and reloads using the view model's stored categories, and
 * stopping at the end of the list loads more.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.widget.rcl.decoration.GridVerticalItemDecoration
import com.jalvetec.kt.module.ai.ppt.activity.PPTTemplateActivity
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptTemplateLayoutBinding
import com.jalvetec.kt.module.ai.ppt.vm.template.PPTAIHomeViewModel
import com.jalvetec.kt.module.entity.http.ppt.PPTTemplateEntity
import com.jalvetec.laihuabase.base.BaseBottomSheetDialogFragment
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.launch

class PPTTemplateDialogFragment : BaseBottomSheetDialogFragment<KtAiPptTemplateLayoutBinding>() {
    /**
     * Called only from confirm, and only when a template has been picked.
     */
    var onTemplateChange: ((String) -> Unit)? = null

    /**
     * Passed to the adapter builder as a getter, so it reads the current pick on each call.
     */
    var useTemplate: PPTTemplateEntity? = null
    /**
     * Constructed directly, so each dialog instance has its own view model.
     */
    private val vm = PPTAIHomeViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layout.ivClose.onClick { discard() }
        layout.tvConfirm.onClick { applySelect() }
        initRecyclerView()
        // The observer's adapter is created a line later; LiveData delivers values only once the
        // owner is STARTED, which comes after onViewCreated returns.
        initObserve()
        initAdapter()
        lifecycleScope.launch {
            initData()
        }
    }


    private suspend fun initData() {
        // All three categories are null for the first request.
        vm.getTemplateNext(null, null, null)
    }

    private fun initObserve() {
        vm.templateList.observe(this) {
            pptTemplateAdapter?.setItemData(it)
            // Both indicators are ended on every emission, since either a refresh or a load more
            // may have produced it.
            layout.smartRefreshLayout.finishRefresh()
            layout.smartRefreshLayout.finishLoadMore()
        }
    }

    private fun discard() {
        dismissAllowingStateLoss()
    }

    private fun applySelect() {
        // A local copy lets the mutable property be smart-cast to non-null.
        val template = useTemplate
        if (template != null) {
            onTemplateChange?.invoke(template.elemKey)
        }
        dismissAllowingStateLoss()
    }

    /**
     * The last list position that already triggered a load more; -1 means none yet.
     */
    private var lastVisiblyItem = -1
    /**
     * Lazy because requireActivity needs an attached fragment; it is first used in
     * initRecyclerView.
     */
    private val layoutManger: GridLayoutManager by lazy {
        GridLayoutManager(requireActivity(), 2, RecyclerView.VERTICAL, false)
    }
    private var pptTemplateAdapter: ItemBindAdapter<PPTTemplateEntity>? = null
    private fun initRecyclerView() {
        layout.rvTemplateList.layoutManager = layoutManger
        layout.rvTemplateList.addItemDecoration(
            GridVerticalItemDecoration(
                16f.getDpInt(),
                16f.getDpInt(),
                12f.getDpInt(),
                0,
                12f.getDpInt(),
                12f.getDpInt(),
            )
        )
        // The built-in load-more is off; paging comes from the scroll listener below.
        layout.smartRefreshLayout.setEnableLoadMore(false)
        layout.smartRefreshLayout.setEnableOverScrollBounce(false)
        layout.smartRefreshLayout.setOnRefreshListener {
            // Resetting lets the end of the refreshed list trigger a load more again.
            lastVisiblyItem = -1
            lifecycleScope.launchWhenCreated {
                vm.cleanPPTTemplateData()
                vm.getTemplateNext(vm.sceneType, vm.styleType, vm.colorType)
            }
        }
        // Loads more once per last position when scrolling stops at the end of the list
        layout.rvTemplateList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastVisiblePosition =
                        layoutManger.findLastVisibleItemPosition()
                    // Example: with 20 items, lastPosition is 19, so stopping at 19 loads once;
                    // later stops at 19 are skipped until the list grows. For an empty list, both
                    // the last position and the last visible position are -1 (NO_POSITION), which
                    // matches the initial marker, so nothing loads.
                    val lastPosition = pptTemplateAdapter?.itemCount?.minus(1)
                    if (lastPosition != null) {
                        if (lastVisiblePosition == lastPosition) {
                            if (lastVisiblyItem != lastPosition) {
                                lastVisiblyItem = lastPosition
                                JalvetecLogger.i("加载更多 $lastPosition ")
                                lifecycleScope.launchWhenCreated {
                                    vm.getPPTTemplateLoadMore()
                                }
                            } else {
                                JalvetecLogger.i("当前已加载更多 不继续加载 $lastPosition ")
                            }
                        }
                    }

                }
            }
        })

    }

    private fun initAdapter() {
        pptTemplateAdapter = PPTTemplateActivity.buildTemplateAdapter(
            requireActivity(),
            false,
            { useTemplate },
            { pos, item ->
                this.useTemplate = item
                // The position is ignored, and the whole list is redrawn so every item re-reads
                // useTemplate.
                pptTemplateAdapter?.notifyDataSetChanged()
            })
        layout.rvTemplateList.adapter = pptTemplateAdapter
    }
}
