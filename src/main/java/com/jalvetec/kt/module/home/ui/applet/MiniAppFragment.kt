/*
 * Shows the mini-app page as four non-scrolling grids: a recent-apps row capped at six items and
 * three fixed groups taken from MiniAppItem. Every tap funnels into appClick, which may hand the
 * animation link to a creation guide and otherwise routes the link, records tracking events and
 * passes the item to the view model's top. The recent row is filled only through the view model's
 * lastApps LiveData, observed in initObserve after initData asks the view model to load it. A user
 * creation count is fetched on start and again on bus event 769, and appClick reads it when
 * deciding on the guide.
 */
package com.jalvetec.kt.module.home.ui.applet

import android.util.SizeF
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getDimenPixel
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.widget.GridItemDecoration
import com.jalvetec.kt.module.database.entity.MiniAppEntity
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.databinding.KtHomeFragmentMiniAppBinding
import com.jalvetec.kt.module.home.ui.applet.entity.MiniAppItem
import com.jalvetec.kt.module.home.ui.applet.entity.hasLargeStyle
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.laihuabase.base.AppConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.operations.sensor.trackEventStartEdit
import com.jalvetec.operations.sensor.trackEventToolType
import com.jalvetec.standard.vm.Injection

class MiniAppFragment : BaseBindVMFragment<MiniAppViewModel, KtHomeFragmentMiniAppBinding>() {
    private val linkRouter: UrlLinkRouter by lazy {
        UrlLinkRouter(this)
    }
    /**
     * For the animation link, a true result from requestAnimCreativeGuide ends the click, so
     * nothing is routed or tracked; the guide's later close arrives as bus code 262147 in
     * closeCreativeGuide. Disabled apps do nothing. Tracking and the call to top only run when
     * linkRouter.mapping reports that it handled the link.
     */
    internal val appClick: (MiniAppItem) -> Unit = { item ->
        item.miniApp?.run {
            if (this.link == ANIM_CREATIVE_LINK) {
                if (CreationRouter.service.requestAnimCreativeGuide(requireActivity(), mCreationNum, 262147, "应用页动画制作")) {
                    return@run
                }
            }
            if (!this.disable) {
                val jump = linkRouter.mapping(this.link, "source" to "应用页-${this.name}")
                if (jump) {
                    trackEventToolType("laipicAppFunctionpageClick", this.name)
                    if (this.id == MiniAppEntity.ID_DESIGN) {
                        trackEventStartEdit(this.name, "设计")
                    }
                    mViewModel.top(item)
                }
            }
        }
    }
    private lateinit var lastAdapter: ItemBindAdapter<MiniAppItem>
    /**
     * Holds Int.MAX_VALUE until requestUserCreationNum delivers a value, so appClick can run
     * before the count arrives.
     */
    private var mCreationNum = Int.MAX_VALUE

    override fun initVM(): MiniAppViewModel =
            ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))
                    .get(MiniAppViewModel::class.java)

    override fun initView() {
        // The recent row starts without data, turns large style off and passes a cap of six;
        // initObserve fills it later.
        lastAdapter = initAppRv(layout.rvLast, null, false, 6)
        val designDeepCopy = MiniAppItem.designData
        initAppRv(layout.rvDesign, designDeepCopy)
        val metaAppDeepCopy = MiniAppItem.metaData
        initAppRv(layout.rvMeta, metaAppDeepCopy)
        val ktAppDeepCopy = MiniAppItem.ktData
        initAppRv(layout.rvKt, ktAppDeepCopy)
    }

    /**
     * 初始化应用 RecyclerView
     *
     * @return 生成的适配器
     */
    private fun initAppRv(rv: RecyclerView, data: List<MiniAppItem>? = null, enableLargeStyle: Boolean = true, maxItemCount: Int? = null): ItemBindAdapter<MiniAppItem> {
        val adapter = newAppAdapter(data, enableLargeStyle, maxItemCount)
        rv.adapter = adapter
        // 15 spans divide by both 5 and 3, so a row holds three large tools or five small ones,
        // while other item types fill a whole row; vertical scrolling is off.
        val l = object : GridLayoutManager(requireContext(), 15) {
            override fun canScrollVertically(): Boolean = false
        }.apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Tool items take 5 (large) or 3 of 15 spans, other rows the full width
                    val it = adapter.getItemData().getSafeNull(position)
                    // A position with no item gives null here, fails the type check and gets the
                    // full 15 spans.
                    return if (it?.type == 1) {
                        if (enableLargeStyle && it?.miniApp?.hasLargeStyle() == true)
                            5
                        else
                            3
                    } else 15
                }
            }
        }
        rv.layoutManager = l
        val padding = getDimenPixel(R.dimen.kt_home_app_rv_padding_hor)
        rv.setPadding(padding, rv.paddingTop, padding, rv.paddingBottom)

        val longWidth = getDimenPixel(R.dimen.kt_home_app_large_item_padding)
        val shortWidth = getDimenPixel(R.dimen.kt_home_app_item_padding)

        // The callback returns a size whose width is the large or small item dimension, using the
        // same large-style test as the span lookup so spacing matches the span width; non-tool or
        // missing items get zero.
        rv.addItemDecoration(GridItemDecoration {
            val item = adapter.getItemData().getSafeNull(it)
            when (item?.type) {
                1 -> {
                    if (enableLargeStyle && item?.miniApp?.hasLargeStyle() == true) {
                        SizeF(longWidth.toFloat(), 0f)
                    } else {
                        SizeF(shortWidth.toFloat(), 0f)
                    }
                }
                else -> SizeF(0f, 0f)
            }
        })

        return adapter
    }

    /**
     * Hands the data, the item cap, the style flag and this fragment to
     * MiniAppFragmentAppAdapterBuilder.
     */
    private fun newAppAdapter(data: List<MiniAppItem>?, enableLargeStyle: Boolean = true, maxItemCount: Int? = null): ItemBindAdapter<MiniAppItem> =
            itemBindingAdapterBuilder(MiniAppFragmentAppAdapterBuilder(data, maxItemCount, enableLargeStyle, this))

    override fun initData() {
        mViewModel.initLastApps()
        requestOneWeekCreationNum()
    }

    override fun initObserve() {
        mViewModel.lastApps.observe(this) {
            // The row is shown only with two or more entries, but the adapter is updated either
            // way.
            val visible = it.size > 1
            layout.rvLast.setVisible(visible)
            lastAdapter.setItemData(it, true)
        }
    }


    override fun initFragmentConfig(config: AppConfig) {
        super.initFragmentConfig(config)
        config.applyRxBus = true
    }

    @Subscribe(
        code = 262147
    )
    /**
     * Runs on bus code 262147, the same code passed to requestAnimCreativeGuide, and opens the
     * choose-direction screen.
     */
    fun closeCreativeGuide() {
        CreativeRouter.buildChooseDirection().navigation()
    }

    @Subscribe(
        code = 769
    )
    /**
     * Called from initData and on bus code 769; each call adds another subscription to the view
     * model's disposables, and a success overwrites mCreationNum.
     */
    fun requestOneWeekCreationNum() {
        mViewModel.addDisposable(
            CreationRouter.service.requestUserCreationNum(365).subscribe({
                mCreationNum = it.data
            }, MiniAppFragmentCreationNumErrorIgnorer)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        layout.rvKt.release()
    }

    companion object {
        /**
         * Compared with each clicked app's link in appClick to pick out the animation tool.
         */
        private const val ANIM_CREATIVE_LINK = "applet/video"
    }
}
