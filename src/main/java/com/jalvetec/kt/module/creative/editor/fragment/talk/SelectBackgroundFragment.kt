/*
 * Lets the user pick a background image and a blur percentage in either a horizontal (16:9) or a
 * vertical (9:16) layout. Two adapters, one per direction, show the same list from BgViewModel's
 * backgroundObservable, with a placeholder item first that opens an image picker at the matching
 * ratio. showTemplateType swaps the grid, adapter and spacing, then asks the view model to switch
 * lists. Picks and seekbar moves go out through changeBg and changeValue, while
 * updateBgInfoNotCallBack sets the shown state without firing them.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.utils.ext.cleanItemDecoration
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.widget.rcl.decoration.GridVerticalItemDecoration
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.FragmentSelectBackgroundBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemTalkBgBinding
import com.jalvetec.kt.module.creative.editor.fragment.talk.vm.BgViewModel
import com.jalvetec.kt.module.entity.http.aitalk.TalkBackgroundBean
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.media_selector.IMGVIDSelectSucResult
import com.jalvetec.kt.module.router.media_selector.ImageProvider
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.laihuabase.widget.AdsorbProgressView
import com.jalvetec.xlog.JalvetecLogger

class SelectBackgroundFragment : BaseBindVMFragment<BgViewModel, FragmentSelectBackgroundBinding>() {

    var changeBg: ((String) -> Unit)? = null
    var changeValue: ((Float) -> Unit)? = null

    /**
     * Notifies both adapters, not only the visible one, so both lists rebind with the new URL when
     * the user switches direction.
     */
    var currentSelectBgUrl: String? = null
        set(value) {
            field = value
            adapterH.notifyDataSetChanged()
            adapterV.notifyDataSetChanged()
        }

    var fragmentClose: (() -> Unit)? = null
    var fragmentConfirm: (() -> Unit)? = null

    /**
     * Set only by showTemplateType and read by refresh and load-more, so paging before any
     * showTemplateType call queries "Horizontal".
     */
    private var direction = "Horizontal"
    /**
     * firstData is declared below, but getAdapter only reads it inside item lambdas that run after
     * construction.
     */
    private val adapterH = getAdapter("Horizontal")
    private val adapterV = getAdapter("Vertical")

    // Placeholder entry shown first in the list as the "add background" item
    internal val firstData = TalkBackgroundBean()


    override fun initVM() = BgViewModel()


    override fun initView() {
    }

    override fun initData() {
    }

    override fun initObserve() {
        // Each emission is copied into a new list with firstData inserted at index 0, so the
        // placeholder always comes first and both adapters get the same list. A null emission
        // leaves the adapters unchanged but still ends any refresh or load-more animation.
        mViewModel.backgroundObservable.observe(this) {
            it?.let {
                val list = ArrayList<TalkBackgroundBean>()
                list.addAll(it)
                list.add(0, firstData)
                adapterH.setItemData(list)
                adapterV.setItemData(list)
            }
            layout.selectBackgroundRefresh.finishRefresh()
            layout.selectBackgroundRefresh.finishLoadMore()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Listeners are attached only after super.onCreateView returns, since they all go through
        // layout.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        layout.fragmentSelectBackgroundSeekbar.setOnSlideProgressChangeListener(object :
            AdsorbProgressView.OnSlideProgressChangeListener {
            override fun onStartTrackingTouch(progress: Int) {}

            override fun onProgressChanged(progress: Int) {
                JalvetecLogger.i("fragmentSelectBackgroundSeekbar progress:$progress")
                // Progress becomes a fraction for the callback, e.g. 40 gives 0.4, while the label
                // shows "40%".
                changeValue?.invoke(progress / 100f)
                layout.selectBackgroundBlurValue.text = "$progress%"
            }

            override fun onStopTrackingTouch(progress: Int) {
            }
        })
        layout.fragmentSelectBackgroundTitleBg.run {
            setTab("横版背景")
            selectTab(0)
            confirm = {
                fragmentConfirm?.invoke()
            }
            close = {
                fragmentClose?.invoke()
            }
        }
        // Refresh clears the view model's paging state and then reloads page 1 for the current
        // direction.
        layout.selectBackgroundRefresh.setOnRefreshListener {
            mViewModel.reset()
            mViewModel.getBackgroundList(1, direction)
        }
        layout.selectBackgroundRefresh.setOnLoadMoreListener {
            mViewModel.loadNext(direction)
        }
        return view
    }

    /**
     * "Vertical" gives a 3-column grid and "Horizontal" a 2-column grid. Any other string changes
     * neither the grid nor the adapter but is still stored and sent to bgListChangeTo. It needs an
     * attached context and a created view.
     */
    fun showTemplateType(direction: String) {
        this.direction = direction
        val bgItemMarginLeft = requireContext().resources.getDimensionPixelOffset(R.dimen.ai_talk_margin_left)
        val bgItemMarginRight = requireContext().resources.getDimensionPixelOffset(R.dimen.ai_talk_margin_right)

        when (direction) {
            "Vertical" -> {
                layout.fragmentSelectBackgroundTitleBg.changeTabText(0, "竖版背景")
                layout.selectBackgroundRv.layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
                layout.selectBackgroundRv.adapter = adapterV
                // Clearing first keeps repeated calls from stacking the margins of earlier
                // decorations.
                layout.selectBackgroundRv.cleanItemDecoration()
                layout.selectBackgroundRv.addItemDecoration(
                    GridVerticalItemDecoration(
                        bgItemMarginLeft,
                        bgItemMarginRight,
                        15f.dpInt,
                        10f.dpInt,
                        16f.dpInt,
                        20f.dpInt
                    )
                )
            }
            "Horizontal" -> {
                layout.fragmentSelectBackgroundTitleBg.changeTabText(0, "横版背景")
                layout.selectBackgroundRv.layoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
                layout.selectBackgroundRv.adapter = adapterH
                layout.selectBackgroundRv.cleanItemDecoration()
                layout.selectBackgroundRv.addItemDecoration(
                    GridVerticalItemDecoration(
                        bgItemMarginLeft,
                        bgItemMarginRight,
                        15f.dpInt,
                        10f.dpInt,
                        16f.dpInt,
                        20f.dpInt
                    )
                )
            }
        }

        mViewModel.bgListChangeTo(direction)
    }

    /**
     * Each adapter has two item types, the placeholder and normal backgrounds. The direction
     * argument fixes both the picker's crop ratio and the image's aspect ratio for this adapter.
     */
    fun getAdapter(direction: String): ItemBindAdapter<TalkBackgroundBean> = itemBindingAdapterBuilder<TalkBackgroundBean> {
        setItemDSLBuild<ItemTalkBgBinding> {
            // The placeholder shows its add icon and tip but never the selection mark.
            setItemViewCreate { bind, _, _ ->
                bind.bgAdd.setVisible(true)
                bind.bgAddTip.setVisible(true)
                setRatio(bind, direction)
                bind.bgSelect.setVisible(false)
            }
            // An item uses this layout when it equals firstData.
            setItemType { _, data ->
                data == firstData
            }
            setItemClick { _, _, _ ->

                val width: Int
                val height: Int

                // "Horizontal" asks the picker for a 16:9 crop, and any other value asks for 9:16.
                if (direction == "Horizontal") {
                    width = 16
                    height = 9
                } else {
                    width = 9
                    height = 16
                }
                (ARouterManager.provider("/kt_img_vid_selector/image_provider") as ImageProvider).goSelImageRatio(
                    requireActivity(), width, height, object : IMGVIDSelectSucResult() {
                        override fun onSelectResult(localMedias: List<LocalMedia?>?) {
                    // A null or empty result returns without changing anything. Otherwise the
                    // first media's availablePath becomes the current selection, which rebinds
                    // both adapters, and is then passed to changeBg.
                    val media = localMedias?.firstOrNull() ?: return
                            if (localMedias.isValid()) {
                                val url = media.availablePath
                                currentSelectBgUrl = url
                                changeBg?.invoke(url!!)
                            }
                        }
                    })
            }
        }
        setItemDSLBuild<ItemTalkBgBinding> {
            // Normal items are matched, created, bound and clicked by helper objects that receive
            // this fragment, so they can read currentSelectBgUrl and firstData.
            setItemType(SelectBackgroundFragmentNormalItemMatcher(this@SelectBackgroundFragment))
            setItemViewCreate(SelectBackgroundFragmentNormalItemViewCreator(this@SelectBackgroundFragment, direction))
            setItemDataBuild(SelectBackgroundFragmentNormalItemBinder(this@SelectBackgroundFragment))
            setItemClick(SelectBackgroundFragmentNormalItemClickListener(this@SelectBackgroundFragment))
        }
    }

    internal fun setRatio(bind: ItemTalkBgBinding, direction: String) {
        // In ConstraintLayout, a "h," prefix sizes the height from the width, so a 16:9 image 320
        // px wide is 180 px tall.
        val ratio = if (direction == "Vertical") {
            "h,9:16"
        } else {
            "h,16:9"
        }
        bind.bgIv.run {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = ratio
            }
        }
    }

    /**
     * Sets the selection and the blur display without invoking changeBg or changeValue. Blur is
     * truncated, e.g. 37.8 shows as 37 and null as 0, and the seekbar is given false as its second
     * argument.
     */
    fun updateBgInfoNotCallBack(url: String?, blur: Float?) {
        currentSelectBgUrl = url
        val value: Int = blur?.toInt() ?: 0
        layout.fragmentSelectBackgroundSeekbar.setProgress(value, false)
        layout.selectBackgroundBlurValue.text = "$value%"
    }

}
