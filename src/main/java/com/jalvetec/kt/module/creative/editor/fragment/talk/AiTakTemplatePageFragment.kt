/*
 * Shows AI talk templates in a paged grid with pull-to-refresh and load-more, marks one template
 * as selected and passes taps to a host callback. initView wires the adapter, a GridLayoutManager
 * and the refresh listeners, initData asks the view model for page 1, and the observer ends
 * whichever refresh or load-more is running and hands non-empty results to the adapter. The
 * mDirection string sets the span count, each cell's aspect ratio and the thumbnail decode size.
 * mSelectData is shared by the item binder, the click handler and setCurrentUseTemplate.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import android.graphics.Color
import android.util.Size
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.creative.editor.databinding.ItemAiTalkTemplateBinding
import com.jalvetec.kt.module.creative.editor.databinding.PageTemplateListBinding
import com.jalvetec.kt.module.creative.editor.vm.aitalk.AiTalkTemplateViewModel
import com.jalvetec.kt.module.entity.http.template.AiTalkTemplateData
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.laihuabase.widget.itemdecoration.CustomerSpaceGridDecoration

class AiTakTemplatePageFragment: BaseBindVMFragment<AiTalkTemplateViewModel, PageTemplateListBinding>() {


    private var mAdapter: AcrobatBindAdapter<AiTalkTemplateData>? = null
    private lateinit var mLayoutManger: GridLayoutManager

    /**
     * Compared only against the literal "Horizontal"; any other value is treated as the vertical
     * layout.
     */
    var mDirection = "Horizontal"
    private var mSelectData: String? = null

    private val mHorizontalSize = Size(1920, 1080)
    private val mVerticalSize = Size(1080, 1920)
    private val API_FIRST_PAGE_INDEX = 1
    /**
     * Starts at 1, is reset by pull-to-refresh and is bumped by load-more; requests pass true as
     * the third argument only while it is 1.
     */
    private var mPageIndex = API_FIRST_PAGE_INDEX

    /**
     * Invoked after the tapped item has become the selection and the grid has been told to redraw.
     */
    var onAiTalkTemplateSelect: ((AiTalkTemplateData) -> Unit)? = null

    override fun initVM() = AiTalkTemplateViewModel()

    override fun initView() {
        mAdapter = getAdapter()
        layout.rvTemplateList.adapter = mAdapter
        layout.rvTemplateList.addItemDecoration(CustomerSpaceGridDecoration(0, 0, 0, 14f.getDpInt()))
        mLayoutManger = GridLayoutManager(requireContext(), 2)
        // Must come after the layout manager is created, because mLayoutManger is lateinit and
        // would throw if read earlier.
        updateLayoutManger()
        layout.rvTemplateList.run {
            layoutManager = mLayoutManger
        }

        layout.refreshLayout.setOnRefreshListener {
            // Turns load-more back on, since the observer switches it off after an empty page.
            it.setEnableLoadMore(true)
            mPageIndex = API_FIRST_PAGE_INDEX
            mViewModel.loadTemplatesToView(mDirection, mPageIndex, mPageIndex == API_FIRST_PAGE_INDEX)
        }
        layout.refreshLayout.setOnLoadMoreListener {
            // Incremented before the request, so successive load-mores fetch pages 2, 3 and so on.
            mPageIndex++
            mViewModel.loadTemplatesToView(mDirection, mPageIndex, mPageIndex == API_FIRST_PAGE_INDEX)
        }
    }

    private fun updateLayoutManger() {
        val spanCount = if (mDirection == "Horizontal") 2 else 3
        mLayoutManger.spanCount = spanCount
    }

    private fun getAdapter() = AcrobatBindAdapter<AiTalkTemplateData> {
        val dsl = AcrobatBindDSL<AiTalkTemplateData, ItemAiTalkTemplateBinding>()
        dsl.showItem{d, _,binding  ->
            binding.view.run {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The ratio swaps between the two directions so that each cell follows the
                    // template orientation.
                    dimensionRatio = if (mDirection == "Horizontal") "W,9:16" else "W,16:9"
                }
            }
            // INVISIBLE rather than GONE keeps the highlight's space, so cells do not shift when
            // the selection moves.
            binding.viewSelect.visibility = if (mSelectData == d.id) View.VISIBLE else View.INVISIBLE

            binding.viewSelect.round(8f, 0, 2f, Color.parseColor("#FF4533"))

            // Thumbnails are loaded at half of the full video size
            val thumbSize = getThumbSize()
            // Horizontal gives 1920x1080, halved to 960x540; vertical gives 540x960.
            loadCommonImg(requireContext(), d.thumbnailUrl, binding.ivTemplatePreview, overrideOf = Size(thumbSize.width / 2, thumbSize.height / 2))
        }
        dsl.onClick { d, _ ->
            mSelectData = d.id
            // A full redraw is needed so that the previously selected cell also drops its
            // highlight.
            mAdapter?.notifyDataSetChanged()
            onAiTalkTemplateSelect?.invoke(d)
        }
        items.add(dsl.build().apply { bindingClass = ItemAiTalkTemplateBinding::class.java })
    }

    internal fun getThumbSize(): Size {
        return if (mDirection == "Horizontal") mHorizontalSize else mVerticalSize
    }

    override fun initData() {
        mViewModel.loadTemplatesToView(mDirection, mPageIndex, mPageIndex == API_FIRST_PAGE_INDEX)
    }

    override fun initObserve() {
        mViewModel.getTemplateObservable().observe(this) {
            // Read before finishRefresh clears the refreshing state, so the empty-result branch
            // below still knows whether this was a refresh.
            val refresh = layout.refreshLayout.isRefreshing
            if (layout.refreshLayout.isRefreshing) {
                layout.refreshLayout.finishRefresh()
            } else {
                layout.refreshLayout.finishLoadMore()
            }
            hideLoadingDialog()
            if (!it.isNullOrEmpty()) {
                mAdapter?.setData(it as ArrayList<AiTalkTemplateData>)
                mAdapter?.notifyDataSetChanged()
            } else {
                // An empty page after load-more means there is no more data, so load-more is
                // switched off; an empty refresh leaves it on.
                if (!refresh) {
                    layout.refreshLayout.setEnableLoadMore(false)
                }
            }
        }
    }

    fun setCurrentUseTemplate(aiTalkTemplateId: String?) {
        // Lets the host mark the template already in use; the grid redraws to move the highlight.
        mSelectData = aiTalkTemplateId
        mAdapter?.notifyDataSetChanged()
    }
}
