/*
 * Hosts the membership purchase screen: a three-page ViewPager2 of VipFragment pages inside a
 * vertical NestedScrollView, a tab strip, an optional promotion banner and a lazily inflated
 * auto-renew description panel. The presenter loads banners, and showPromotionsBanner lays them
 * out and pushes the banner state to every registered page. Page selection, whether by swipe or by
 * tab tap, is handled in onPageSelected, which resizes the pager, moves the banner and restyles
 * the tabs. Pages read the activity's state through vipPageInfo rather than holding copies, so
 * they always see the current banner and goods id. During the first ticks after start, scroll and
 * touch are held back until the user touches the screen.
 */
package com.jalvetec.standard.ui.vip

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.animation.SimpleAnimationListener
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.mapValue
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.onTouch
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.entity.http.weiling.WechatCode
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.laihuabase.widget.banner.OnBannerPageChangeListener
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ActivityVipCenterBinding
import com.jalvetec.standard.ui.vip.adapter.PromotionsViewPagerAdapter
import com.jalvetec.standard.ui.vip.fragment.VipFragment
import com.jalvetec.standard.ui.vip.mvp.VIPCenterPresenter
import com.jalvetec.standard.ui.vip.mvp.VIPContract
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class VipCenterActivity : BaseBindActivity<VIPCenterPresenter, ActivityVipCenterBinding>(), View.OnClickListener, VIPContract.IVIPCenterView {

    /**
     * Returned by vipPageInfo.getSelectGoodsId; nothing in this class assigns it.
     */
    var selectGoodsId: String? = null
    /**
     * Null until showPromotionsBanner runs; its size also bounds which pager positions move the
     * banner in onPageSelected.
     */
    private var currentAllBannerData: ArrayList<BannerData>? = null
    private var currentShowBannerData: BannerData? = null

    /**
     * Last position handled by onPageSelected; tab taps compare against it to skip reselecting the
     * open page.
     */
    private var currentPage = 0
    /**
     * Holds the scroll listener's oldScrollY, the position before the latest change, and is
     * restored when the page changes.
     */
    private var currentScrollY = 0
    /**
     * init throws unless the PRODUCT_FROM extra equals this value; a missing extra defaults to the
     * same string and passes.
     */
    var productFrom = "动画创作"
    /**
     * Chooses the start page in initView (3 opens page 2, 1 opens page 1); the value 2 makes
     * dispatchTouchEvent drop touches during the start window.
     */
    var buyVipType = 3
    private var mSource: String = "我的-开通会员"

    /**
     * Started once in initView; dispatchTouchEvent measures the start window from that moment.
     */
    private val fragmentStartShield = TimeShield()

    private val initShieldDuration = 1000

    /**
     * Pages keyed by pager position; onPageSelected reads the selected page's height from here and
     * childPageFragment visits every entry.
     */
    val fragmentMap = mutableMapOf<Int, VipFragment>()

    private val vpAdapter = VipCenterActivityVipPageAdapter(this)

    /**
     * Every timer listed here is cancelled in onDestroy.
     */
    val mCountTimers = arrayListOf<CountDownTimer>()

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.applyRxBus = true
        activityConfig.isStatusBarTransparent = true
        activityConfig.isSteep = true
    }

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    /**
     * The order matters: initData creates mPresenter before loadBanner is called, and initView
     * runs after the click handlers are attached.
     */
    override fun init(savedInstanceState: Bundle?) {
        val stringExtra = intent.getStringExtra("PRODUCT_FROM") ?: "动画创作"
        if (productFrom != stringExtra) {
            throw IllegalStateException("传参异常")
        }
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        setStatusBarLightMode()
        initData()
        initClickEvent()
        initView()
    }


    private fun initView() {
        fragmentStartShield.newShield()
        layout.rlPromotionBanner.viewPager.offscreenPageLimit = 10
        layout.vipVp2.offscreenPageLimit = 10
        layout.vipVp2.adapter = vpAdapter
        layout.vipVp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Resizing, banner movement and tab-strip scrolling happen only when the position
            // really changes; the tab styling refresh at the end runs on every callback.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (currentPage != position) {
                    JalvetecLogger.i("initView  $position vp高度:${layout.vipVp2.measuredHeight}     ${currentScrollY} ")
                    // Restores the outer scroll position saved by the scroll listener, so
                    // switching pages does not jump the page vertically.
                    layout.vipCenterScroll.scrollTo(0, currentScrollY)
                    currentPage = position
                    fragmentMap[position]?.apply {
                        this@VipCenterActivity.layout.vipVp2.updateLayoutParams<ViewGroup.LayoutParams> {
                            // A page that reports 0 or less falls back to WRAP_CONTENT; otherwise
                            // the pager takes that page's measured height, so a short page does
                            // not keep a taller page's height.
                            height = if (layoutMeasureHeight <= 0) {
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            } else {
                                layoutMeasureHeight
                            }
                        }
                    }
                    // The banner follows the pager only while a banner exists at that index; with
                    // 2 banners, selecting page 2 leaves the banner where it was.
                    if (position < currentAllBannerData?.size ?: 0) {
                        layout.rlPromotionBanner.pageChangeTo(position)
                    }

                    when (position) {
                        0 -> {
                            layout.vipChangePageWidget.vipChangePageWidgetRoot.smoothScrollTo(0, 0)
                        }
                        2 -> {
                            layout.vipChangePageWidget.vipChangePageWidgetRoot.smoothScrollTo(Int.MAX_VALUE, 0)
                        }
                    }
                }
                refreshPageBtnViewStatus()
            }
        })
        layout.vipCenterScroll.scrollTo(0, 0)
        layout.vipCenterScroll.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            JalvetecLogger.i("vp高度 $scrollY ${oldScrollY}")
            // Stores oldScrollY, not scrollY, so the saved value trails the latest change by one
            // step.
            currentScrollY = oldScrollY

            /**
             * scroll maxScroll     alpha
             * 0                    0.0f
             * 1                    0.2f
             * 2                    0.4f
             * 3                    0.6f
             * 4                    0.8f
             * 5                    1.0f
             *
             * maxScroll*alpha == scroll
             */
            val cv = v.getChildAt(0)
            val maxScroll = cv.measuredHeight - v.measuredHeight
            // With a 2000 px child in a 1500 px view, maxScroll is 500, so scrollY 250 maps to 0.5
            // by the table above.
            layout.bgVipTitle.alpha = scrollY.toFloat().mapValue(0f, maxScroll.toFloat(), 0f, 1f)
        }

        layout.vipCenterScroll.onTouch(VipCenterActivityScrollTouchPassThrough)

        // Keep the page scrolled to the top for the first ticks unless the user has touched the screen
        Observable.fromIterable((1..10).toList())
            .zipWith(Observable.interval(100, TimeUnit.MILLISECONDS)) { i, t2 ->
                Log.i(TAG, "initView: $i $t2")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                if (!touchDown) {
                    layout.vipCenterScroll.scrollTo(0, 0)
                }
            }.also {
                addDisposable(it)
            }
        when (buyVipType) {
            3 -> {
                // Jumps straight to page 2 without animation; 100 ms later the tab strip is
                // scrolled to its end, e.g. a 600 px group in a 400 px root gives scrollX 200.
                layout.vipVp2.setCurrentItem(2, false)
                layout.root.postDelayed({

                    layout.vipChangePageWidget.root.scrollTo(layout.vipChangePageWidget.changePagGroup.measuredWidth - layout.vipChangePageWidget.root.measuredWidth, 0)
                }, 100)
            }
            1 -> layout.vipVp2.setCurrentItem(1, false)
        }
    }

    /**
     * True only when buyVipType is 2; this is the one case where dispatchTouchEvent swallows
     * touches.
     */
    private fun defaultBuyKtVip() = buyVipType == 2


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // touchDown is set before the shield check, so even a touch that gets swallowed still
        // stops the start-up scroll-to-top ticks.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            Log.i(TAG, "initView: ACTION_DOWN")
            touchDown = true
        }
        // Returning false without calling super keeps the event from reaching any view while the
        // start window set in initView is open.
        if (defaultBuyKtVip() && fragmentStartShield.inShield(initShieldDuration)) {
            JalvetecLogger.i("不响应任何触摸")
            return false
        }
        return super.dispatchTouchEvent(ev)
    }


    private fun initData() {
        val source = intent.getStringExtra("source")
        // A null or empty source extra keeps the default source label.
        if (!source.isNullOrEmpty()) {
            mSource = source
        }
        mPresenter = VIPCenterPresenter(this)
        mPresenter.loadBanner()
    }

    private fun initClickEvent() {
        layout.vipChangePageWidget.changePageTv0.onClick {
            // Each tab changes pages only when it is not already open, and the change then runs
            // through the pager callback in initView.
            if (currentPage != 0) {
                layout.vipVp2.setCurrentItem(0)
                layout.vipCenterScroll.smoothScrollTo(0, 0)
                layout.vipCenterScroll.maxScrollAmount
            }

        }
        layout.vipChangePageWidget.changePageTv1.onClick {
            if (currentPage != 1) {
                layout.vipVp2.setCurrentItem(1)
            }
        }
        layout.vipChangePageWidget.changePageTv2.onClick {
            if (currentPage != 2) {
                layout.vipVp2.setCurrentItem(2)
                layout.vipCenterScroll.smoothScrollTo(layout.vipChangePageWidget.changePagGroup.measuredWidth, 0)
                layout.vipCenterScroll.smoothScrollTo(100, 0)
            }
        }

        layout.ivVipBack.onClick {
            // Marks the result as cancelled before leaving, so the caller sees RESULT_CANCELED.
            setResult(Activity.RESULT_CANCELED)
            onBackPressed()
        }
        layout.vipCenterOnline.onClick {
            StatisHelper.trackEvent("vip_center")
            UnclassedRouter.startMQActivity(this@VipCenterActivity)
        }
    }

    /**
     * Bold text and the background image both follow vipVp2.currentItem; a position outside 0..2
     * leaves the background unchanged.
     */
    private fun refreshPageBtnViewStatus() {

        layout.vipChangePageWidget.changePageTv0.setBold(layout.vipVp2.currentItem == 0)
        layout.vipChangePageWidget.changePageTv1.setBold(layout.vipVp2.currentItem == 1)
        layout.vipChangePageWidget.changePageTv2.setBold(layout.vipVp2.currentItem == 2)
        when (layout.vipVp2.currentItem) {
            0 -> {
                layout.vipChangePageWidget.changePagBg.setImageResource(R.drawable.vip_click_tabbar_left)
            }
            1 -> {
                layout.vipChangePageWidget.changePagBg.setImageResource(R.drawable.vip_click_tabbar_center)

            }
            2 -> {
                layout.vipChangePageWidget.changePagBg.setImageResource(R.drawable.vip_click_tabbar_right)
            }
        }

    }

    override fun onClick(v: View?) {

    }

    override fun onLoadPriceList(data: ArrayList<VIPLevelEntity>) {
    }

    override fun onLoadPriceListFail(throwable: Throwable) {

    }

    override fun showUserInfo() {

    }

    override fun showRedemption(url: String?) {
    }

    override fun loadWeiLingQrSuccess(data: WechatCode) {
    }

    override fun canUseCoupon(data: List<CouponBean>?) {
    }

    /**
     * mutableMapOf keeps insertion order, so pages receive the block in the order they were added
     * to fragmentMap.
     */
    private fun childPageFragment(block: (VipFragment) -> Unit) {
        fragmentMap.forEach {
            block(it.value)
        }
    }

    /**
     * Both branches finish by sending BannerCountDownUpdater to every page, so pages refresh even
     * when no banner is shown.
     */
    override fun showPromotionsBanner(datas: ArrayList<BannerData>?) {
        currentAllBannerData = datas
        if (datas.isNullOrEmpty()) {
            layout.vipCenterHeadBg.setVisible(true)
            layout.rlPromotionBanner.setVisible(false)
            currentShowBannerData = null
            // With no banners, the tab strip's bottom is anchored to the static header image
            // instead of the banner.
            layout.vipChangePageWidget.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToBottom = R.id.vipCenterHeadBg
            }
        } else {
            layout.vipCenterHeadBg.setVisible(false)
            layout.rlPromotionBanner.setVisible(true)
            layout.vipChangePageWidget.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomToBottom = R.id.rl_promotion_banner
            }
            val promotionsViewPagerAdapter = PromotionsViewPagerAdapter(this@VipCenterActivity, datas, layout.rlPromotionBanner)
            layout.rlPromotionBanner.round(8f)
            layout.rlPromotionBanner.setAdapter(promotionsViewPagerAdapter)
            layout.rlPromotionBanner.setHintVisibility(false)
            layout.rlPromotionBanner.playDelay = Int.MAX_VALUE
            layout.rlPromotionBanner.setAnimationDuration(4000)
            promotionsViewPagerAdapter.notifyDataSetChanged()
            // The banner is paused and its touch is turned off, so from this class it moves only
            // through pageChangeTo calls tied to the pager.
            layout.rlPromotionBanner.pause()
            layout.rlPromotionBanner.enableTouch = false
            layout.rlPromotionBanner.pageChangeTo(layout.vipVp2.currentItem)
            layout.rlPromotionBanner.setOnBannerPageChangeListener(object : OnBannerPageChangeListener {
                override fun onPageChange(position: Int) {
                    // Positions past the end of the list clear the shown banner, and each change
                    // then pushes the page-change updater to every page.
                    currentShowBannerData = if (currentAllBannerData == null || position >= currentAllBannerData!!.size) {
                        null
                    } else {
                        currentAllBannerData!![position]
                    }
                    childPageFragment(VipCenterActivityPageChangeCountDownUpdater)
                }

            })
            // This sets the entry the banner shows (the pager's current item, kept in range as
            // pageChangeTo does). It stands until the listener next reports a page change.
            currentShowBannerData = datas[layout.vipVp2.currentItem.coerceIn(0, datas.size - 1)]

        }
        childPageFragment(VipCenterActivityBannerCountDownUpdater)
    }

    override fun onDestroy() {
        super.onDestroy()
        mCountTimers.forEach {
            it.cancel()
        }
        viewAnimationHelp.release()
    }

    /**
     * Each getter reads the activity's fields at the moment it is called, so pages see later
     * banner updates without being notified.
     */
    val vipPageInfo = object : VipPageInfo {
        override fun getSelectGoodsId(): String? {
            return this@VipCenterActivity.selectGoodsId
        }

        override fun productFrom() = this@VipCenterActivity.productFrom

        override fun source(): String = this@VipCenterActivity.mSource
        override fun currentAllBannerData(): ArrayList<BannerData>? {
            return this@VipCenterActivity.currentAllBannerData
        }

        override fun currentShowBannerData(): BannerData? {
            return this@VipCenterActivity.currentShowBannerData

        }

        override fun onClickAutoPay() {
            this@VipCenterActivity.onClickAutoPay()
        }
    }


    /**
     * Stays null until the first onClickAutoPay call inflates the panel; later calls reuse the
     * same view.
     */
    var autoPayView: ViewGroup? = null
        set(value) {
            field = value
        }

    /**
     * Shared by the open path and the close path, so a show and a hide cannot start within
     * animationDuration + 100 of each other.
     */
    private val shield = TimeShield()
    private val viewAnimationHelp = ViewAnimationHelp()

    private fun onClickAutoPay() {
        if (autoPayView == null) {
            autoPayView = layout.vipCenterAutoPay.inflate() as ViewGroup
            autoPayView?.apply {
                // The close button plays the hide animation, and VipCenterActivityAutoPayViewHider
                // runs when that animation ends.
                findViewById<View>(R.id.autoPayBtn).setOnClickListener {
                    if (shield.inShield(viewAnimationHelp.animationDuration + 100)) {
                        JalvetecLogger.i("过滤频繁点击1")
                        return@setOnClickListener
                    }
                    shield.newShield()
                    with(viewAnimationHelp) {
                        hideAnimation.setAnimationListener(SimpleAnimationListener().apply {
                            onAnimationEnd(VipCenterActivityAutoPayViewHider(this@VipCenterActivity))
                        })
                        autoPayView?.startAnimation(hideAnimation)
                    }
                }
                // The empty listener makes the panel clickable, so taps on it are consumed and do
                // not reach the views beneath it.
                setOnClickListener {
                }
                findViewById<TextView>(R.id.AutoPayDescriptionContent).apply {
                    text = getAutoPayContent()
                }
            }
        }
        if (shield.inShield(viewAnimationHelp.animationDuration + 100)) {
            JalvetecLogger.i("过滤频繁点击2")
            return
        }
        shield.newShield()
        with(viewAnimationHelp) {
            showAnimation.setAnimationListener(SimpleAnimationListener().apply {
                // Only after the show animation ends is the panel made visible, with its inner
                // ScrollView moved down 20 dp.
                onAnimationEnd {
                    try {
                        autoPayView!!.clearAnimation()
                        autoPayView.setVisible(true)
                        autoPayView?.findViewById<ScrollView>(R.id.scroll_view)?.smoothScrollTo(0, 20f.dpInt)
                    } catch (e: Exception) {
                    }
                }
            })
        }

        autoPayView?.startAnimation(viewAnimationHelp.showAnimation)
    }

    private fun getAutoPayContent(): SpannableString {
        val content = SpannableString(
            "付款：自动续费商品包括“连续包月/连续包季/连续包年”，您确认购买后，会从您的微信支付扣费；\n" +
                    "\n" +
                    "取消续订：如需取消续订，请通过微信APP-我-支付-右上角3个点-扣费服务-动画VIP个人VIP包月自动续费-关闭服务。\n" +
                    "\n" +
                    "续费会员：您的会员到期前24小时，微信支付会自动为您从微信账户扣费，成功后有效期自动延长一个周期，连续包月商品延期一个月，连续包季商品延期一季度，连续包年商品延期一年。")

        // indexOf finds the first match, so each heading must appear in the text exactly as
        // written; a heading that is missing would give -1 and break setSpan.
        listOf("付款：", "取消续订：", "续费会员：").forEach { span ->
            content.setSpan(StyleSpan(Typeface.BOLD), content.indexOf(span), content.indexOf(span) + span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return content
    }

    /**
     * Set on the first ACTION_DOWN and never cleared; the start-up scroll-to-top ticks check it.
     */
    private var touchDown = false
}
