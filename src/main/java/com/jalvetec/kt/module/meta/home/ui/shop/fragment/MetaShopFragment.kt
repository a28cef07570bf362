/*
 * Shows a shop home screen with a banner carousel, two action buttons and a one-page pager, all
 * inside a MotionLayout with pull-to-refresh. init sets up the banner, the motion and refresh
 * behaviour and the pager in that order, then runs the first load; each pull runs the same load
 * again. A load asks the view model for banners, which the observer passes into the banner
 * adapter, and sends code 65825 on RxBus. The refresh spinner stops either when code 65829 arrives
 * on the main thread or through the 5000 ms TakeLast fallback.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.TakeLast
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaShopHomeFragmentBinding
import com.jalvetec.kt.module.meta.home.ui.shop.adapter.MetaShopFragmentStateAdapter
import com.jalvetec.kt.module.meta.home.ui.shop.dialog.AiReportTemplateDirectionDialog
import com.jalvetec.kt.module.meta.home.ui.shop.vm.MetaShopViewModel
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.kt.module.router.design.startMetaReport
import com.jalvetec.kt.module.router.design.startTPMain
import com.jalvetec.laihuabase.viewbinding.AbsBindFragment
import com.jalvetec.laihuabase.widget.banner.BannerCommonViewHolder
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.operations.sensor.trackAvatarMallClick

class MetaShopFragment : AbsBindFragment<KtMetaShopHomeFragmentBinding>(), View.OnClickListener {

    private val vmMetaShop: MetaShopViewModel by viewModels()

    /**
     * Lazy, so the router is built with this fragment only when a banner item is first clicked.
     */
    private val linkRouter by lazy { UrlLinkRouter(this) }

    /**
     * Shared by the refresh listener, which passes it a block on each pull, and onDestroy, which
     * calls exit on it.
     */
    private val refreshAutoFinish = TakeLast()

    companion object {
        const val TYPE_L_MAN = 0
    }

    override fun init(savedInstanceState: Bundle?) {
        initBanner()
        initToolbarScrollLayout()
        initContentViewPager()
        loadMetaShopData()
    }

    private fun initContentViewPager() {
        val titles = arrayListOf<String>("数字人")
        val fragments = mutableListOf<Fragment>()
        fragments.add(fragMan)
        layout.vpContainer.adapter =
            MetaShopFragmentStateAdapter(childFragmentManager, titles, fragments)
        layout.vpContainer.offscreenPageLimit = 1
        // TYPE_L_MAN is 0, which is the only page in titles/fragments. Adding tabs requires keeping
        // these indices in the same order as the lists.
        switchFragment(TYPE_L_MAN)
    }

    private fun initToolbarScrollLayout() {
        layout.groupBtnLayout.btnReport.setOnClickListener(this)
        layout.groupBtnLayout.btnImgTalk.setOnClickListener(this)
        layout.refreshLayout.setEnableLoadMore(false)
        layout.refreshLayout.setEnableOverScrollBounce(false)
        // While any transition runs, the banner pauses and refresh is off. Only settling at
        // R.id.start resumes autoplay and turns refresh back on, so a pull works only in the start
        // state. R.id.end and any other state leave refresh off.
        layout.constraintLayout.setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                layout.itemBanner.pause()
                layout.refreshLayout.setEnableRefresh(false)
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                when (currentId) {
                    R.id.end ->  layout.refreshLayout.setEnableRefresh(false)
                    R.id.start -> {
                        layout.itemBanner.resume()
                        layout.refreshLayout.setEnableRefresh(true)
                    }
                }
            }
        })
        layout.refreshLayout.setOnRefreshListener {
            loadMetaShopData()
            // Gives TakeLast a 5000 ms window and a block that finishes the refresh only if the
            // activity still exists, so the spinner can stop even without a 65829 event.
            refreshAutoFinish.filter<Any>(filterMillis = 5000) {
                if (!isActivityDestroyed()) {
                    layout.refreshLayout.finishRefresh()
                }
            }
        }
    }

    private fun initBanner() {
        // Hidden until the observer receives a non-empty list; a later empty list hides it again.
        layout.itemBannerRoot.visibility = View.GONE
        val adapter = BannerCommonViewHolder<BannerData>(layout.itemBanner.context, layout.itemBanner,
            R.drawable.kt_meta_man_ad_banner, R.drawable.kt_meta_man_ad_banner,
            { item, _ ->
                if (!toofastChecker.isTooFast(1000)) {
                    // For a title "Promo" this gives "banner-Promo", which goes to the router as
                    // the "source" pair and to tracking.
                    val source = "banner-${item.title}"
                    linkRouter.mapping(item.linkUrl, Pair("source", source))
                    trackAvatarMallClick(source)
                }
            }, { _, _ ->},
            showOval = false
        )
        layout.itemBanner.setHintVisibility(false)
        // Slides change every 4000 ms, with a 200 ms animation.
        layout.itemBanner.setPlayDelay(4000)
        layout.itemBanner.setAnimationDuration(200)
        vmMetaShop.loadBannerResult.observe(this) {
            if (it.isNotEmpty()) {
                layout.itemBannerRoot.visibility = View.VISIBLE
                adapter.setData(it)
            } else {
                layout.itemBannerRoot.visibility = View.GONE
            }
        }
    }

    private fun loadMetaShopData() {
        // Once the activity is destroyed, a refresh starts neither the banner load nor the bus
        // event.
        if (!isActivityDestroyed()) {
            vmMetaShop.loadBanner()
            // Only banners load here; the rest of the refresh is left to whatever RxBus subscriber
            // handles this code.
            RxBus.getDefault().send(65825)
        }
    }

    @Subscribe(code = 65829, threadMode = ThreadMode.MAIN)
    fun onFinishRefresh() {
        // A bus event can arrive after the fragment detaches, so both checks must pass before the
        // layout is touched.
        if (!isDetached && !isActivityDestroyed()) {
            layout.refreshLayout.finishRefresh()
        }
    }

    override fun onClick(v: View?) {
        // One check before the branch, so both buttons share the same 1000 ms guard.
        if (toofastChecker.isTooFast(1000)) return
        when (v) {
            layout.groupBtnLayout.btnReport -> {
                trackAvatarMallClick("AI口播视频")
                val dialog = AiReportTemplateDirectionDialog()
                // The dialog's value goes to startMetaReport as its first argument, with fixed
                // source and type labels.
                dialog.onClick = {
                    DesignRouter.startMetaReport(it, source = "首页上方-AI口播视频按钮创建", type = "新建空白")
                }
                dialog.show(childFragmentManager, "DirectionDialog")
            }
            layout.groupBtnLayout.btnImgTalk -> {
                trackAvatarMallClick("照片数字人")
                DesignRouter.startTPMain(activity)
            }
            else -> {}
        }
    }

    private fun switchFragment(tabIndex: Int) {
        // Smooth-scrolls; tabIndex must be a valid position in the adapter's lists.
        layout.vpContainer.setCurrentItem(tabIndex, true)
    }

    /**
     * Lazy, so initContentViewPager creates one instance and every later access reuses it.
     */
    private val fragMan by lazy {
        MetaShopManFragment.newInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        refreshAutoFinish.exit()
    }
}
