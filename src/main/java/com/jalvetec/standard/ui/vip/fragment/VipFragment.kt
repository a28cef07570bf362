/*
 * Drives a VIP purchase screen: it loads plans through the presenter, picks one, chooses the best
 * usable coupon for it, and updates the purchase button price, tip text or image, agreement
 * checkbox and an offer countdown panel. On init the presenter is created and clicks, views and
 * observers are wired; then user info (if logged in) and the price list are requested.
 * onLoadPriceList chooses selectCommodity and hands it to onSelectPriceItem, which chains
 * agreement state, coupon selection, pricing, tip and countdown, in that order, over shared fields
 * such as selectCommodity, userCouponList and mCouponBean. The countdown uses a new-user window
 * from account info and otherwise falls back to banner data from vipPageInfo.
 */
package com.jalvetec.standard.ui.vip.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.bottomLine
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.base.ext.isShowBannerDownTime
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.entity.http.weiling.WechatCode
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.pay.coupon.goods.VipMerchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.VipApplicable
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.FragmentVipBinding
import com.jalvetec.standard.ui.coupon.verify.CouponFactory
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration
import com.jalvetec.standard.ui.vip.ViewAnimationHelp
import com.jalvetec.standard.ui.vip.VipCenterHelp
import com.jalvetec.standard.ui.vip.VipPageInfo
import com.jalvetec.standard.ui.vip.mvp.VIPCenterPresenter
import com.jalvetec.standard.ui.vip.mvp.VIPContract
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Abstract base for VIP pages: a subclass supplies the presenter and the price list adapter, and
 * init must run before any member that calls mPresenter.
 */
abstract class VipFragment :
    BaseBindFragment<VIPCenterPresenter, FragmentVipBinding>(),
    VIPContract.IVIPCenterView {

    /**
     * Built on first access; requireActivity throws if the fragment is not attached at that
     * moment.
     */
    internal val vipCenterHelp by lazy { VipCenterHelp(requireActivity()) }
    /**
     * The factory object is passed as the lazy initializer, so one dialog instance is built on
     * first click and reused on later clicks.
     */
    private val customerFragment: DialogFragment by lazy(VipFragmentCustomerDialogFactory)
    /**
     * Supplied by the host page; while null, selectGoodsId is null, productFrom is "" and mSource
     * falls back to its fixed label.
     */
    var vipPageInfo: VipPageInfo? = null
    internal val selectGoodsId: String? get() = vipPageInfo?.getSelectGoodsId()
    internal val productFrom: String get() = vipPageInfo?.productFrom() ?: ""
    internal val mSource: String get() = vipPageInfo?.source() ?: "我的-开通会员"
    /**
     * The plan now shown as chosen; set by onLoadPriceList and onSelectPriceItem, cleared when
     * loading the price list fails.
     */
    internal var selectCommodity: VIPLevelEntity? = null
    internal var mCouponBean: CouponBean? = null //现在选中的优惠券

    abstract fun createPresenter(): VIPCenterPresenter
    abstract fun getPriceListAdapter(): AcrobatBindAdapter<VIPLevelEntity>
    /**
     * Set elsewhere; onResume consumes it and clears it before starting a refresh cycle.
     */
    internal var needUpdateUserInfo = false

    internal val vipPriceAdapter: AcrobatBindAdapter<VIPLevelEntity> by lazy { getPriceListAdapter() }
    /**
     * Null means the user's coupons are not known yet; autoSelectCoupon then clears mCouponBean.
     */
    internal var userCouponList: List<CouponBean>? = null
    /**
     * Coupons from userCouponList that fit the current plan; only autoSelectCoupon writes it, and
     * only while userCouponList is non-null.
     */
    private var useAbleCouponListst: List<CouponBean>? = null

    /**
     * agreeAppAgreement is the checkbox state; agreeAppAgreementByUser records that the user has
     * tapped it at least once, and agreeAppAgreementUserOpt keeps their last choice so it can be
     * restored for auto-renew plans.
     */
    internal var agreeAppAgreement: Boolean = false
    private var agreeAppAgreementByUser: Boolean = false
    private var agreeAppAgreementUserOpt: Boolean = false
    private var loadPrice = false
    /**
     * Largest measured root height seen during the sampling run started in initView, read through
     * layoutMeasureHeight.
     */
    private var layoutMaxHeight = 0
    val layoutMeasureHeight get() = this.layoutMaxHeight
    private val viewAnimationHelp = ViewAnimationHelp()
    /**
     * At most one timer is kept; each new countdown cancels the previous one so two timers never
     * write into the same views.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Tracks whether the countdown panel is shown, so the show and hide animations run only on a
     * real change.
     */
    private var currentShowCountDown: Boolean = false

    /**
     * The presenter is created first so that every later call goes to it; user info is fetched
     * only for a logged-in account, while the price list is requested in every case.
     */
    override fun init(savedInstanceState: Bundle?) {
        mPresenter = createPresenter()
        initClickEvent()
        initView()
        initObserve()
        if (AccountUtils.hasLogined()) {
            mPresenter.getUserInfo()
        }
        mPresenter.loadPriceList()
    }

    /**
     * Main-thread handler for the delayed refresh in onResume; its pending posts are removed in
     * onDestroy.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    open fun initView() {

        with(layout) {

            // Horizontal rights list whose scroll offsets drive the custom bar below it.
            layoutVipRight1.vipCenterRclRights.apply {
                adapter = vipCenterHelp.vipRightsAdapter

                layoutManager = LinearLayoutManager(requestSafeContext(), RecyclerView.HORIZONTAL, false)

                addItemDecoration(
                    FirstLastMarginItemDecoration(
                        getDpInt(16f),
                        getDpInt(16f)
                    )
                )

                // Each scroll passes the visible start and end fractions to the bar, so the bar
                // mirrors the list position.
                horizontalScrollBarListener { start, end ->
                    layoutVipRight1.vipCenterRclBar.barStart = start
                    layoutVipRight1.vipCenterRclBar.barEnd = end
                }
            }


            layoutVipRight1.vipCenterRclBar.bgColor = Color.parseColor("#D5D8DD")
            layoutVipRight1.vipCenterRclBar.barColor = Color.parseColor("#5B5B5B")
            layoutVipRight1.vipCenterRclBar.setVisibleOrInvisible(false)

            vipCenterType1.vipCenterRclPrice.apply {
                adapter = vipPriceAdapter
                layoutManager = LinearLayoutManager(requestSafeContext(), RecyclerView.HORIZONTAL, false)

                addItemDecoration(
                    FirstLastMarginItemDecoration(
                        getDpInt(16f),
                        getDpInt(12f)
                    )
                )
            }

            initPersonRight2RecyclerView()

            vipCenterType1.vipCenterTvAboutAutoPrice.bottomLine(true)
            vipCenterType1.vipCenterCountDown.root.setVisible(false)

            // Zipping ten items with a 100 ms interval yields ten ticks about 100 ms apart,
            // roughly one second in total; each tick samples the root height on the main thread.
            Observable.fromIterable((1..10).toList())
                .zipWith(Observable.interval(100, TimeUnit.MILLISECONDS))
                { t1, t2 ->

                    Log.i(TAG, "initView: $t1 $t2")

                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe {
                    // Keeps the largest sample; e.g. samples of 0, 1200 and 1850 px leave 1850.
                    layoutMaxHeight = max(layoutMaxHeight, layout.root.measuredHeight)
                }.apply {
                    // Registered through addDisposable so the sampling can be disposed together
                    // with the fragment's other subscriptions.
                    addDisposable(this)
                }


            // A tap flips the agreement, marks that the user has interacted and stores the new
            // choice for onSelectPriceItem to restore later.
            vipCenterType1.vipCenterBottomCheck.setOnClickListener {
                agreeAppAgreementByUser = true;
                agreeAppAgreement = !agreeAppAgreement
                agreeAppAgreementUserOpt = agreeAppAgreement
                setAgreeAppAgreementStatus()
            }
        }
    }

    /**
     * Redraws the check image from agreeAppAgreement; call it after every change to that flag.
     */
    private fun setAgreeAppAgreementStatus() {
        if (agreeAppAgreement) {
            layout.vipCenterType1.vipCenterBottomCheck.setImageResource(R.drawable.ic_vip_check)
        } else {
            layout.vipCenterType1.vipCenterBottomCheck.setImageResource(R.drawable.ic_vip_check_un)
        }
    }

    private var mAccountViewModel: AccountViewModel? = null

    /**
     * Creates a fresh AccountViewModel on each call; the observer is bound to this fragment's
     * lifecycle and shows user info only when account info is present.
     */
    internal open fun initObserve() {
        mAccountViewModel = AccountViewModel(AccountBusiness())

        mAccountViewModel?.mRefreshSessionPairObserver?.observe(this) {
            if (AccountRouter.accountMgr.getAccountInfo() != null) {
                showUserInfo()
            }
        }
    }

    /**
     * Second horizontal rights list; its decoration takes the vip_layout_normal_margin dimension
     * and 16 dp.
     */
    private fun initPersonRight2RecyclerView() {
        layout.layoutVipRight1.vipCenterRights2Rcl.apply {
            adapter = vipCenterHelp.vipRights2Adapter

            layoutManager = LinearLayoutManager(requestSafeContext(), RecyclerView.HORIZONTAL, false)

            addItemDecoration(
                FirstLastMarginItemDecoration(
                    this@VipFragment.resources.getDimensionPixelOffset(R.dimen.vip_layout_normal_margin),
                    getDpInt(16f)
                )
            )
        }
    }

    /**
     * Both the auto-pay text and its icon call vipPageInfo?.onClickAutoPay(), so they do nothing
     * while vipPageInfo is null.
     */
    open fun initClickEvent() {
        with(layout) {
            vipCenterType1.vipAgreements.onClick(VipFragmentPayAgreementClick)
            vipCenterType1.vipCenterTvAboutAutoPrice.setOnClickListener {
                vipPageInfo?.onClickAutoPay()
            }
            vipCenterType1.vipCenterAboutAutoPriceIcon.setOnClickListener {
                vipPageInfo?.onClickAutoPay()
            }
            vipCenterType1.vipAutoRenewPolicy.setOnClickListener {
                UnclassedRouter.startWebActivity(UrlHelper.vipAutoPayAUrl)
            }
            layoutVip2.vipCenterBgBusinessContact.setOnClickListener {
                customerFragment.show(parentFragmentManager, "customerFragmentVip")
            }
            layoutVip2.vipCenterBusinessURL.onClick(VipFragmentBusinessUrlOpener)
        }
    }

    /**
     * Sets only the top and bottom margins and keeps the start and end ones; when the params are
     * not MarginLayoutParams nothing changes and no layout is requested.
     */
    internal fun View.setMargin(top: Int, bottom: Int) {
        layoutParams.let {
            if (it is ViewGroup.MarginLayoutParams) {
                it.topMargin = top
                it.bottomMargin = bottom
                requestLayout()
            }
        }
    }

    /**
     * Bus handler: the presenter refreshes the session and reports success, which either redraws
     * the user info or shows a failure toast.
     */
    @Subscribe(code = 2049)
    fun refreshUserInfo() {
        mPresenter.refreshUserSession { isSuccess ->
            if (isSuccess) {
                showUserInfo()
            } else {
                toastS(R.string.pay_get_user_info_failure)
            }
        }
    }

    /**
     * Does nothing when no plan is selected. No usable coupons gives the "none available" style
     * and the real price; usable coupons but none chosen shows a bold prompt and the real price;
     * with a chosen coupon, usedPrice gives the price after the coupon, e.g. realPrice "30" and
     * usedPrice 25 show "-¥" plus the formatted "5.0" and a bottom price of 25.
     */
    internal fun updateUseCouponPrice() {
        selectCommodity?.let { selectCommodity ->
            if (useAbleCouponListst.isValid()) {
                if (mCouponBean == null) {
                    layout.vipCenterType1.vipCenterCouponUseReduce.text = "有可用的券"
                    layout.vipCenterType1.vipCenterCouponUseReduce.setBold(true)
                    layout.vipCenterType1.vipCenterCouponUseReduce.setTextSize(12F)
                    setBottomPrice(selectCommodity.realPrice)
                } else {
                    // A null result from the factory or usedPrice, or any exception while building
                    // or applying the coupon, falls back to the unused style and the full real
                    // price.
                    try {

                        val coupon = CouponFactory.createFormCouponBean(
                            mCouponBean!!,
                            VipApplicable(selectCommodity)
                        )
                        (coupon?.usedPrice(VipMerchandise(selectCommodity)))?.let {
                            showCoupon("-¥" + (selectCommodity.realPrice.toFloat() - it).toString().formatSalePrice())
                            setBottomPrice(it.toString())
                        } ?: kotlin.run {
                            showUnCoupon()
                            setBottomPrice(selectCommodity.realPrice)
                        }
                    } catch (e: Exception) {
                        showUnCoupon()
                        setBottomPrice(selectCommodity.realPrice)
                    }
                }
            } else {
                showUnCoupon()
                setBottomPrice(selectCommodity.realPrice)
            }

        }
    }

    /**
     * Highlighted style for an applied coupon: bold, the C_FF4533 color, no icon tint and 16 sp;
     * showUnCoupon sets the same properties back, so the two must change together.
     */
    private fun showCoupon(text: String) {
        layout.vipCenterType1.vipCenterCouponUseReduce.text = text
        layout.vipCenterType1.vipCenterCouponUseReduce.setBold(true)
        layout.vipCenterType1.vipCenterCouponUseReduce.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_FF4533)
        layout.vipCenterType1.vipCenterCouponUseReduceIcon.clearColorFilter()
        layout.vipCenterType1.vipCenterCouponUseReduce.setTextSize(16F)
    }

    /**
     * Neutral style: normal weight, the C_545454 color on both text and icon tint, 12 sp.
     */
    private fun showUnCoupon() {
        layout.vipCenterType1.vipCenterCouponUseReduce.text = "暂无可用"
        layout.vipCenterType1.vipCenterCouponUseReduce.setBold(false)
        layout.vipCenterType1.vipCenterCouponUseReduce.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_545454)
        layout.vipCenterType1.vipCenterCouponUseReduceIcon.setColorFilter(
            ContextCompat.getColor(
                Utils.getApplication(),
                com.jalvetec.kt.module.base.R.color.C_545454
            )
        )
        layout.vipCenterType1.vipCenterCouponUseReduce.setTextSize(12F)
    }

    /**
     * Button text is "¥", the formatted price, a space and the join-now string; price formatting
     * is delegated to vipCenterHelp.
     */
    internal open fun setBottomPrice(price: String) {
        layout.vipCenterType1.btnVipCenterPurchase.text =
            "¥" + price.formatSalePrice() + " " + getString(R.string.vip_join_now)
    }

    internal fun String.formatSalePrice(): String {
        return vipCenterHelp.formatSalePrice(this)

    }

    /**
     * Estimates the view's full width without a layout pass: text width from the paint plus
     * horizontal padding and margins, e.g. 40 px of text, 8 + 8 padding and 4 + 4 margins give 64;
     * blank text gives 0.
     */
    internal fun TextView.getFullWidthNotMeasure(): Float {
        return if (text.isNullOrBlank()) {
            0f
        } else {
            paint.measureText(text.toString()) + paddingStart + paddingEnd + marginStart + marginEnd
        }
    }

    /**
     * The order matters: autoSelectCoupon sets mCouponBean and the coupon-adjusted bottom price
     * before updatePriceTipAfterSelectVip reads mCouponBean, and updateCountDownTime reads the
     * selectCommodity stored first.
     */
    internal fun onSelectPriceItem(d: VIPLevelEntity) {
        selectCommodity = d
        println("会员 ${d.levelName}是否自动续费 ${d.isAutoRenew()}")

        layout.vipCenterType1.vipAutoRenewPolicy.isVisible = d.isAutoRenew()
        // Auto-renew plans start unchecked unless the user has tapped the box, in which case their
        // last choice returns; other plans are checked unless isRongyaoChannel() is true.
        agreeAppAgreement = if (d.isAutoRenew()) {
            if (agreeAppAgreementByUser) {
                agreeAppAgreementUserOpt
            } else {
                false
            }
        } else {
            !KtModuleApp.instance.isRongyaoChannel()
        }
        setAgreeAppAgreementStatus()
        setBottomPrice(d.price.formatSalePrice())
        autoSelectCoupon(d)
        updatePriceTipAfterSelectVip(d)
        updateCountDownTime()
    }

    /**
     * Without a coupon list or a chosen coupon the tip is the plan's desc or empty. Otherwise a
     * coupon found by findMaxCoupon selects the fixed text, and no coupon falls back to desc.
     */
    internal fun updatePriceTipAfterSelectVip(d: VIPLevelEntity) {
        if (userCouponList == null || mCouponBean == null) {
            if (!d.desc.isNullOrBlank()) {
                layout.vipCenterType1.vipCenterTvPriceTip.text = d.desc
            } else {
                layout.vipCenterType1.vipCenterTvPriceTip.text = ""
            }
        } else {
            val findMaxCoupon = vipCenterHelp.findMaxCoupon(d, userCouponList!!)
            findMaxCoupon?.let {
                layout.vipCenterType1.vipCenterTvPriceTip.text = "优惠券即将过期，买即送网页版同等时长会员"
                JalvetecLogger.i("提示文本 使用了固定文案:优惠券即将过期，买即送网页版同等时长会员")
            }
            if (findMaxCoupon == null) {
                layout.vipCenterType1.vipCenterTvPriceTip.text = d.desc ?: ""
            }
        }
        // A non-blank url shows the image in place of the text row; otherwise the text row is
        // shown only when the tip text is not blank.
        if (!d.url.isNullOrBlank()) {
            layout.vipCenterType1.vipCenterTvPriceTipLL.isVisible = false
            layout.vipCenterType1.vipCenterTvPriceImg.isVisible = true
            loadImage(
                this,
                d.url,
                layout.vipCenterType1.vipCenterTvPriceImg
            )
        } else {
            layout.vipCenterType1.vipCenterTvPriceImg.isVisible = false
            layout.vipCenterType1.vipCenterTvPriceTipLL.isVisible = !layout.vipCenterType1.vipCenterTvPriceTip.text.isNullOrBlank()
        }
    }

    /**
     * With no coupon list the choice is cleared. Otherwise the first coupon after sorting by
     * VipFragmentCouponPriceComparator becomes the choice, or null when none fits.
     * updateUseCouponPrice then redraws the price in both cases.
     */
    internal open fun autoSelectCoupon(selectCommodity: VIPLevelEntity) {
        if (userCouponList == null) {
            mCouponBean = null
        } else {
            // 筛选当前套餐可用的优惠券,排序后取第一张
            useAbleCouponListst = userCouponList!!.filter { coupon ->
                vipCenterHelp.canUserCoupon(selectCommodity, coupon)
            }
            mCouponBean = if (useAbleCouponListst!!.isEmpty()) {
                null
            } else {
                useAbleCouponListst!!.sortedWith(VipFragmentCouponPriceComparator(selectCommodity))[0]
            }
        }
        updateUseCouponPrice()
    }

    /**
     * Builds a pair of remaining milliseconds and a show flag only for a new-user plan with a
     * logged-in account; with no plan, a non-new plan or no account it returns early after
     * checkBannerCountdownTime.
     */
    open fun updateCountDownTime() {
        val infoString = if (selectCommodity == null) {
            "未选择商品,检查banner的倒计时".apply {
                showCountDownLog()
            }
            checkBannerCountdownTime()
            return
        } else {
            selectCommodity!!.let { selected ->
                if (selected.buyType() == VIPLevelEntity.VipBuyType.NEW) {
                    "是新人套餐".apply {
                        showCountDownLog()
                    }
                    // appNewVipTime is multiplied by 1000 to get milliseconds before
                    // getNewUserEndTime derives the end of the window.
                    val startTime = AccountRouter.accountMgr.getAccountInfo().apply {
                        if (this == null) {
                            "未登录,检查banner的倒计时".apply {
                                showCountDownLog()
                            }
                            checkBannerCountdownTime()
                            return
                        }
                    }!!.appNewVipTime * 1000

                    val endTime = selected.getNewUserEndTime(startTime)
                    JalvetecLogger.i("新人结束时间:$endTime 新人起始时间:$startTime")
                    endTime - System.currentTimeMillis() to vipCenterHelp.needShowNewUser(selected)
                } else {
                    "不是新人套餐".apply {
                        showCountDownLog()
                    }
                    checkBannerCountdownTime()
                    return
                }
            }
        }


        val needShowCountDowm = infoString.second
        val remainMillis = infoString.first
        // Both a positive remainder and needShowNewUser are required; integer division drops
        // partial seconds, e.g. 90,500 ms gives 90 s.
        if (remainMillis > 0 && needShowCountDowm) {
            "显示新人优惠  $remainMillis".apply {
                showCountDownLog()
            }
            showCountDownTime(remainMillis / 1000)
        } else {
            kotlin.run {
                "新人优惠已过,检查banner的倒计时 $remainMillis".apply {
                    showCountDownLog()
                }
                checkBannerCountdownTime()
            }
        }
    }

    /**
     * Shows a banner countdown only when both the full banner data and the currently shown banner
     * exist and that banner allows a countdown; in every other case the panel is hidden.
     */
    private fun checkBannerCountdownTime() {
        val allBannerData = vipPageInfo?.currentAllBannerData()
        vipPageInfo?.currentShowBannerData()?.takeIf { allBannerData != null }?.let { banner ->
            if (banner.isShowBannerDownTime()) {
                // banner.endTime is converted from seconds to milliseconds (held in the variable
                // named seconds) before the gap from now is measured; a non-positive gap hides the
                // panel.
                val seconds = TimeUnit.SECONDS.toMillis(banner.endTime.toLong())
                val secDiff = DateTools.getSecDiff(System.currentTimeMillis(), seconds)
                JalvetecLogger.d("相差秒数$secDiff")
                if (secDiff > 0) {
                    "banner 有倒计时 $secDiff".apply {
                        showCountDownLog()
                    }
                    showCountDownTime(secDiff)
                } else {
                    "banner 倒计时已超时 隐藏".apply {
                        showCountDownLog()
                    }
                    hideCountDownTime()
                }
            } else {
                "banner 没有倒计时 隐藏".apply {
                    showCountDownLog()
                }
                hideCountDownTime()
            }
        } ?: kotlin.run {
            "没有banner数据,隐藏".apply {
                showCountDownLog()
            }
            hideCountDownTime()
        }
    }

    private fun String.showCountDownLog() {
        JalvetecLogger.i("倒计时调试日志: $this")
    }

    /**
     * Replaces any running timer with one covering sec seconds, which writes to the day, hour,
     * minute and second views. The panel is revealed and animated only when it was hidden before,
     * and the button's top margin switches to the countdown value.
     */
    private fun showCountDownTime(sec: Long) {
        JalvetecLogger.i("显示倒计时")
        countDownTimer?.cancel()
        countDownTimer =
            VipFragmentOfferCountDownTimer(
                TimeUnit.SECONDS.toMillis(sec),
                arrayListOf(
                    layout.vipCenterType1.vipCenterCountDown.tvTimedownDay1,
                    layout.vipCenterType1.vipCenterCountDown.tvTimedownHours1,
                    layout.vipCenterType1.vipCenterCountDown.tvTimedownMin1,
                    layout.vipCenterType1.vipCenterCountDown.tvTimedownSec1
                ),
                this
            ).apply {

                start()
            }
        if (!currentShowCountDown) {
            currentShowCountDown = true
            layout.vipCenterType1.vipCenterCountDown.root.setVisible(true)
            viewAnimationHelp.showCountDown()
        }
        layout.vipCenterType1.btnVipCenterPurchase.setMargin(
            resources.getDimensionPixelOffset(R.dimen.vip_layout_pay_btn_margin_top),
            0
        )
    }

    /**
     * Cancels and drops the timer; the hide animation runs only if the panel was shown, and the
     * button's top margin switches to the no-countdown value.
     */
    internal fun hideCountDownTime() {
        countDownTimer?.cancel()
        countDownTimer = null
        if (currentShowCountDown) {
            currentShowCountDown = false
            viewAnimationHelp.hideCountDown()
            layout.vipCenterType1.vipCenterCountDown.root.setVisible(false)
        }
        layout.vipCenterType1.btnVipCenterPurchase.setMargin(
            requestSafeContext().resources.getDimensionPixelOffset(
                R.dimen.vip_layout_pay_btn_margin_top_not_count_down
            ),
            0
        )
    }

    /**
     * Resolves the color through the view's own resources.
     */
    internal fun TextView.setTextColorResId(@ColorRes id: Int) {
        setTextColor(resources.getColor(id))
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared first, so one resume triggers one cycle: an immediate reload of
        // prices and user info, then a second one 4000 ms later whose exceptions are caught and
        // dropped.
        if (needUpdateUserInfo) {
            needUpdateUserInfo = false
            mPresenter.loadPriceList()
            refreshUserInfo()
            mainHandler.postDelayed(
                {
                    try {
                        refreshUserInfo()
                        mPresenter.loadPriceList()
                    } catch (e: Exception) {
                    }
                }, 4000
            )
        }
    }

    /**
     * Resetting currentShowCountDown keeps the flag in step with a fresh view, so the next
     * showCountDownTime reveals and animates the panel again.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        currentShowCountDown = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        // A null token removes every pending post, including the delayed refresh from onResume.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Falls back to the activity when context is null; requireActivity throws if the fragment is
     * detached.
     */
    internal fun requestSafeContext(): Context {
        return this.context ?: requireActivity()
    }

    /**
     * An existing selection is matched by id in the new data and becomes null if it is gone, with
     * no fallback to the first plan. Without a selection, selectGoodsId is tried first and the
     * first plan is the fallback. Only a match on selectGoodsId sets selectIndex, e.g. ids [a, b,
     * c] with "b" scroll to 1.
     */
    override fun onLoadPriceList(data: ArrayList<VIPLevelEntity>) {
        val dataNotNull = ArrayList<VIPLevelEntity>()
        data.forEach {
            dataNotNull.add(it)
        }
        loadPrice = true
        var selectIndex = -1
        if (selectCommodity != null) {
            selectCommodity = dataNotNull.find { v -> if(selectCommodity == null) return@find false else v.id == selectCommodity!!.id;  }
            JalvetecLogger.i("更新选中的套餐对象:"+ if (selectCommodity != null) "成功" else "失败")
        } else if (dataNotNull.isNotEmpty()) {
            if (selectGoodsId.isValid()) {
                selectCommodity = dataNotNull.find {
                    it.id == selectGoodsId
                }
                if (selectCommodity == null) {
                    selectCommodity = dataNotNull[0]
                } else {
                    JalvetecLogger.i("选中指定的会员:" + selectCommodity?.levelName + " " + selectCommodity?.id)
                    selectIndex = dataNotNull.indexOf(selectCommodity!!)
                }
            } else {

                selectCommodity = dataNotNull[0]
            }

        }

        // The plan is applied before the adapter receives the data; when selectCommodity ends up
        // null, no plan is applied.
        selectCommodity?.let(::onSelectPriceItem)

        vipPriceAdapter.setData(dataNotNull)
        if (selectIndex != -1) {
            layout.vipCenterType1.vipCenterRclPrice.scrollToPosition(selectIndex)
        }
        data.forEachIndexed { index, datum ->
            JalvetecLogger.i("会员数据: $index  $datum")
            // Images for non-blank url values are preloaded through Glide, so a plan tip image can
            // later come from its cache.
            if (!datum.url.isNullOrBlank()) {
                Glide.with(requestSafeContext()).load(datum.url).preload()
            }
        }
    }

    /**
     * Clears the selection and empties the list; the coupon, tip and countdown views keep what
     * they last showed.
     */
    override fun onLoadPriceListFail(throwable: Throwable) {
        loadPrice = false
        selectCommodity = null
        vipPriceAdapter.setData(ArrayList())
    }

    override fun loadWeiLingQrSuccess(data: WechatCode) {
        if (data.liveCode != null) {
            data.urlScheme
        }
    }

    /**
     * 收到消息后刷新用户优惠券
     */
    @Subscribe(code = 2048)
    fun onReceiveSuccessRefresh() {
        mPresenter.getUserCoupon()
    }

    /**
     * Wraps the scroll listener so callers pass only the start and end callback.
     */
    private fun RecyclerView.horizontalScrollBarListener(onScroll: (Float, Float) -> Unit) {
        addOnScrollListener(VipFragmentHorizontalScrollBarListener(onScroll))
    }

    /**
     * Left empty here; as overrides these stay open, so subclasses can handle banners and
     * redemption.
     */
    override fun showPromotionsBanner(datas: ArrayList<BannerData>?) {}

    override fun showRedemption(url: String?) {}

}
