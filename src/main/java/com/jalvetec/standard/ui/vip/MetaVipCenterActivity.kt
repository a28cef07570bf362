/*
 * Runs the membership purchase page: it shows the price plans, keeps one plan selected, picks the
 * best coupon for that plan and renders the resulting prices on the list items, the coupon row and
 * the buy button. VIPCenterPresenter calls back through the VIPContract view methods
 * (onLoadPriceList, canUseCoupon, showPromotionsBanner, showUserInfo), and each of these updates
 * the shared state selectCommodity, mCouponBean, userCouponList and the banner fields that the
 * refresh helpers then read. A purchase either opens PayActivity with request code 9 or, for
 * auto-renew plans, asks PayViewModelCp for an order, and after payment onResume,
 * onActivityResult, the pay-result observer and the bus handlers reload prices and the session. A
 * countdown bar shows either the selected plan's new-user offer or the current banner's end time,
 * with only one CountDownTimer alive at once. init must run first, because it creates the
 * presenter, the view models and every listener that the callbacks rely on.
 */
package com.jalvetec.standard.ui.vip

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.animation.SimpleAnimationListener
import com.jalvetec.framework.utils.ext.addFlag
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.mapValue
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.base.ext.isShowBannerDownTime
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.PayResultData
import com.jalvetec.kt.module.entity.http.pay.PayResultInfoEntity
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.entity.http.weiling.WechatCode
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.coupon.goods.VipMerchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.VipApplicable
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.laihuabase.widget.banner.LoopPagerAdapter
import com.jalvetec.laihuabase.widget.banner.OnBannerPageChangeListener
import com.jalvetec.laihuabase.widget.banner.RollPagerView
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ActivityMetaVipCenterBinding
import com.jalvetec.module.pay.databinding.ItemVipPriceBinding
import com.jalvetec.module.pay.databinding.LayoutVipBusinessBinding
import com.jalvetec.operations.sensor.trackAppPurchaseVip
import com.jalvetec.operations.sensor.trackEventBannerClick
import com.jalvetec.standard.ui.coupon.verify.CouponFactory
import com.jalvetec.standard.ui.pay.PayActivity
import com.jalvetec.standard.ui.pay.business.PayBusiness
import com.jalvetec.standard.ui.pay.util.WebViewCache
import com.jalvetec.standard.ui.pay.vmcp.PayViewModelCp
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration
import com.jalvetec.standard.ui.vip.mvp.VIPCenterPresenter
import com.jalvetec.standard.ui.vip.mvp.VIPContract
import com.jalvetec.xlog.JalvetecLogger
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class MetaVipCenterActivity : BaseBindActivity<VIPCenterPresenter, ActivityMetaVipCenterBinding>(), View.OnClickListener, VIPContract.IVIPCenterView {

    /**
     * Tracking and pay source label; init replaces this default only when the "source" extra is
     * non-empty, and purchase passes it both to trackAppPurchaseVip and to the payment request.
     */
    private var mSource = "我的-开通会员"

    /**
     * Coupon currently applied to selectCommodity, or null for none; autoSelectCoupon sets it, and
     * the price texts, the PayActivity extras and the coupon dialog's preselected id all read it.
     */
    var mCouponBean: CouponBean? = null
    /**
     * Goods id to preselect; onLoadPriceList consults it only while no plan is selected yet, and
     * falls back to the first plan when no item has this id.
     */
    var selectGoodsId: String? = null

    /**
     * The selected plan. onLoadPriceList rebinds it to the item with the same id in each new list,
     * so the equality checks in onShowItemViewAboutInfo compare against objects the adapter
     * actually holds.
     */
    private var selectCommodity: VIPLevelEntity? = null
    /**
     * Every coupon received by canUseCoupon, unfiltered; autoSelectCoupon filters it per plan.
     */
    private var userCouponList:List<CouponBean>? = null
    /**
     * Coupons from userCouponList that apply to the selected plan; autoSelectCoupon rewrites it
     * only when userCouponList is non-null, so a null list leaves the previous subset in place.
     */
    private var useAbleCouponListst: List<CouponBean>? = null

    /**
     * Stub for the business layout; its inflate listener fills layoutVipBusinessBinding, which
     * stays null until the stub inflates.
     */
    private var businessViewStub: ViewStub? = null
    private var layoutVipBusinessBinding: LayoutVipBusinessBinding? = null
    private lateinit var mPayViewModel: PayViewModelCp
    /**
     * The single live countdown for the bar under the price list; showCountDownTime cancels it
     * before replacing it and hideCountDownTime cancels and clears it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Mirrors the countdown bar's visibility so show/hide only toggle the view when the state
     * actually changes.
     */
    private var currentShowCountDown = false

    /**
     * Banner page currently on screen; checkBannerCountdownTime reads its end time, and it is null
     * when there are no banners.
     */
    private var currentShowBannerData: BannerData? = null
    /**
     * Full banner list, used to resolve the page index reported by the pager's page-change
     * listener.
     */
    private var currentAllBannerData: ArrayList<BannerData>? = null

    private lateinit var mAccountViewModel: AccountViewModel

    private var loadDefaultBlurTimes = 0
    /**
     * True after a successful price load, false after a failed one.
     */
    private var loadPrice = false
    /**
     * Becomes true after canUseCoupon first auto-selects a coupon; later canUseCoupon calls then
     * only store the list and leave the chosen coupon alone.
     */
    private var autoSelectCoupon = false

    /**
     * Auto-renew description panel, inflated from its ViewStub on the first onClickAutoPay call
     * and reused afterwards.
     */
    var autoPayView: ViewGroup? = null

    /**
     * Main-thread handler for the delayed refresh in onResume; onDestroy removes all of its
     * pending callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val vipCenterHelp = VipCenterHelp(this)

    /**
     * Read lazily from the "PRODUCT_FROM" extra with a fixed default, and forwarded to tracking
     * and to both purchase paths.
     */
    private val productFrom: String by lazy { intent.getStringExtra("PRODUCT_FROM") ?: "动画创作" }
    /**
     * Last coupon dialog shown; onNewIntent dismisses it when the selection switches to another
     * plan.
     */
    var currentShowDialogFragment: DialogFragment? = null

    private val startTime = System.currentTimeMillis()
    /**
     * Holds the show and hide animations for autoPayView; onDestroy releases it.
     */
    private val viewAnimationHelp = ViewAnimationHelp()


    /**
     * purchase sets needUpdateUserInfo before leaving, so the first resume afterwards reloads
     * prices and the session at once and again 4 * 1000 ms later; the flag is cleared first so the
     * refresh runs once per purchase attempt.
     */
    override fun onResume() {
        super.onResume()
        if(needUpdateUserInfo){
            needUpdateUserInfo = false
            mPresenter.loadPriceList()
            refreshUserInfo()
            // The delayed pass ignores any exception and never runs if onDestroy has already
            // removed the handler's callbacks.
            mainHandler.postDelayed( {
                try {
                    refreshUserInfo()
                    mPresenter.loadPriceList()
                }catch (e:Exception){
                }
            } ,4 * 1000L)
        }
    }

    /**
     * Click dispatcher for the views that init registers with this listener; any other id is
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_vip_center_purchase -> {
                purchase()
            }
            R.id.iv_vip_back -> {
                onBackPressed()
            }
            R.id.vipCenterOnline -> {
                StatisHelper.trackEvent("vip_center")
                UnclassedRouter.startMQActivity(this)
            }
            // The detail label and its icon both open the same rights-detail page.
            R.id.vipCenterSeeDetail,R.id.vipCenterSeeDetailIcon -> {
                goVipRightDetail()
            }
            R.id.vipAgreements -> {
                UnclassedRouter.startWebActivity(UrlHelper.payEULAUrl)
            }
        }
    }

    /**
     * Checks login, then lifetime membership, then that a plan is selected; only then is the
     * purchase tracked and one of the two payment paths started.
     */
    private fun purchase() {
        if (!AccountRouter.accountMgr.hasLogined()) {
            // After a successful login only the prices and the session are refreshed; the purchase
            // does not continue, so the user has to tap again.
            AccountRouter.buildLoginPage(sensorsName = "会员页-立即支付").navigationForResult(this) { isLogin, _ ->
                if (isLogin) {
                    mPresenter.loadPriceList()
                    refreshUserInfo()
                }
            }
            return
        }
        val accountInfo = AccountRouter.accountMgr.getAccountInfo()
        // Lifetime members get a toast and no payment starts.
        if (accountInfo != null && accountInfo.isLifetimeVIP()) {
            ToastUtils.show(com.jalvetec.kt.module.base.R.string.already_life_time)
            return
        }
        // With no selected plan the user sees a toast and nothing is tracked.
        val selectCommodity = selectCommodity ?: let {
            "请选择一个商品".toastS()
            return
        }

        // Set before leaving for payment so that onResume reloads prices and the session on
        // return.
        needUpdateUserInfo = true
        trackAppPurchaseVip(
            "个人",
            selectCommodity.levelName,
            selectCommodity.month,
            selectCommodity.originalPrice,
            false,
            selectCommodity.price,
            selectCommodity.realPrice,
            productFrom,
            mSource
        )

        // One-off plans go to PayActivity, whose result comes back to onActivityResult under
        // request code 9; auto-renew plans instead request an order from mPayViewModel with
        // payType 2 and isAutoRenew set.
        if (!selectCommodity.isAutoRenew()) {
            val intent = Intent(this, PayActivity::class.java)
            intent.putExtra("PAY_PROGRAM_TYPE", 1)
            intent.putExtra("id", selectCommodity.id)
            val priceFormVIPLevelEntity = getPriceFormVIPLevelEntity(selectCommodity)
            // Sends the coupon-adjusted, formatted price; realPrice is used only if
            // getPriceFormVIPLevelEntity yields null.
            intent.putExtra("KEY_PAY_PROGRAM_PRICE", priceFormVIPLevelEntity ?: selectCommodity.realPrice)
            intent.putExtra("KEY_PAY_PROGRAM_VIP_MONTH", selectCommodity.month.toString())
            intent.putExtra("KEY_PAY_PROGRAM_VIP_LEVEL_NAME", selectCommodity.levelName)
            intent.putExtra("source", mSource)
            intent.putExtra("PRODUCT_FROM", productFrom)
            // Null when no coupon is applied.
            intent.putExtra("KEY_PAY_COUPON_ID", mCouponBean?.couponId)
            startActivityForResult(intent, 9)
        } else {
            // Result of this branch arrives in mPayResultObserver, which onWechatPayCallback also
            // feeds, and only status 200 there triggers a reload.
            mPayViewModel.requestVipPayOrderInfo(
                goodsId = selectCommodity.id,
                month = selectCommodity.month.toString(),
                payType = 2,
                activity = this,
                sensorAppId = applicationInfo.processName,
                isAutoRenew = true,
                source = mSource,
                productFrom = productFrom,
                couponId = mCouponBean?.couponId
            )
        }
    }

    private fun goVipRightDetail() {
        UnclassedRouter.startWebActivity(UrlHelper.VIP_RIGHTS_DETAIL, "会员权益详情", null, false, -1)
    }

    /**
     * Set by purchase, consumed and cleared by onResume.
     */
    private var needUpdateUserInfo = false

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.applyRxBus = true
        activityConfig.isStatusBarTransparent = true
        activityConfig.isSteep = true
    }

    override fun getPageName(): String {
        return this::class.java.simpleName
    }


    /**
     * Order matters: the view models and mPresenter are created before any presenter call,
     * listeners and adapters are attached, the presenter loads are started, and then the observers
     * and the stub inflate listener are registered.
     */
    override fun init(savedInstanceState: Bundle?) {
        val source = intent.getStringExtra("source")

        mAccountViewModel = AccountViewModel(AccountBusiness())
        mPayViewModel = PayViewModelCp(PayBusiness())

        // A null or empty extra keeps the default source label.
        if (!source.isNullOrEmpty()) {
            mSource = source
        }

        mPresenter = VIPCenterPresenter(this)
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarDarkModeOfVersionM(this)
        StatusBarUtil.MiuiSetStatusBarDarkMode(true, this)
        StatusBarUtil.FlymeSetStatusBarLightMode(window, true)
        layout.vipCenterType1.btnVipCenterPurchase.setOnClickListener(this)
        layout.ivVipBack.setOnClickListener(this)
        layout.vipCenterOnline.setOnClickListener(this)
        layout.layoutVipRight1.vipCenterSeeDetail.setOnClickListener(this)
        layout.layoutVipRight1.vipCenterSeeDetailIcon.setOnClickListener(this)
        layout.vipCenterType1.vipAgreements.setOnClickListener(this)

        // User info is fetched only for a logged-in account, while banner, redemption, price list
        // and QR link are requested in every case.
        if (AccountUtils.hasLogined()) {
            mPresenter.getUserInfo()
        }
        mPresenter.loadBanner()
        mPresenter.tryShowRedemption()
        mPresenter.loadPriceList()
        mPresenter.getWechatQrUrl()

        setStatusBarLightMode()

        layout.layoutVipRight1.vipCenterRclRights.adapter = vipCenterHelp.vipRightsAdapter
        layout.layoutVipRight1.vipCenterRclRights.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        layout.layoutVipRight1.vipCenterRclRights.addItemDecoration(
            FirstLastMarginItemDecoration(
                23f.dpInt,
                16f.dpInt
            )
        )
        // The rights list reports its horizontal scroll span as start/end values that drive the
        // custom scroll bar drawn under it.
        layout.layoutVipRight1.vipCenterRclRights
            .horizontalScrollBarListener { start, end ->
                layout.layoutVipRight1.vipCenterRclBar.barStart = start
                layout.layoutVipRight1.vipCenterRclBar.barEnd = end
            }
        layout.layoutVipRight1.vipCenterRclBar.bgColor = Color.parseColor("#D5D8DD")
        layout.layoutVipRight1.vipCenterRclBar.barColor = Color.parseColor("#5B5B5B")
        // Invisible rather than gone, so the bar keeps its space in the layout.
        layout.layoutVipRight1.vipCenterRclBar.setVisibleOrInvisible(false)

        layout.vipCenterType1.vipCenterRclPrice.adapter = vipPriceAdapter
        layout.vipCenterType1.vipCenterRclPrice.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        layout.vipCenterType1.vipCenterRclPrice.addItemDecoration(
            FirstLastMarginItemDecoration(
                16f.dpInt,
                12f.dpInt
            )
        )

        // The text opens the auto-renew agreement web page, while the icon next to it opens the
        // in-page explanation panel.
        layout.vipCenterType1.vipCenterTvAboutAutoPrice.setOnClickListener {
            val webUrl = UrlHelper.vipAutoPayAUrl
            UnclassedRouter.startWebActivity(webUrl)
        }
        layout.vipCenterType1.vipCenterAboutAutoPriceIcon.setOnClickListener {
            onClickAutoPay()
        }

        // Preloads the rights-detail page that goVipRightDetail opens; onDestroy releases the
        // cache.
        webViewCache = WebViewCache()
        webViewCache?.cacheToWebView(this, UrlHelper.VIP_RIGHTS_DETAIL)

        //将"自动续费"字样标为灰色
        layout.vipCenterType1.vipCenterTvAboutAutoPrice.apply {
            // Greys the phrase "自动续费" inside the existing text, spanning from its first index to
            // that index plus the phrase length.
            val string = SpannableString(text)
            val color = this@MetaVipCenterActivity.resources.getColor(com.jalvetec.kt.module.base.R.color.C_ACACAC)
            string.setSpan(
                ForegroundColorSpan(color), string.indexOf("自动续费"), string.indexOf("自动续费") + "自动续费".length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            text = string
        }


        // After a session refresh, the user section is redrawn only when an account is available.
        mAccountViewModel.mRefreshSessionPairObserver.observe(this) {
            if (AccountRouter.accountMgr.getAccountInfo() != null) {
                showUserInfo()
            }
        }


        // Only status 200 reloads prices and the session; the 400, 408 and 404 codes produced in
        // onWechatPayCallback are ignored here.
        mPayViewModel.mPayResultObserver.observe(this) {
            if (it.payStatus != 200) {
                return@observe
            }
            mPresenter.loadPriceList()
            refreshUserInfo()
        }


        // Binding for the business layout is set up only when the stub inflates: underlined link,
        // digital rights list, detail click, and a fresh QR-link request.
        businessViewStub = findViewById(R.id.vipCenterType2ViewStub)
        businessViewStub?.setOnInflateListener { _, inflated ->
            layoutVipBusinessBinding = LayoutVipBusinessBinding.bind(inflated)
            layoutVipBusinessBinding?.vipCenterBusinessURL?.apply {
                paint.addFlag(Paint.UNDERLINE_TEXT_FLAG)
                onClick(MetaVipCenterActivityBusinessUrlOpener)
            }
            layoutVipBusinessBinding?.vipCenterRclRights?.adapter = vipCenterHelp.digitalVipRightsAdapter
            layoutVipBusinessBinding?.vipCenterRclRights?.layoutManager =
                LinearLayoutManager(this@MetaVipCenterActivity, RecyclerView.HORIZONTAL, false)
            layoutVipBusinessBinding?.vipCenterRclRights?.addItemDecoration(
                FirstLastMarginItemDecoration(
                    23f.dpInt,
                    16f.dpInt
                )
            )

            layoutVipBusinessBinding?.vipCenterSeeDetail?.setOnClickListener {
                goVipRightDetail()
            }

            mPresenter.getWechatQrUrl()

        }

        layout.vipCenterType1.vipPrivacyPolicy.setOnClickListener {
            AccountRouter.buildJalvetecPrivacyWebpage()?.navigation()
        }
        //监听Scroll从而影响标题的透明度
        layout.vipCenterScroll.setOnScrollChangeListener(View.OnScrollChangeListener { v: View, _: Int, scrollY: Int, _: Int, _: Int ->
            (v as ViewGroup).apply {
                val list = this.measuredHeight
                val realMeasureHeight = getChildAt(0).measuredHeight - list
                val alpha = scrollY.toFloat().mapValue(0f, realMeasureHeight.toFloat(), 0f, 1f)
                layout.bgVipTitle.alpha = alpha
            }
        })
        //设置会员权益
        initPersonRight2RecyclerView()
        // Hidden at start, which matches currentShowCountDown being false.
        layout.vipCenterType1.vipCenterCountDown.root.setVisible(false)
        layout.vipCenterSelectCard.onClick(MetaVipCenterActivitySelectCardEmptyClick)
        loadDefaultBlurEffect()
        // Coupon picker: a logged-out user is sent to login, nothing opens without a selected
        // plan, and otherwise the dialog is built for the selected plan with the current coupon id
        // and kept in currentShowDialogFragment.
        layout.vipCenterType1.vipCenterCoupon.setOnClickListener {
            if (!AccountRouter.accountMgr.hasLogined()) {
                AccountRouter.buildLoginPage(sensorsName = "会员页-选择优惠券").navigationForResult(this, MetaVipCenterActivityCouponLoginResultHandler(this))
                return@setOnClickListener
            }

            val selectCommodity = selectCommodity
            if (selectCommodity == null) {
                JalvetecLogger.i("未选择商品")
                return@setOnClickListener
            }
            val couponUseDialogFragment = PayRouter.createCouponUseDialogFragment(
                VipMerchandise(selectCommodity),
                VipApplicable(selectCommodity),
                mCouponBean?.couponId,
                MetaVipCenterActivityCouponSelectedListener(this, selectCommodity),
                MetaVipCenterActivityCouponDialogDismissListener(this),
                MetaVipCenterActivityCouponRedemptionResultHandler(this)
            )

            couponUseDialogFragment.show(supportFragmentManager,"MetaVipCenterActivity")

            currentShowDialogFragment = couponUseDialogFragment

        }

        // Placeholder handler; loadWeiLingQrSuccess replaces it once a usable link arrives.
        layout.layoutVip2.vipCenterBgBusinessContact.setOnClickListener {
            "数据未初始化".toastS()
        }

    }

    /**
     * 初始化个人版权益
     */
    private fun initPersonRight2RecyclerView() {
        // Same horizontal setup as the first rights list, except that the edge margin comes from a
        // dimension resource.
        layout.layoutVipRight1.vipCenterRights2Rcl.adapter = vipCenterHelp.vipRights2Adapter
        layout.layoutVipRight1.vipCenterRights2Rcl.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        layout.layoutVipRight1.vipCenterRights2Rcl.addItemDecoration(
            FirstLastMarginItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.vip_layout_normal_margin),
                12f.dpInt
            )
        )
    }


    /**
     * Shared by the open and close paths of the auto-renew panel, so any second tap within
     * animationDuration + 100 ms of the previous one is dropped.
     */
    private val shield = TimeShield()

    /**
     * The first call inflates the panel and wires its close button and description; every call
     * then plays the show animation, subject to the shared click shield.
     */
    private fun onClickAutoPay() {
        if (autoPayView == null) {
            autoPayView = layout.vipCenterAutoPay.inflate() as ViewGroup
            autoPayView!!.findViewById<View>(R.id.autoPayBtn).setOnClickListener {
                // Close taps inside the shield window are only logged; otherwise the shield
                // restarts and the hide animation plays, with the hiding done at its end.
                if (shield.inShield(viewAnimationHelp.animationDuration + 100L)) {
                    JalvetecLogger.i("过滤频繁点击1")
                    return@setOnClickListener
                } else {
                    shield.newShield()
                }
                viewAnimationHelp.hideAnimation.setAnimationListener(
                    SimpleAnimationListener()
                        .apply {
                            onAnimationEnd(MetaVipCenterActivityAutoPayViewHider(this@MetaVipCenterActivity))
                        }
                )
                autoPayView?.startAnimation(viewAnimationHelp.hideAnimation)
            }

            // An empty listener makes the panel consume taps so they do not reach the views
            // underneath.
            autoPayView!!.setOnClickListener { }
            autoPayView!!.findViewById<TextView>(R.id.AutoPayDescriptionContent).text =
                vipCenterHelp.getAutoPayContent()
        }
        // Because the close path restarts the same shield, reopening within the window right after
        // a close is ignored too.
        if (shield.inShield(viewAnimationHelp.animationDuration + 100L)) {
            JalvetecLogger.i("过滤频繁点击2")
            return
        } else {
            shield.newShield()
        }
        viewAnimationHelp.showAnimation.setAnimationListener(
            SimpleAnimationListener()
                .apply {
                    onAnimationEnd {
                        // Clears the finished animation and leaves the panel visible; exceptions
                        // here are swallowed.
                        try {
                            autoPayView!!.clearAnimation()
                            autoPayView!!.setVisible(true)
                        } catch (e: Exception) {
                        }
                    }
                }
        )

        autoPayView?.startAnimation(viewAnimationHelp.showAnimation)
    }

    /**
     * Copies the incoming list, keeps or chooses the selected plan, applies it through
     * onSelectPriceItem before handing the list to the adapter, then preloads every non-blank plan
     * image with Glide.
     */
    override fun onLoadPriceList(data: ArrayList<VIPLevelEntity>) {
        val priceListData = ArrayList<VIPLevelEntity>()
        priceListData.addAll(data)

        var index = -1
        loadPrice = true
        if (selectCommodity != null) {
            // Keeps the selection across reloads by id; if that id is gone, selectCommodity
            // becomes null and no plan is selected afterwards.
            selectCommodity = priceListData.firstOrNull { item -> item.id ==selectCommodity?.id }
            JalvetecLogger.i("更新选中的套餐对象:" + if (selectCommodity != null) "成功" else "失败")
        } else {
            if (priceListData.isNotEmpty()) {
                //有外部指定Goods
                if (selectGoodsId.isValid()) {
                    var pay = priceListData.firstOrNull { it.id ==  selectGoodsId}
                    if (pay == null) {
                        //没有找到指定的Goods
                        pay = priceListData[0]
                    } else {
                        //找到了商品
                        JalvetecLogger.i("选中指定的会员:${pay.levelName} ${pay.id}")
                        index = priceListData.indexOf(pay)
                    }
                    selectCommodity = pay
                } else {
                    //没有外部指定的Goods
                    selectCommodity = priceListData[0]
                }
            }
        }

        // Runs before setData so that the selection, coupon and prices are ready when the items
        // bind.
        selectCommodity?.let {
            onSelectPriceItem(it)
        }
        vipPriceAdapter.setData(priceListData)
        if (index != -1) {
            layout.vipCenterType1.vipCenterRclPrice.scrollToPosition(index)
        }

        data.forEachIndexed { index, entity ->
            JalvetecLogger.i("会员数据: $index  $entity")
            val url = entity.url
            if (!url.isNullOrBlank()) {
                Glide.with(this).load(entity.url).preload()
            }

        }

    }

    /**
     * Clears the selection and empties the list; the coupon row and countdown keep whatever they
     * last showed.
     */
    override fun onLoadPriceListFail(throwable: Throwable) {
        loadPrice = false
        selectCommodity = null
        val arrayListOf = ArrayList<VIPLevelEntity>()
        vipPriceAdapter.setData(arrayListOf)
    }

    /**
     * Always stores the coupon list, but only the first call made while a plan is selected picks a
     * coupon and rebinds the list; later calls leave mCouponBean as it is.
     */
    override fun canUseCoupon(data: List<CouponBean>?) {
        this.userCouponList = data
        val selectCommodity = selectCommodity
            ?: return
        if (!autoSelectCoupon) {
            autoSelectCoupon(selectCommodity)
            autoSelectCoupon = true
            updatePriceTipAfterSelectVip(selectCommodity)
            vipPriceAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The contact handler is replaced only when both liveCode and urlScheme are present, otherwise
     * the placeholder toast stays.
     */
    override fun loadWeiLingQrSuccess(data: WechatCode) {
        if (data.liveCode != null && data.urlScheme != null) {
            val url = data.urlScheme!!
            layout.layoutVip2.vipCenterBgBusinessContact.setOnClickListener {
                mPresenter.weilinUtils.openWechat(this, url)
            }
        }
    }

    /**
     * Picks the first coupon after sorting the applicable ones with
     * MetaVipCenterActivityCouponSavingComparator; a null or empty list clears mCouponBean, and
     * the coupon row and button are refreshed in every case.
     */
    private fun autoSelectCoupon(selectCommodity: VIPLevelEntity) {
        val couponList = userCouponList
        if (couponList == null) {
            mCouponBean = null
        } else {
            val canUseList = couponList.filter { vipCenterHelp.canUserCoupon(selectCommodity, it) }
            useAbleCouponListst = canUseList
            if (canUseList.isEmpty()) {
                mCouponBean = null
            } else {
                mCouponBean = canUseList.sortedWith(
                    MetaVipCenterActivityCouponSavingComparator(selectCommodity)
                )[0]
            }
        }
        updateUseCouponPrice()
    }

    /**
     * Formatted price to charge: realPrice without a coupon, the coupon's usedPrice with one, and
     * realPrice again if building or applying the coupon throws.
     */
    private fun getPriceFormVIPLevelEntity(vipEntity: VIPLevelEntity) = if (mCouponBean == null) {
        vipCenterHelp.formatSalePrice(vipEntity.realPrice)
    } else {
        try {
            val coupon = CouponFactory.createFormCouponBean(mCouponBean!!, VipApplicable(vipEntity))
            val usedPrice = coupon?.usedPrice(VipMerchandise(vipEntity))
            vipCenterHelp.formatSalePrice("$usedPrice")
        } catch (e: Exception) {
            vipCenterHelp.formatSalePrice(vipEntity.realPrice)
        }
    }

    /**
     * Three cases: applicable coupons but none chosen shows the "有可用的券" hint at full price; a
     * chosen coupon shows the reduction and the discounted button price; no applicable coupons, a
     * null usedPrice or an exception shows "暂无可用" at realPrice. Example: realPrice "30" and
     * usedPrice 25.0 give "-¥" + formatSalePrice("5.0") and a button starting "¥" +
     * formatSalePrice("25.0").
     */
    fun updateUseCouponPrice() {
        val selectCommodity = selectCommodity ?: return
        //能领取优惠券,但是没使用
        if (useAbleCouponListst.isValid()) {
            if (mCouponBean == null) {
                layout.vipCenterType1.vipCenterCouponUseReduce.text = "有可用的券"
                layout.vipCenterType1.vipCenterCouponUseReduce.setBold(true)
                layout.vipCenterType1.vipCenterCouponUseReduce.textSize = 12f
                setBottomPrice(selectCommodity.realPrice)
            } else {
                try {
                    val coupon = CouponFactory.createFormCouponBean(mCouponBean!!, VipApplicable(selectCommodity))
                    val usedPrice = coupon?.usedPrice(VipMerchandise(selectCommodity))
                    if (usedPrice == null) {
                        showUnCoupon()
                        setBottomPrice(selectCommodity.realPrice)
                    } else {
                        showCoupon("-¥" + formatSalePrice("${selectCommodity.realPrice.toFloat() - usedPrice}"))
                        setBottomPrice("$usedPrice")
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

    /**
     * Styles the coupon row for an applied coupon: bold red text at 16sp and the icon's tint
     * removed.
     */
    private fun showCoupon(reduce: String) {
        layout.vipCenterType1.vipCenterCouponUseReduce.text = reduce
        layout.vipCenterType1.vipCenterCouponUseReduce.setBold(true)
        layout.vipCenterType1.vipCenterCouponUseReduce.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_FF4533)
        layout.vipCenterType1.vipCenterCouponUseReduceIcon.clearColorFilter()
        layout.vipCenterType1.vipCenterCouponUseReduce.textSize = 16f
    }

    /**
     * Styles the coupon row for no coupon: fixed grey text at 12sp with the icon tinted to match.
     */
    private fun showUnCoupon() {
        layout.vipCenterType1.vipCenterCouponUseReduce.text = "暂无可用"
        layout.vipCenterType1.vipCenterCouponUseReduce.setBold(false)
        layout.vipCenterType1.vipCenterCouponUseReduce.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_545454)
        layout.vipCenterType1.vipCenterCouponUseReduceIcon.setColorFilter(ContextCompat.getColor(Utils.getApplication(), com.jalvetec.kt.module.base.R.color.C_545454))
        layout.vipCenterType1.vipCenterCouponUseReduce.textSize = 12f
    }

    /**
     * Button text is "¥", the formatted price, a space, then the vip_join_now string.
     */
    private fun setBottomPrice(price: String) {
        layout.vipCenterType1.btnVipCenterPurchase.text =
            "¥" + formatSalePrice(price) + " " + getString(R.string.vip_join_now)
    }

    /**
     * Stores the banners and either shows the pager, with the selection card anchored to its
     * bottom, or hides it, shows the crown and pins the card 122dp below the parent top; both
     * cases end by re-evaluating the countdown.
     */
    override fun showPromotionsBanner(datas: ArrayList<BannerData>?) {
        currentAllBannerData = datas
        if (!datas.isNullOrEmpty()) {
            layout.vipCenterCrown.setVisible(false)
            val adapter = PromotionsLoopAdapter(datas, layout.rlPromotionBanner)
            layout.rlPromotionBanner.round(8f)
            layout.rlPromotionBanner.setAdapter(adapter)
            layout.rlPromotionBanner.setHintVisibility(false)
            // The pager waits 4000 ms per page and uses a 4000 ms transition.
            layout.rlPromotionBanner.setPlayDelay(4000)
            layout.rlPromotionBanner.setAnimationDuration(4000)
            adapter.notifyDataSetChanged()
            layout.rlPromotionBanner.setVisible(true)
            layout.rlPromotionBanner.setOnBannerPageChangeListener(object : OnBannerPageChangeListener {
                override fun onPageChange(position: Int) {
                    val allBannerData = currentAllBannerData
                    // A page index outside the list leaves no current banner, which makes the
                    // countdown hide.
                    currentShowBannerData = if (allBannerData != null && position < allBannerData.size) {
                        allBannerData[position]
                    } else {
                        null
                    }
                    updateCountDownTime()
                }
            })
            // Sets the first page as current without waiting for a page-change callback.
            currentShowBannerData = datas[0]
            //选择卡片贴在banner底部
            val params = layout.vipCenterSelectCard.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 0
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = R.id.rl_promotion_banner
            layout.vipCenterSelectCard.requestLayout()
        } else {
            layout.vipCenterCrown.setVisible(true)
            layout.rlPromotionBanner.setVisible(false)
            currentShowBannerData = null
            //没有banner时选择卡片相对父布局顶部定位
            val params = layout.vipCenterSelectCard.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 122f.dpInt
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            layout.vipCenterSelectCard.requestLayout()
        }
        updateCountDownTime()
    }

    override fun showRedemption(url: String?) {

    }

    /**
     * Builds banner pages, reusing a passed view when there is one; the "cl_timedown" view's tag
     * marks a page whose countdown is already set up, so a reused page does not set it up again.
     */
    inner class PromotionsLoopAdapter(val datas: List<BannerData>, var rollPagerView: RollPagerView) : LoopPagerAdapter(rollPagerView) {

        override fun getView(view: View?, container: ViewGroup, position: Int): View {
            val inflate = view
                ?: LayoutInflater.from(this@MetaVipCenterActivity).inflate(R.layout.layout_vip_promotions_banner_item, null, false)
            val item = datas[position]
            if (item.isShowBannerDownTime()) {
                if (inflate.findViewById<View>(R.id.cl_timedown).tag == null) {
                    val viewList = arrayListOf<TextView>(
                        inflate.findViewById<TextView>(R.id.tv_timedown_day),
                        inflate.findViewById<TextView>(R.id.tv_timedown_hours),
                        inflate.findViewById<TextView>(R.id.tv_timedown_min),
                        inflate.findViewById<TextView>(R.id.tv_timedown_sec),
                        inflate.findViewById<TextView>(R.id.tv_timedown_millsec)
                    )
                    // endTime is in seconds and is converted to milliseconds before the difference
                    // to now is taken.
                    val endMillis = TimeUnit.SECONDS.toMillis(item.endTime.toLong())
                    val secDiff = DateTools.getSecDiff(System.currentTimeMillis(), endMillis)
                    JalvetecLogger.d("相差秒数$secDiff")
                    startTimeLeft(viewList, secDiff)
                    inflate.findViewById<View>(R.id.cl_timedown).tag = true
                }
            } else {
                // Banners without a countdown hide that area.
                inflate.findViewById<View>(R.id.cl_timedown).setVisible(false)
            }
            //设置图片效果
            val vipRightsGroupItemRigImg = inflate.findViewById<ImageView>(R.id.iv_banner_item)
            vipRightsGroupItemRigImg.scaleType = ImageView.ScaleType.CENTER_CROP
            loadImage(
                rollPagerView.context, item.bannerUrl, inflate.findViewById(R.id.iv_banner_item),
                com.jalvetec.kt.module.base.R.drawable.bg_placeholder, com.jalvetec.kt.module.base.R.drawable.bg_placeholder
            )
            // A tap logs the banner title and position, then routes its link URL.
            inflate.setOnClickListener {
                trackEventBannerClick(item.title, position)
                UrlLinkRouter(this@MetaVipCenterActivity).mapping(item.linkUrl)
            }
            return inflate
        }

        /**
         * Number of real banners, as opposed to the looped page count.
         */
        override fun getRealCount(): Int {
            return datas.size
        }

        /**
         * Converts the remaining seconds to milliseconds and registers the timer in mCountTimers
         * so onDestroy cancels it.
         */
        @Deprecated("去除倒计时功能,相关代码暂不删除,怕改回来")
        private fun startTimeLeft(tvs: ArrayList<TextView>, endTimeSec: Long) {
            val endLong = TimeUnit.SECONDS.toMillis(endTimeSec)
            val countDownTimer = MetaVipCenterActivityPromotionTimeLeftTimer(endLong, tvs)
            this@MetaVipCenterActivity.mCountTimers.add(countDownTimer)
        }

    }

    private fun loadDefaultBlurEffect() {
    }

    /**
     * Registers the new-user period when needed, then sets the status line from membership and
     * expiry time and enables the buy button unless the account is a business member.
     */
    override fun showUserInfo() {
        AccountRouter.accountMgr.getAccountInfo()?.apply {
            if (isVIPNewUser()) {
                mPresenter.setNewVipTime({
                    mPresenter.refreshUserSession(MetaVipCenterActivityShowUserInfoClosure1x1x1(this@MetaVipCenterActivity))
                }, MetaVipCenterActivityShowUserInfoClosure1x2)
            }

            // Expiry comes from VIPMgr, not from the account info; 0 means no expiry recorded.
            val endTime = VIPMgr.instance.getVipExpireTime()
            VIPMgr.instance.registerVipEvent(levelType)

            // Three cases: a member with a non-zero expiry sees the lifetime text or the expiry
            // date and the activity's result is set to OK; an expiry of 0 shows the not-member tip
            // even if isVIP is true; anything else shows the expired text.
            if (VIPMgr.instance.isVIP(AccountUtils.getUserId()) && endTime != 0L) {
                layout.vipCenterType1.tvVipCenterStatus.text = if (isLifetimeVIP()) {
                    getString(com.jalvetec.kt.module.base.R.string.lief_time)
                } else {
                    getString(R.string.vip_expire_title, DateTools.formatTimeLimit(endTime, "yyyy.MM.dd"))
                }
                setResult(Activity.RESULT_OK)
            } else if (endTime == 0L) {
                layout.vipCenterType1.tvVipCenterStatus.text = getString(R.string.vip_activity_not_vip_tip)
            } else {
                layout.vipCenterType1.tvVipCenterStatus.text = getString(com.jalvetec.kt.module.base.R.string.mine_vip_expired_2)
            }
            // Business members see a disabled, restyled button with its own label.
            if (isBusinessVip()) {
                layout.vipCenterType1.btnVipCenterPurchase.setBackgroundResource(R.drawable.bg_vip_center_pay_now_un_click)
                layout.vipCenterType1.btnVipCenterPurchase.text = getString(R.string.vip_activity_has_business_vip)
                layout.vipCenterType1.btnVipCenterPurchase.setTextColor(Color.parseColor("#FFFFADA5"))
                layout.vipCenterType1.btnVipCenterPurchase.isEnabled = false
            } else {
                layout.vipCenterType1.btnVipCenterPurchase.isEnabled = true
            }
        }
    }

  /**
   * Changes top and bottom margins only when the view has margin layout params; any other params
   * type is left untouched.
   */
  private fun setMargin(view:View,ptop:Int,pbottom:Int) {
    val layoutParams = view.layoutParams
    if(layoutParams is ViewGroup.MarginLayoutParams){
      layoutParams.apply {
        topMargin = ptop
        bottomMargin = pbottom
      }
      view.requestLayout()
    }
  }

  private var webViewCache:WebViewCache? = null
  /**
   * Timers registered by the banner adapter; all are cancelled in onDestroy.
   */
  val mCountTimers = ArrayList<CountDownTimer>()

  /**
   * Handles only request code 9 from purchase with RESULT_OK: a "type" extra of 23 requests the
   * user info type, and any other value or a missing intent refreshes the session with argument 1.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
      if (data != null) {
        val intExtra = data.getIntExtra("type", 0)
        if (intExtra == 23) {
          mAccountViewModel.requestUserInfoType()
        } else {
          mAccountViewModel.requestRefreshSession(1)
        }
      } else {
        mAccountViewModel.requestRefreshSession(1)
      }
    }
  }

  /**
   * Also a bus handler for code 2049; success redraws the user section, failure shows a toast.
   */
  @Subscribe(code = 2049)
  fun refreshUserInfo() {
    mPresenter.refreshUserSession({ success ->
      if (success) {
        showUserInfo()
      } else {
        toastS(R.string.pay_get_user_info_failure)
      }
    })
  }

  /**
   * Cancels every countdown timer, releases the web cache and the animations, and drops pending
   * delayed refreshes so no callback runs after destruction.
   */
  override fun onDestroy() {
        super.onDestroy()
        for (mCountTimer in mCountTimers) {
            mCountTimer.cancel()
        }
        countDownTimer?.cancel()
        webViewCache?.release()
        mainHandler.removeCallbacksAndMessages(null)
        viewAnimationHelp.release()
    }

    /**
     * Created on first access, which happens in init when the price list is attached.
     */
    internal val vipPriceAdapter by lazy { AcrobatBindAdapter<VIPLevelEntity>(MetaVipCenterActivityVipPriceItemBinder(this)) }


    /**
     * Caches tag backgrounds by colour pair plus plan id, so each distinct plan and colour pair
     * builds one drawable.
     */
    private val drawableMap = LinkedHashMap<String, GradientDrawable>()

  /**
   * selectCommodity is set first because autoSelectCoupon and updateUseCouponPrice read it; the
   * countdown is re-evaluated last for the new plan.
   */
  internal fun onSelectPriceItem(d: VIPLevelEntity){
    selectCommodity = d
    autoSelectCoupon(d)
    updatePriceTipAfterSelectVip(d)
    updateCountDownTime()
  }

    /**
     * Tip text: when a coupon list and an applied coupon both exist and findMaxCoupon finds one
     * for this plan, a fixed expiry message is shown, otherwise the plan's desc or an empty
     * string. A non-blank url then shows an image instead of the text row.
     */
    internal fun updatePriceTipAfterSelectVip(d: VIPLevelEntity) {
        val couponList = userCouponList
        val couponBean = mCouponBean
        if (couponList != null && couponBean != null) {
            if (vipCenterHelp.findMaxCoupon(d, couponList) != null) {
                layout.vipCenterType1.vipCenterTvPriceTip.text = "优惠券即将过期，买即送网页版同等时长会员"
                JalvetecLogger.i("提示文本 使用了固定文案:优惠券即将过期，买即送网页版同等时长会员")
            } else {
                layout.vipCenterType1.vipCenterTvPriceTip.text = d.desc ?: ""
            }
        } else {
            if (d.desc.isNullOrBlank()) {
                layout.vipCenterType1.vipCenterTvPriceTip.text = ""
            } else {
                layout.vipCenterType1.vipCenterTvPriceTip.text = d.desc
            }
        }
        if (d.url.isNullOrBlank()) {
            layout.vipCenterType1.vipCenterTvPriceImg.setVisible(false)
            // The text row shows only when the tip text is non-blank.
            val textNotEmpty = layout.vipCenterType1.vipCenterTvPriceTip.text.isNullOrBlank().not()
            layout.vipCenterType1.vipCenterTvPriceTipLL.setVisible(textNotEmpty)
        } else {
            layout.vipCenterType1.vipCenterTvPriceTipLL.setVisible(false)
            layout.vipCenterType1.vipCenterTvPriceImg.setVisible(true)
            loadImage(this, d.url, layout.vipCenterType1.vipCenterTvPriceImg)
        }
    }

    private fun formatSalePrice(s: String) = vipCenterHelp.formatSalePrice(s)


    /**
     * Binds prices for one list item and returns the coupon saving to show on its tag, or null.
     * The selected plan uses the applied coupon, and other plans use the best coupon from
     * findMaxCoupon. Example: realPrice "30" and usedPrice 25.0 show formatSalePrice("25.0"), an
     * old price of "¥30" and a return value of 5.0.
     */
    internal fun onShowItemViewAboutInfo(d: VIPLevelEntity, view: ItemVipPriceBinding): Float? {
        var showCoupon = false
        var useCouponReducePrice: Float? = null

        if (d == selectCommodity) {
            val coupon = mCouponBean
            if (coupon == null) {
                view.itemVipPriceNow.text = formatSalePrice(d.realPrice)
                view.itemVipPriceOld.text = "¥${formatSalePrice(d.originalPrice)}"
            } else {
                showCoupon = try {
                    val createFormCouponBean = CouponFactory.createFormCouponBean(coupon, VipApplicable(d))
                    val usedPrice = createFormCouponBean?.usedPrice(VipMerchandise(d))
                    if (usedPrice == null) {
                        false
                    } else {
                        view.itemVipPriceNow.text = formatSalePrice("$usedPrice")
                        val reduce = d.realPrice.toFloat() - usedPrice
                        useCouponReducePrice = reduce.toFloat()
                        view.itemVipPriceOld.text = "¥${formatSalePrice(d.realPrice)}"
                        true
                    }
                } catch (e: Exception) {
                    false
                }
                // A null usedPrice or an exception falls back to realPrice over originalPrice with
                // no saving returned.
                if (!showCoupon) {
                    view.itemVipPriceNow.text = formatSalePrice(d.realPrice)
                    view.itemVipPriceOld.text = "¥${formatSalePrice(d.originalPrice)}"
                    JalvetecLogger.e("发生异常,按照默认的方式显示  $d")
                }

            }
        } else {
            // For unselected plans the shown price is findMaxCouponPrice, struck against
            // realPrice, and the saving comes from calcCouponReducePrice.
            val couponList = userCouponList
            val maxCoupon = if (couponList != null) vipCenterHelp.findMaxCoupon(d, couponList) else null
            if (maxCoupon != null) {
                val maxCouponPrice = vipCenterHelp.findMaxCouponPrice(d, userCouponList!!)
                view.itemVipPriceNow.text = maxCouponPrice
                view.itemVipPriceOld.text = "¥${formatSalePrice(d.realPrice)}"
                useCouponReducePrice = vipCenterHelp.findMaxCoupon(d, userCouponList!!)?.let {
                    vipCenterHelp.calcCouponReducePrice(d, it)
                }
            } else {
                view.itemVipPriceNow.text = formatSalePrice(d.realPrice)
                view.itemVipPriceOld.text = "¥${formatSalePrice(d.originalPrice)}"
            }

        }
        view.itemVipPriceName.text = d.contentText
        // Selection state drives the item background; selected items also get the dark title and
        // red price colours.
        view.root.isSelected = d == selectCommodity
        view.itemVipPriceSelStatus.setVisible(false)

        if (d == selectCommodity) {
            view.itemVipPriceName.setTextColorResId(com.jalvetec.kt.module.base.R.color.C_461F00)
            view.itemVipPriceNow.setTextColorResId(com.jalvetec.kt.module.base.R.color.C_FF4533)
            view.itemVipPriceNowSymbol.setTextColorResId(com.jalvetec.kt.module.base.R.color.C_FF4533)
        } else {
            view.itemVipPriceName.setTextColorResId(com.jalvetec.kt.module.base.R.color.C_414141)
            view.itemVipPriceNow.setTextColorResId(com.jalvetec.kt.module.base.R.color.C_212121)
            view.itemVipPriceNowSymbol.setTextColorResId(com.jalvetec.kt.module.base.R.color.C_212121)
        }

        return useCouponReducePrice
    }

  /**
   * Tag text comes from buyTypeTag, or "新人限时优惠" for a NEW plan inside its new-user window when
   * needShowNewUser allows and the tag is empty; a non-null aboutInfo finally overrides it with
   * "用券再减" plus the saving. Example: aboutInfo 5.0 shows "用券再减" + formatSalePrice("5.0").
   */
  internal fun onShowItemViewAboutTag(view: ItemVipPriceBinding, d: VIPLevelEntity, aboutInfo: Float?) {
    val tag = d.buyTypeTag()
    view.itemVipPriceTag.text = tag
    view.itemVipPriceTag.setVisible(tag.isNullOrBlank().not())

    val accountInfo = AccountRouter.accountMgr.getAccountInfo()
    val isNewUserTime = accountInfo?.let { userInfo ->
      val newUserEndTime = d.getNewUserEndTime(userInfo.appNewVipTime.toLong() * 1000)
      JalvetecLogger.i("item 结束时间:$newUserEndTime ${userInfo.appNewVipTime.toLong() * 1000}")
      val newUserCountdownTime = newUserEndTime - System.currentTimeMillis()
      newUserCountdownTime > 0
    } ?: false

    val needShown = vipCenterHelp.needShowNewUser(d)
    if (d.buyType() == VIPLevelEntity.VipBuyType.NEW && isNewUserTime && needShown && tag.isNullOrEmpty()) {
      view.itemVipPriceTag.text = "新人限时优惠"
      view.itemVipPriceTag.setVisible(true)
    }
    val startColor: Int
    val endColor: Int
    when (d.buyType()) {
      VIPLevelEntity.VipBuyType.NEW -> {
        startColor = resources.getColor(R.color.vip_center_price_item_tag_1_start)
        endColor = resources.getColor(R.color.vip_center_price_item_tag_1_end)
        view.itemVipPriceTag.setTextColor(resources.getColor(com.jalvetec.kt.module.base.R.color.C_FFFFFF))
      }
      // Both auto-renew types use the second colour pair with start and end swapped.
      VIPLevelEntity.VipBuyType.AUTO_RENEW,VIPLevelEntity.VipBuyType.AUTO_RENEW_FIRST -> {
        startColor = resources.getColor(R.color.vip_center_price_item_tag_2_end)
        endColor = resources.getColor(R.color.vip_center_price_item_tag_2_start)
        view.itemVipPriceTag.setTextColor(resources.getColor(com.jalvetec.kt.module.base.R.color.C_FFFFFF))
      }
      VIPLevelEntity.VipBuyType.NORMAL -> {
        startColor = resources.getColor(R.color.vip_center_price_item_tag_3_start)
        endColor = resources.getColor(R.color.vip_center_price_item_tag_3_end)
        view.itemVipPriceTag.setTextColor(resources.getColor(com.jalvetec.kt.module.base.R.color.C_5A280C))
      }
      else -> {
        //不显示提示
        view.itemVipPriceTag.setTextColor(0)
        startColor = 0
        endColor = 0
      }
    }

    // Key combines the two colours with the plan id, for example "a to b 12".
    val key = "$startColor to $endColor ${d.id}"

    if (drawableMap.containsKey(key)) {
      view.itemVipPriceTag.background = drawableMap[key]
    } else {
      val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))
      val radius = 10f.dp
      // Radius values go in corner pairs top-left, top-right, bottom-right, bottom-left, so only
      // the top-left and bottom-right corners are rounded.
      drawable.cornerRadii = floatArrayOf(radius, radius, 0f, 0f, radius, radius, 0f, 0f)
      drawableMap[key] = drawable
      view.itemVipPriceTag.background = drawable
      JalvetecLogger.i("创建了Drawable数量:${drawableMap.size}")
    }

    if (aboutInfo != null) {
      view.itemVipPriceTag.text = "用券再减" + formatSalePrice("${aboutInfo.toFloat()}")
      view.itemVipPriceTag.setVisible(view.itemVipPriceTag.text.isNullOrBlank().not())
    }

  }

    private fun TextView.setTextColorResId(id: Int) {
        setTextColor(resources.getColor(id))
    }


    /**
     * Bus code 2305: maps the payment status to 200 success, 400 failure, 408 cancel or 404 for
     * anything else, and posts it with type 2 to the same observer the auto-renew order uses.
     */
    @Subscribe(code = 2305)
    fun onWechatPayCallback(wxData: PayResultData) {
        mPayViewModel.mPayResultObserver.value = PayResultInfoEntity(
            2,
            when (wxData.status) {
                ValueOf.Pay.PAY_STATUS_SUCCESS -> 200
                ValueOf.Pay.PAY_STATUS_FALIURE -> 400
                ValueOf.Pay.PAY_STATUS_CANCEL -> 408
                else -> 404
            }
        )
    }


    /**
     * Bus code 2048 refetches coupons, which come back through canUseCoupon.
     */
    @Subscribe(code = 2048)
    fun onReceiveSuccessRefresh(){
        mPresenter.getUserCoupon()
    }


    /**
     * Wraps the callback in a scroll listener that reports the visible span of the horizontal
     * list.
     */
    private fun RecyclerView.horizontalScrollBarListener(onScroll: (Float, Float) -> Unit) {
        addOnScrollListener(MetaVipCenterActivityHorizontalScrollBarListener(onScroll))
    }

    /**
     * The new-user offer takes priority: a NEW plan with a logged-in account, time left and
     * needShowNewUser true shows its own countdown; every other case falls back to the banner
     * check.
     */
    private fun updateCountDownTime(){
        val selectCommodity = selectCommodity ?: let {
            showCountDownLog("未选择商品,检查banner的倒计时")
            checkBannerCountdownTime()
            return
        }
        //如果是新人套餐
        if(selectCommodity.buyType() == VIPLevelEntity.VipBuyType.NEW){
            showCountDownLog("是新人套餐")
            val accountInfo = AccountRouter.accountMgr.getAccountInfo()?: let {
                showCountDownLog("未登录,检查banner的倒计时")
                checkBannerCountdownTime()
                return
            }
            val needShowNewUser = vipCenterHelp.needShowNewUser(selectCommodity)
            // Seconds to milliseconds; the remaining diff is divided by 1000 so showCountDownTime
            // gets seconds, for example 90,000 ms left becomes 90.
            val newVipStartTime = accountInfo.appNewVipTime.toLong() * 1000
           val endTime = selectCommodity.getNewUserEndTime(newVipStartTime)
            JalvetecLogger.i("新人结束时间:$endTime 新人起始时间:$newVipStartTime")
            val diff = endTime - System.currentTimeMillis()
            if(diff > 0 && needShowNewUser){
                showCountDownLog("显示新人优惠  $diff")
               showCountDownTime(diff / 1000)
            }else{
                showCountDownLog("新人优惠已过,检查banner的倒计时 $diff")
                checkBannerCountdownTime()
            }
        }else{
            showCountDownLog("不是新人套餐")
            checkBannerCountdownTime()
        }

    }

    //目前需要检查banner动画的倒计时
    private fun checkBannerCountdownTime(){
        if(currentAllBannerData == null){
            showCountDownLog("没有banner数据,隐藏")
            hideCountDownTime()
        }else if(currentShowBannerData == null) {
            showCountDownLog("没有banner数据,隐藏")
            hideCountDownTime()
        } else if(currentShowBannerData!!.isShowBannerDownTime()){
            val endMillis = TimeUnit.SECONDS.toMillis(currentShowBannerData!!.endTime.toLong())
            val secDiff = DateTools.getSecDiff(System.currentTimeMillis(), endMillis)
            JalvetecLogger.d("相差秒数$secDiff")
            if(secDiff > 0){
                showCountDownLog("banner 有倒计时 $secDiff")
                showCountDownTime(secDiff)
            }else{
                showCountDownLog("banner 倒计时已超时 隐藏")
                hideCountDownTime()
            }

        }else{
            showCountDownLog("banner 没有倒计时 隐藏")
            hideCountDownTime()
        }
    }

    private fun showCountDownLog(s:String){
        JalvetecLogger.i("倒计时调试日志: $s")
    }

    /**
     * Replaces any running timer with a new one for sec * 1000 ms, shows the bar once, and uses
     * the pay-button top margin reserved for the countdown.
     */
    private fun showCountDownTime(sec:Long){
        JalvetecLogger.i("显示倒计时")
        countDownTimer?.cancel()
        val listOf = listOf(
            layout.vipCenterType1.vipCenterCountDown.tvTimedownDay1,
            layout.vipCenterType1.vipCenterCountDown.tvTimedownHours1,
            layout.vipCenterType1.vipCenterCountDown.tvTimedownMin1,
            layout.vipCenterType1.vipCenterCountDown.tvTimedownSec1
        )
        val toArrayList = ArrayList(listOf)
        val endMillis = TimeUnit.SECONDS.toMillis(sec)
        val countDownTimerFor = MetaVipCenterActivityOfferCountDownTimer(endMillis, toArrayList, this)
        countDownTimerFor.start()
        countDownTimer = countDownTimerFor
        if(currentShowCountDown.not()){
            currentShowCountDown = true
            layout.vipCenterType1.vipCenterCountDown.root.setVisible(true)
        }
        setMargin(layout.vipCenterType1.btnVipCenterPurchase,resources.getDimensionPixelOffset(R.dimen.vip_layout_pay_btn_margin_top),0)
    }

    /**
     * Cancels and clears the timer, hides the bar, and restores the button's 11dp top margin.
     */
    internal fun hideCountDownTime(){
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }

        if(currentShowCountDown){
            currentShowCountDown = false
            layout.vipCenterType1.vipCenterCountDown.root.setVisible(false)
        }
        setMargin(layout.vipCenterType1.btnVipCenterPurchase,11f.dpInt,0)
    }

    /**
     * Handles a "select_goods" extra: the same id as the current plan is ignored, and a matching
     * item in the adapter becomes selected, rebinds the list, scrolls to it and dismisses any open
     * coupon dialog; an unknown id changes nothing.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        JalvetecLogger.i("页面重新打开了")
        intent?.let { intentNull ->
            intentNull.extras?.let { bundle ->
                val selectId = bundle.getString("select_goods")
                if(selectId.isValid()){
                    if(selectCommodity?.id == selectId){
                        return
                    }else{
                        val listItem = vipPriceAdapter.data
                        listItem.firstOrNull { item -> item.id == selectId }?.apply {
                            JalvetecLogger.i("选中会员 $levelName $id")
                            selectCommodity = this
                            onSelectPriceItem(this)
                            vipPriceAdapter.notifyDataSetChanged()
                            layout.vipCenterType1.vipCenterRclPrice.scrollToPosition(listItem.indexOf(this))
                            currentShowDialogFragment?.dismiss()
                        }
                    }
                }
            }
        }
    }


}
