/*
 * Shows a draggable panel where the user picks a video template from two tabs, and passes loading
 * state and the chosen template to an activity-scoped IllustrateOperateViewModel. initData builds
 * the tab strip and a ViewPager holding two list fragments. initObserve copies this fragment's
 * VideoTemplateViewModel state into the shared model, and any selection whose second flag is true
 * starts a download-and-unzip request. The close button, the confirm button and dragging the panel
 * shut all report through the shared confirm LiveData. A one-time guide overlay stays visible
 * until the first drag, and that flag is stored with SPUtils.
 */
package com.jalvetec.video.module.template.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.entity.net.TemplateClassifyBean
import com.jalvetec.video.module.template.business.VideoTemplateBusiness
import com.jalvetec.video.module.template.databinding.FragmentIllustrateTemplateSelectBinding
import com.jalvetec.video.module.template.ui.vm.IllustrateOperateViewModel
import com.jalvetec.video.module.template.ui.vm.VideoTemplateViewModel
import com.jalvetec.video.module.template.ui.widget.VerticalSmartDragView
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.xlog.JalvetecLogger
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class VideoTemplateSelectFragment :
    BaseBindVMFragment<VideoTemplateViewModel, FragmentIllustrateTemplateSelectBinding>() {

    /**
     * Shared with the host activity. initView assigns it and initObserve reads it, so initView has
     * to run first.
     */
    private lateinit var mIllustrateOperateViewModel: IllustrateOperateViewModel
    /**
     * Time of the last accepted confirm tap, used to ignore repeat taps closer than 500 ms.
     */
    private var lastClickTimestamp: Long = 0
    /**
     * Built once by initFragments; later calls return the same two page instances.
     */
    private var mFragments: ArrayList<VideoTemplateListWithTypeFragment>? = null
    /**
     * Tab categories in page order, so entry i here describes page i of mFragments.
     */
    private val list = ArrayList<TemplateClassifyBean>()
    private var mIndicatorAdapter: IndicatorAdapter? = null
    /**
     * Set only by the deleted-template fallback, so the next load-finish event shows the
     * replacement toast once.
     */
    private var mDefaultLoad = false
    /**
     * True when no ratio is known or the first value is larger than the second. For example,
     * Pair(16, 9) gives true and Pair(9, 16) gives false.
     */
    private val isHorizontalTemplate by lazy {
        val aspectRatio = IllustrateModelMgr.getTemplateAspectRatio()
        aspectRatio == null || aspectRatio.first > aspectRatio.second
    }

    /**
     * Scoped to this fragment and backed by VideoTemplateBusiness. initObserve mirrors its
     * LiveData into the shared model.
     */
    override fun initVM(): VideoTemplateViewModel {
        return ViewModelProvider(
            this,
            Injection.provideJalvetecViewModelFactory(VideoTemplateBusiness())
        )[VideoTemplateViewModel::class.java]
    }

    override fun initView() {
        // Scoped with requireActivity(), so this is the same instance the host activity holds.
        mIllustrateOperateViewModel = ViewModelProvider(
            requireActivity(),
            Injection.provideJalvetecViewModelFactory(null)
        )[IllustrateOperateViewModel::class.java]
        layout.ivClose.setOnClickListener {
            // Closing sends false on the confirm LiveData, the same cancel signal that onHide
            // sends.
            mIllustrateOperateViewModel.mIllustrateTemplateConfirmObserver.value = false
        }
        layout.tvConfirm.setOnClickListener {
            val current = System.currentTimeMillis()
            // A tap 300 ms after the last accepted tap returns here without updating the
            // timestamp, so each gap is measured from the last accepted tap.
            if (current - lastClickTimestamp < 500) {
                return@setOnClickListener
            }
            lastClickTimestamp = current
            val pair = mIllustrateOperateViewModel.mSelectedTemplateIdObserver.value
            val curTemplateId = pair?.first
            // Confirms only once a template id has been selected; otherwise it shows an error
            // toast.
            if (curTemplateId != null) {
                mIllustrateOperateViewModel.mIllustrateTemplateConfirmObserver.value = true
            } else {
                ToastUtils.show("模板数据异常")
            }
        }
        // The default is true, so the guide shows on first use until onStartDrag stores false.
        if (SPUtils.getBoolean("illustrate_module_template_selected_guide", true)) {
            layout.templateSelectedGuideContains.setVisible(true)
        }
        initListeners()
    }

    private fun initListeners() {
        layout.templateSelectedContains.setDragListener(object :
            VerticalSmartDragView.DragListener {

            override fun onStartDrag() {
                // Only a drag made while the guide is visible saves the flag; later drags skip
                // this step.
                if (layout.templateSelectedGuideContains.visibility == View.VISIBLE) {
                    SPUtils.putBoolean(
                        "illustrate_module_template_selected_guide",
                        false
                    )
                    layout.templateSelectedGuideContains.setVisible(false)
                }
            }

            override fun onDraging(moveValue: Float) {

            }

            override fun onFinishDrag() {

            }

            override fun onFull() {

            }

            // Dragging the panel fully hidden counts as a cancel.
            override fun onHide() {
                mIllustrateOperateViewModel.mIllustrateTemplateConfirmObserver.value = false
            }
        })
    }

    override fun initData() {
        // Type 2 comes before type 1 here, matching the page order in initFragments so tab i and
        // page i show the same type.
        list.add(TemplateClassifyBean(2, "竖版"))
        list.add(TemplateClassifyBean(1, "横版"))
        val commonNavigator = CommonNavigator(context)
        mIndicatorAdapter = IndicatorAdapter(list)
        commonNavigator.adapter = mIndicatorAdapter
        layout.templateTab.navigator = commonNavigator
        // Ties indicator movement to page scrolling; tapping a title sets currentItem directly in
        // IndicatorAdapter.
        ViewPagerHelper.bind(layout.templateTab, layout.viewpager)
        layout.viewpager.apply {
            adapter = MyAdapter(childFragmentManager, initFragments())
            setCurrentItem(0)
        }
    }

    private fun initFragments(): ArrayList<VideoTemplateListWithTypeFragment> {
        // Builds the two pages only on the first call, in the same type order as the tabs.
        if (mFragments == null) {
            mFragments = ArrayList()
            mFragments?.add(VideoTemplateListWithTypeFragment.getInstance(2))
            mFragments?.add(VideoTemplateListWithTypeFragment.getInstance(1))
        }
        return mFragments!!
    }

    override fun initObserve() {
        mViewModel.apply {
            // Forwards loading and error state so the activity-level model shows it.
            mUiState.observe(this@VideoTemplateSelectFragment) {
                mIllustrateOperateViewModel.mUiState.value = it
            }
            mIllustrateTemplateLoadFinishObserver.observe(this@VideoTemplateSelectFragment) {
                mIllustrateOperateViewModel.mIllustrateTemplateLoadFinishObserver.value = it
                // After a deleted-template fallback, the load-finish event shows the replacement
                // toast and clears the flag, so the toast appears once.
                if (mDefaultLoad) {
                    ToastUtils.show("加载失败，已替换为默认模板")
                    mDefaultLoad = false
                }
            }
            mIllustrateTemplateListObserver.observe(this@VideoTemplateSelectFragment) {
                // The first template returned is selected with flag true, which the
                // mSelectedTemplateIdObserver observer below turns into a download. A null or
                // empty list instead sets an error state and leaves through a back press.
                val id = it?.firstOrNull()?.id
                if (id != null) {
                    mIllustrateOperateViewModel.mSelectedTemplateIdObserver.value = Pair(id, true)
                } else {
                    mDefaultLoad = false
                    mViewModel.mUiState.value = BaseViewModel.UiState(showLoading = false, showError = "加载模板失败")
                    requireActivity().onBackPressed()
                }
            }

            mIllustrateTemplateLoadFailureObserver.observe(this@VideoTemplateSelectFragment) {
                // The deleted-template message triggers a request for a fresh list and marks
                // mDefaultLoad. Any other failure closes the screen.
                if (it == "template_already_deleted_message") {
                    requestVideoTemplateList(0, 1, direction = 2)
                    mDefaultLoad = true
                } else {
                    requireActivity().onBackPressed()
                }
            }
        }
        mIllustrateOperateViewModel.apply {
            // On confirm (true) this only records the analytics event for the selected id; a
            // cancel (false) is ignored here.
            mIllustrateTemplateConfirmObserver.observe(this@VideoTemplateSelectFragment) {
                if (it) {
                    val curTemplateId = mSelectedTemplateIdObserver.value?.first
                    if (curTemplateId != null) {
                        StatisHelper.trackEvent(
                            "useSoomVideoTemplate",
                            "soomvideo_template_id",
                            curTemplateId
                        )
                    } else {
                        ToastUtils.show("模板数据异常")
                    }
                }
            }
            mSelectedTemplateIdObserver.observe(this@VideoTemplateSelectFragment) {
                // Only pairs whose second value is true start a download, so a pair with false
                // changes the selection without fetching anything.
                if (it.second) {
                    val id = it.first
                    if (id != null) {
                        mViewModel.requestVideoTemplateDownloadAndUnzip(id)
                    }
                }
            }
        }
    }

    /**
     * Resume-only-current mode lets only the visible page reach RESUMED. getItem returns the
     * prebuilt instance rather than creating a new one.
     */
    private inner class MyAdapter(
        fragmentManager: FragmentManager,
        val data: ArrayList<VideoTemplateListWithTypeFragment>
    ) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return data[position]
        }

        override fun getCount(): Int {
            return data.size
        }
    }

    /**
     * Builds one bold title per category. Normal and selected colours are identical, so only the
     * indicator line shows which tab is selected.
     */
    private inner class IndicatorAdapter(val list: ArrayList<TemplateClassifyBean>) :
        CommonNavigatorAdapter() {
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView = SimplePagerTitleView(context)
            simplePagerTitleView.text = list[index].name
            simplePagerTitleView.normalColor = Color.parseColor("#323232")
            simplePagerTitleView.selectedColor = Color.parseColor("#323232")
            simplePagerTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            simplePagerTitleView.setOnClickListener {
                // Tapping a title moves the pager, and ViewPagerHelper then updates the indicator.
                layout.viewpager.currentItem = index
                JalvetecLogger.i("","======点击了type=${list[index].type}")
            }
            return simplePagerTitleView
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            // MODE_EXACTLY draws the line at the fixed 14 dp lineWidth whatever the title width.
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.lineHeight = 4f.getDp()
            indicator.lineWidth = 14f.getDp()
            indicator.roundRadius = 2f.getDp()
            indicator.startInterpolator = AccelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(2.0f)
            indicator.setColors(Color.parseColor("#FFFF4533"))
            return indicator
        }
    }

    /**
     * Resets the scale view to 364 dp through the drag container, but only when its measured
     * height differs. An unmeasured view reports 0, so it is reset too.
     */
    fun resetOriginalHeight() {
        if (layout.verticalScaleView.measuredHeight != 364f.getDpInt()) {
            layout.templateSelectedContains.updateScaleViewHeight(364f.getDpInt())
        }
    }

}
