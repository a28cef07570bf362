/*
 * Shows the membership price list, keeps one package selected, applies the best usable coupon to
 * it and starts payment for it. init reads the intent extras, builds the presenter and the pay
 * view model, sets up the views and then asks the presenter for user info, prices and coupons.
 * onLoadPriceList and canUseCoupon both route through onSelectPriceItem, which picks a coupon with
 * autoSelectCoupon and then redraws the coupon label and pay button in updateUseCouponPrice.
 * selectCommodity, mCouponBean, userCouponList and useAbleCouponListst are the shared state those
 * steps read and write. Pressing pay sets needUpdateUserInfo, so the next onResume reloads prices,
 * coupons and session, once at once and once after a delay.
 */
package com.jalvetec.standard.ui.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.entity.http.weiling.WechatCode
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.coupon.goods.VipMerchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.VipApplicable
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.module.pay.databinding.ActivityVipListBinding
import com.jalvetec.module.pay.databinding.ItemVipListPriceBinding
import com.jalvetec.operations.sensor.trackAppPurchaseVip
import com.jalvetec.standard.ui.coupon.verify.CouponFactory
import com.jalvetec.standard.ui.pay.PayActivity
import com.jalvetec.standard.ui.pay.business.PayBusiness
import com.jalvetec.standard.ui.pay.vmcp.PayViewModelCp
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration
import com.jalvetec.standard.ui.vip.mvp.VIPCenterPresenter
import com.jalvetec.standard.ui.vip.mvp.VIPContract
import com.jalvetec.xlog.JalvetecLogger

/**
 * 会员中心
 * */
class VipListActivity : BaseBindActivity<VIPCenterPresenter, ActivityVipListBinding>(),
    VIPContract.IVIPCenterView {
    /**
     * Package whose price the pay button shows; set by onSelectPriceItem and re-matched by id
     * whenever the price list reloads. While it is null, the coupon entry does nothing and the pay
     * button toasts.
     */
    internal var selectCommodity: VIPLevelEntity? = null
    private var mAccountViewModel: AccountViewModel? = null
    private lateinit var mPayViewModel: PayViewModelCp
    private var loadPrice = false
    /**
     * Every coupon the presenter returned through canUseCoupon. While null, autoSelectCoupon
     * returns null without rebuilding useAbleCouponListst.
     */
    protected var userCouponList: List<CouponBean>? = null
    /**
     * Coupons that arrive before any package is selected leave this false, but the first price
     * list still auto-applies through onSelectPriceItem. Once true, later coupon reloads do not
     * re-run the selection.
     */
    private var autoSelectCoupon = false//是否已经自动选择过优惠券（只会自动选择一次）
    /**
     * Its couponId preselects the coupon in the dialog and is sent with either payment path.
     */
    internal var mCouponBean: CouponBean? = null//当前使用的优惠券（用于记录，检测当前商品是否可用的）
    /**
     * Only read in onLoadPriceList: when valid and matching a package id, that package becomes the
     * default instead of the first one.
     */
    private var selectGoodsId: String? = null//选择指定的会员
    /**
     * Set on pay click and cleared by the next onResume, so the refresh runs once per purchase
     * attempt.
     */
    protected var needUpdateUserInfo = false//是否需要更新用了信息
    /**
     * Coupons from userCouponList that vipCenterHelp accepts for the selected package; rebuilt on
     * every autoSelectCoupon call. Whether it is empty decides between the "none available" and
     * "coupon available" labels.
     */
    private var useAbleCouponListst: List<CouponBean>? = null
    internal var currentShowDialogFragment: DialogFragment? = null

    /**
     * Replaced in init by the "source" extra, or an empty string, and forwarded to tracking and to
     * both payment paths.
     */
    private var mSource = "新付费入口6.5.4"
    private var productFrom: String = ""
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        // The rx bus must be on for the @Subscribe methods below to receive their event codes.
        activityConfig.applyRxBus = true
        activityConfig.isStatusBarTransparent = true
        activityConfig.isSteep = true
    }

    override fun getPageName(): String = this.javaClass.simpleName

    /**
     * Built during field initialisation with this activity; supplies price formatting, coupon
     * eligibility checks and the right-hand list.
     */
    private val vipCenterHelp: VipCenterHelp = VipCenterHelp(this)

    /**
     * Main-thread handler for the delayed refresh in onResume; its queue is emptied in onDestroy.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The presenter and pay view model must exist before initData calls into them, and initView
     * runs first so the adapter is attached before any result arrives.
     */
    override fun init(savedInstanceState: Bundle?) {
        mPresenter = VIPCenterPresenter(this)
        mSource = intent.getStringExtra("source") ?: ""
        mPayViewModel = PayViewModelCp(PayBusiness())
        productFrom = intent.getStringExtra("PRODUCT_FROM") ?: "动画创作"

        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        setStatusBarDarkMode()

        initView()
        initObserve()
        initClickEvent()
        initData()
    }

    /**
     * The price list and coupons are requested together, so their callbacks may come back in
     * either order; both orders end in onSelectPriceItem.
     */
    internal fun initData() {
        if (AccountUtils.hasLogined()) {
            mPresenter.getUserInfo()//查询用户个人信息(可能是游客)
        }
        mPresenter.loadPriceList()
        mPresenter.getUserCoupon()
    }

    private fun initView() {
        layout.vipListRcl.apply {
            adapter = vipPriceAdapter
            layoutManager = LinearLayoutManager(this@VipListActivity, RecyclerView.VERTICAL, false)
            addItemDecoration(FirstLastMarginItemDecoration(20f.dpInt, 20f.dpInt, 20f.dpInt))
        }
        vipCenterHelp.initRightRecyclerList(layout.vipListRight)
    }

    /**
     * Created on first access, which is initView attaching it to the list.
     */
    internal val vipPriceAdapter by lazy {
        getPriceListAdapter()
    }

    /**
     * One item type: each row is bound by a binder that holds this activity and is styled by a
     * shared styler when its view is created.
     */
    private fun getPriceListAdapter(): AcrobatBindAdapter<VIPLevelEntity> {
        return AcrobatBindAdapter {
            val dsl = AcrobatBindDSL<VIPLevelEntity, ItemVipListPriceBinding>()
            dsl.showItem(VipListActivityPriceItemBinder(this@VipListActivity))
            dsl.onViewCreate(VipListActivityPriceItemStyler)
            val item = dsl.build()
            item.bindingClass = ItemVipListPriceBinding::class.java
            items.add(item)
        }
    }

    private fun initClickEvent() {
        layout.vipListBack.onClick {
            onBackPressed()
        }

        layout.vipListVipAgreement.onClick(VipListActivityPayAgreementClick)

        layout.vipListAutoAgreement.onClick(VipListActivityAutoRenewAgreementClick)

        // Opening the coupon dialog needs a logged-in user and a selected package; without login,
        // the login page result goes to a handler that holds this activity.
        layout.vipCenterCoupon.setOnClickListener {
            // 判断用户是否登录
            if (!AccountRouter.accountMgr.hasLogined()) {
                AccountRouter.buildLoginPage(sensorsName = "会员页-选择优惠券").navigationForResult(this, VipListActivityCouponLoginResultHandler(this))
                return@setOnClickListener
            }

            val commodity = selectCommodity ?: run {
                JalvetecLogger.i("未选择商品")
                return@setOnClickListener
            }
            //显示优惠券选择对话框
            currentShowDialogFragment = PayRouter.createCouponUseDialogFragment(
                VipMerchandise(commodity), VipApplicable(commodity), mCouponBean?.couponId,
                VipListActivityCouponSelectedListener(this),
                VipListActivityCouponDialogDismissListener(this),
                VipListActivityCouponRedemptionResultHandler(this)
            ).apply {
                show(supportFragmentManager, "MetaVipCenterActivity")
            }
        }

        layout.vipListPayBtn.onClick {
            // Order of checks: not logged in opens login, a lifetime member only sees a toast, and
            // only then is the selected package bought.
            if (!AccountRouter.accountMgr.hasLogined()) {
                AccountRouter.buildLoginPage(sensorsName = "会员页-立即支付").navigationForResult(this@VipListActivity, VipListActivityPurchaseLoginResultHandler(this@VipListActivity))
                return@onClick
            }else if(AccountRouter.accountMgr.getAccountInfo()?.isLifetimeVIP() == true){
                ToastUtils.show(com.jalvetec.kt.module.base.R.string.already_life_time)
                return@onClick
            }
            selectCommodity?.let { temp ->
                needUpdateUserInfo = true
                trackAppPurchaseVip(
                    "个人",
                    temp.levelName,
                    temp.month,
                    temp.originalPrice,
                    false,
                    temp.price,
                    temp.realPrice,
                    productFrom = productFrom,
                    source = mSource
                )
                // Non-renewing packages go through PayActivity with price, month, level name and
                // coupon id as extras. Auto-renewing ones request the order directly from the pay
                // view model with type 2 and this process name.
                if (!temp.isAutoRenew()) {
                    val intent = Intent(this@VipListActivity, PayActivity::class.java)
                    intent.putExtra("PAY_PROGRAM_TYPE", 1)
                    intent.putExtra("id", temp.id)
                    // Price after coupon, falling back to the package's real price when formatting
                    // yields null.
                    val price = getPriceFormVIPLevelEntity(temp) ?: temp.realPrice
                    intent.putExtra("KEY_PAY_PROGRAM_PRICE", price)
                    intent.putExtra("KEY_PAY_PROGRAM_VIP_MONTH", temp.month.toString())
                    intent.putExtra("KEY_PAY_PROGRAM_VIP_LEVEL_NAME", temp.levelName)
                    intent.putExtra("source", mSource)
                    intent.putExtra("PRODUCT_FROM", productFrom)
                    intent.putExtra("KEY_PAY_COUPON_ID", mCouponBean?.couponId)
                    startActivityForResult(intent, 9)
                } else {
                    mPayViewModel.requestVipPayOrderInfo(
                        temp.id,
                        temp.month.toString(),
                        2,
                        this@VipListActivity,
                        applicationInfo.processName,
                        true,
                        mSource,
                        productFrom,
                        mCouponBean?.couponId
                    )
                }
            } ?: toastS("请选择一个商品")
        }
    }

    /**
     * A session refresh only redraws user info when account info is present.
     */
    protected fun initObserve() {
        mAccountViewModel = AccountViewModel(AccountBusiness())
        mAccountViewModel!!.mRefreshSessionPairObserver.observe(this, {
            if (AccountRouter.accountMgr.getAccountInfo() != null) {
                showUserInfo()
            }
        })
    }

    /**
     * Without a coupon this is the formatted real price. With one, CouponFactory builds the coupon
     * for this package and usedPrice gives the amount to pay; any exception falls back to the real
     * price.
     */
    private fun getPriceFormVIPLevelEntity(vipEntity: VIPLevelEntity): String? {
        if (mCouponBean == null) {
            return vipCenterHelp.formatSalePrice(vipEntity.realPrice)
        }
        return try {
            val reduce = CouponFactory.createFormCouponBean(mCouponBean!!, VipApplicable(vipEntity))?.usedPrice(
                VipMerchandise(vipEntity)
            )
            vipCenterHelp.formatSalePrice(reduce.toString())
        } catch (e: Exception) {
            vipCenterHelp.formatSalePrice(vipEntity.realPrice)
        }
    }

    /**
     * Event 2049 and onResume both refresh the session, then either update membership state or
     * toast the failure.
     */
    @Subscribe(code = 2049)
    fun refreshUserInfo() {
        mPresenter.refreshUserSession { isSuccess ->
            if (isSuccess) {
                showUserInfo()
            } else {
                toastS(com.jalvetec.module.pay.R.string.pay_get_user_info_failure)
            }
        }
    }

    /**
     * 更新优惠券的价格为当前金额
     */
    internal fun updateUseCouponPrice() {
        val commodity = selectCommodity ?: return//未选择套餐

        // With no usable coupon the button shows the full real price.
        if (useAbleCouponListst.isValid().not()) {
            //无可用券
            showUnCoupon()
            setBottomPrice(commodity.realPrice)
            return
        }

        if (mCouponBean == null) {
            //有券,未选择
            layout.vipCenterCouponUseReduce.text = "有可用的券"
            layout.vipCenterCouponUseReduce.setBold(true)
            layout.vipCenterCouponUseReduce.textSize = 12f
            setBottomPrice(commodity.realPrice)
        } else {
            // usedPrice returns the amount to pay, so the label shows the saving. Example:
            // realPrice "30" and reduceValue 25 give a label of "-¥" plus the formatted "5.0", and
            // a button built from the formatted "25.0".
            try {
                //计算支付的价格
                val reduceValue = CouponFactory.createFormCouponBean(mCouponBean!!, VipApplicable(commodity))?.usedPrice(
                    VipMerchandise(commodity)
                )
                //用户已使用优惠券，判断是否造作
                if (reduceValue == null) {
                    //优惠券不可用
                    showUnCoupon()
                    setBottomPrice(commodity.realPrice)
                } else {
                    //优惠券正常使用
                    showCoupon("-\u00A5" + formatSalePrice((commodity.realPrice.toFloat() - reduceValue).toString()))
                    //显示支付价格
                    setBottomPrice(reduceValue.toString())
                }
            } catch (e: Exception) {
                //优惠券不可用
                showUnCoupon()
                setBottomPrice(commodity.realPrice)
            }
        }
    }

    /**
     * Applied state: red, bold, 16sp text, with the icon's tint cleared.
     */
    private fun showCoupon(txt: String) {
        layout.vipCenterCouponUseReduce.text = txt
        layout.vipCenterCouponUseReduce.setBold(true)
        layout.vipCenterCouponUseReduce.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_FF4533)

        layout.vipCenterCouponUseReduceIcon.clearColorFilter()
        layout.vipCenterCouponUseReduce.textSize = 16f
    }

    /**
     * Empty state: grey, regular, 12sp text, with the icon tinted the same grey.
     */
    private fun showUnCoupon() {
        layout.vipCenterCouponUseReduce.text = "暂无可用"
        layout.vipCenterCouponUseReduce.setBold(false)
        layout.vipCenterCouponUseReduce.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_545454)
        layout.vipCenterCouponUseReduceIcon.setColorFilter(
            ContextCompat.getColor(Utils.getApplication(), com.jalvetec.kt.module.base.R.color.C_545454)
        )
        layout.vipCenterCouponUseReduce.textSize = 12f
    }

    /**
     * The pay button carries the price: "¥" plus the formatted price, followed by the "join now"
     * string.
     */
    private fun setBottomPrice(price: String) {
        //显示支付价格
        layout.vipListPayBtn.text = "\u00A5" + formatSalePrice(price) +  " " + getString(com.jalvetec.module.pay.R.string.vip_join_now)
    }

    internal fun formatSalePrice(formatSalePrice: String): String? {
        return vipCenterHelp.formatSalePrice(formatSalePrice)
    }

    /**
     * 选择了不同的会员商品，自动使用优惠券的价格（使用最大）
     */
    internal fun onSelectPriceItem(item: VIPLevelEntity) {
        // The order matters: mCouponBean and useAbleCouponListst must be recomputed before
        // updateUseCouponPrice reads them. A coupon the user picked by hand is replaced on every
        // switch.
        selectCommodity = item
        //切换后使用自动使用优惠券
        mCouponBean = autoSelectCoupon(item)
        updateUseCouponPrice()
    }

    /**
     * 自动选择优惠券（可用最大的优惠券）
     */
    private fun autoSelectCoupon(selectCommodity: VIPLevelEntity): CouponBean? {
        // Even when the list ends up empty, useAbleCouponListst is stored first, so the label can
        // tell "none" from "not chosen".
        val couponBeen = userCouponList ?: return null//用户优惠券集合为空，不参与
        val resultList = couponBeen.filter {
            vipCenterHelp.canUserCoupon(selectCommodity, it)
        }
        useAbleCouponListst = resultList
        if (resultList.isEmpty()) {
            return null
        }
        // The first coupon after sorting with the comparator built for this package is returned.
        return resultList.sortedWith(VipListActivityCouponPriceComparator(selectCommodity)).first()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes once at once and again after 4000 ms; exceptions in the delayed run are
        // dropped.
        if (this.needUpdateUserInfo) {
            this.needUpdateUserInfo = false
            mPresenter?.loadPriceList()
            mPresenter?.getUserCoupon()
            refreshUserInfo()

            //4秒后再次刷新一次会员信息
            mainHandler.postDelayed({
                try {
                    refreshUserInfo()
                    mPresenter?.loadPriceList()
                    mPresenter?.getUserCoupon()
                } catch (e: Exception) {
                }
            }, 4000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the queue keeps the delayed refresh from running after the activity is
        // destroyed.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun showPromotionsBanner(banners: java.util.ArrayList<BannerData>?) {
        TODO("Not yet implemented")
    }

    override fun showUserInfo() {
        val userInfo = AccountRouter.accountMgr.getAccountInfo() ?: return
        val vipExpireTime = VIPMgr.instance.getVipExpireTime()
        // Registers the VIP event for the user's level type before the membership check.
        VIPMgr.instance.registerVipEvent(userInfo.levelType) //注册会员事件

        // A VIP user with a non-zero expire time marks the result OK, so the caller can see that
        // membership was gained.
        if (VIPMgr.instance.isVIP(AccountUtils.getUserId()) && vipExpireTime != 0L) {
            JalvetecLogger.i("现在是会员了")
            setResult(Activity.RESULT_OK)
        }
    }

    override fun onLoadPriceList(data: java.util.ArrayList<VIPLevelEntity>) {
        // The list is copied, so the adapter holds its own list rather than the presenter's.
        val copyList = ArrayList<VIPLevelEntity>()
        copyList.addAll(data)
        loadPrice = true
        // A previous selection is re-found by id in the new list; if that id is gone, the
        // selection becomes null and the coupon state is left as it was.
        selectCommodity = if (selectCommodity != null) {
            //更新选中的商品
            copyList.find {
                val condition = selectCommodity == null 
                if (condition) {
                    false
                } else {
                    it.id == selectCommodity!!.id
                }
            }.apply {
                JalvetecLogger.i("更新选中的套餐对象:" + if (this != null) "成功" else "失败")
            }
        } else run {
            //默认选中第一个商品 或 指定的会员等级
            if (copyList.isNotEmpty()) {
                if (selectGoodsId.isValid()) {
                    //选择指定的套餐
                    val find = copyList.find { it.id == selectGoodsId } ?: return@run copyList[0]
                    JalvetecLogger.i("选中指定的会员:${find.levelName} ${find.id}")
                    copyList.indexOf(find)
                    return@run find
                } else {
                    //选择第一个套餐
                    return@run copyList[0]
                }
            } else {
                //没有微可以选择的商品
                return@run null
            }
        }

        // Selection and coupon state are updated before the adapter receives the list.
        selectCommodity?.let {
            onSelectPriceItem(it)
        }

        vipPriceAdapter.setData(copyList)
    }

    override fun onLoadPriceListFail(throwable: Throwable) {
        // Clears the selection and the list; the coupon label and pay button keep their previous
        // text.
        selectCommodity = null
        vipPriceAdapter.setData(arrayListOf())
    }

    override fun canUseCoupon(couponBean: List<CouponBean>?) {
        // Replaces the stored coupons whether or not a package is selected; the one-time
        // auto-apply only runs when one is.
        userCouponList = couponBean
        selectCommodity?.let {
            if (!autoSelectCoupon) {
                autoSelectCoupon(it)
                //自动选择后，使用优惠券
                autoSelectCoupon = true
                onSelectPriceItem(it)
                vipPriceAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun showRedemption(url: String?) {
    }

    /**
     * 微令会员中心
     */
    override fun loadWeiLingQrSuccess(data: WechatCode) {
        TODO("Not yet implemented")
    }

    @Subscribe(code = 2048)
    fun onReceiveSuccessRefresh() {
        // Event 2048 reloads coupons only; after the first auto-apply this updates userCouponList
        // without re-running the selection.
        mPresenter?.getUserCoupon()
    }

}
