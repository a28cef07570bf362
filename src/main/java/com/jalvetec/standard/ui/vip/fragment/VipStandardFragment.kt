/*
 * Drives a VIP price screen. It renders one card per VIP level, applies the chosen or best coupon
 * to each card's price, and sends a purchase either to PayActivity or, for auto-renew levels,
 * straight to an order request on the pay view model. State is shared with the base VipFragment
 * through selectCommodity, mCouponBean and userCouponList, so card prices, the coupon dialog and
 * the purchase extras all read the same selection. initObserve must run before a purchase click,
 * because the auto-renew branch uses mPayViewModel, which is assigned only there. A successful
 * payment result reloads the price list and the user info.
 */
package com.jalvetec.standard.ui.vip.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import androidx.fragment.app.DialogFragment
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.coupon.goods.VipMerchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.VipApplicable
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ItemVipPriceCardBinding
import com.jalvetec.operations.sensor.trackAppPurchaseVip
import com.jalvetec.standard.ui.coupon.verify.CouponFactory
import com.jalvetec.standard.ui.pay.PayActivity
import com.jalvetec.standard.ui.pay.business.PayBusiness
import com.jalvetec.standard.ui.pay.vmcp.PayViewModelCp
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.ui.vip.mvp.VIPCenterPresenter
import com.jalvetec.xlog.JalvetecLogger

class VipStandardFragment : VipFragment() {

    private val drawableMap: MutableMap<String, GradientDrawable> = mutableMapOf()

    /**
     * Assigned only in initObserve, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPayViewModel: PayViewModelCp

    /**
     * Set each time the coupon dialog is shown. It is internal rather than private so the coupon
     * listener classes built with this fragment can reach the open dialog.
     */
    internal var currentShowDialogFragment: DialogFragment? = null

    /**
     * Stays false until canUseCoupon has auto-picked a coupon once, so later coupon list refreshes
     * never override a coupon the user chose by hand.
     */
    private var autoSelectCoupon = false

    override fun initView() {
        super.initView()

        // SRC_IN keeps the icon's alpha shape but replaces all its pixels with the given color.
        layout.vipCenterType1.vipCenterBottomCheck.setColorFilter(
            resources.getColor(BaseR.color.C_FF4533),
            PorterDuff.Mode.SRC_IN
        )
    }

    override fun createPresenter(): VIPCenterPresenter {
        return VIPCenterPresenter(this)
    }

    override fun initObserve() {
        super.initObserve()
        mPayViewModel = PayViewModelCp(PayBusiness())
        // The fragment is the lifecycle owner, so no results are delivered after it is destroyed.
        mPayViewModel.mPayResultObserver.observe(this, {
            JalvetecLogger.i("支付结果回调")
            // Only a payStatus of 200 triggers the reload. Any other status is logged and
            // otherwise ignored.
            if (it.payStatus == 200) {
                mPresenter.loadPriceList()
                refreshUserInfo()
            }
        })
    }

    override fun initClickEvent() {
        super.initClickEvent()
        layout.vipCenterType1.vipCenterCoupon.setOnClickListener {
            // A login is required first. The result handler receives this fragment and handles
            // what happens after login.
            if (!AccountRouter.accountMgr.hasLogined()) {
                AccountRouter.buildLoginPage(sensorsName = "会员页-选择优惠券")
                    .navigationForResult(requireActivity(), VipStandardFragmentCouponLoginResultHandler(this))
                return@setOnClickListener
            }
            // Copied into a local so the null check smart-casts and later reads don't see a
            // changed selection.
            val vipLevelEntity = selectCommodity
            if (vipLevelEntity == null) {
                JalvetecLogger.i("未选择商品")
                return@setOnClickListener
            }

            // The current coupon id is passed so the dialog can mark it as selected. Each callback
            // object holds this fragment so it can write the result back into it.
            val dialogFragment = PayRouter.createCouponUseDialogFragment(
                merchandise = VipMerchandise(vipLevelEntity),
                goodsApplicable = VipApplicable(vipLevelEntity),
                selectedId = mCouponBean?.couponId,
                callBack = VipStandardFragmentCouponSelectedListener(this, vipLevelEntity),
                onDestroy = VipStandardFragmentCouponDialogDismissListener(this),
                onRedemptionResultCallBack = VipStandardFragmentCouponRedemptionResultHandler(this)
            )

            // The dialog is shown through the parent fragment manager, and its reference is kept
            // in currentShowDialogFragment.
            dialogFragment.show(parentFragmentManager, "MetaVipCenterActivity")
            currentShowDialogFragment = dialogFragment
        }

        layout.vipCenterType1.btnVipCenterPurchase.onClick {
            // The checks run in a fixed order: agreement, then login, then lifetime VIP, then
            // selection. Each failure shows feedback and returns before any tracking or payment
            // starts.
            if (!agreeAppAgreement) {
                toastS(R.string.vip_pay_not_agree_app_agreement)
                return@onClick
            }

            if (!AccountRouter.accountMgr.hasLogined()) {
                AccountRouter.buildLoginPage(sensorsName = "会员页-立即支付")
                    .navigationForResult(requireActivity(), VipStandardFragmentPurchaseLoginResultHandler(this))
                return@onClick
            }

            // The comparison with true treats missing account info as not lifetime, so the
            // purchase continues.
            if (AccountRouter.accountMgr.getAccountInfo()?.isLifetimeVIP() == true) {
                ToastUtils.show(BaseR.string.already_life_time)
                return@onClick
            }

            val vipLevelEntity = selectCommodity
            // When nothing is selected, the elvis branch shows a toast instead of paying.
            vipLevelEntity?.let { it ->
                needUpdateUserInfo = true
                // 支付
                trackAppPurchaseVip(
                    "个人",
                    it.levelName,
                    it.month,
                    it.originalPrice,
                    false,
                    it.price,
                    it.realPrice,
                    productFrom,
                    mSource
                )

                // 自动续费走自动续费流程，否则走正常的流程
                if (!it.isAutoRenew()) {
                    // Levels that are not auto-renew open PayActivity. All order details travel as
                    // intent extras, including the coupon id, which may be null.
                    val intent =
                        Intent(requestSafeContext(), PayActivity::class.java).also {
                            it.putExtra(
                                "PAY_PROGRAM_TYPE",
                                1
                            )
                            it.putExtra("id", vipLevelEntity.id)
                            // Sends the coupon-adjusted formatted price. It falls back to
                            // realPrice only when the formatter returns null.
                            it.putExtra(
                                "KEY_PAY_PROGRAM_PRICE",
                                getPriceFormVIPLevelEntity(vipLevelEntity) ?: vipLevelEntity.realPrice
                            )
                            it.putExtra(
                                "KEY_PAY_PROGRAM_VIP_MONTH",
                                vipLevelEntity.month.toString()
                            )
                            it.putExtra(
                                "KEY_PAY_PROGRAM_VIP_LEVEL_NAME",
                                vipLevelEntity.levelName
                            )
                            it.putExtra("source", mSource)
                            it.putExtra("PRODUCT_FROM", productFrom)
                            it.putExtra("KEY_PAY_COUPON_ID", mCouponBean?.couponId)
                        }
                    // Request code 9 identifies this launch to the result handling.
                    startActivityForResult(intent, 9)
                } else {
                    // Auto-renew levels skip PayActivity and request the order directly. Their
                    // outcome comes back through mPayResultObserver.
                    mPayViewModel.requestVipPayOrderInfo(
                        vipLevelEntity.id,
                        vipLevelEntity.month.toString(),
                        2,
                        requireActivity(),
                        requestSafeContext().applicationInfo.processName,
                        isAutoRenew = true,
                        source = mSource,
                        productFrom = productFrom,
                        couponId = mCouponBean?.couponId
                    )
                }
            } ?: run {
                toastS("请选择一个商品")
            }
        }

        layout.layoutVipRight1.vipCenterSeeDetail.onClick(VipStandardFragmentRightsDetailTextClick)

        layout.layoutVipRight1.vipCenterSeeDetailIcon.onClick(VipStandardFragmentRightsDetailIconClick)
    }

    /**
     * Gives the price to charge as a formatted string. If a coupon is selected, the price comes
     * from that coupon's usedPrice for this level, otherwise from realPrice. Any exception while
     * building or applying the coupon falls back to the formatted realPrice.
     */
    private fun getPriceFormVIPLevelEntity(vipEntity: VIPLevelEntity): String? {
        val priceStr = try {
            if (mCouponBean != null) {
                val coupon = CouponFactory.createFormCouponBean(couponBean = mCouponBean as CouponBean, goodsApplicable = VipApplicable(vipEntity)
                )
                val reducePrice = coupon?.usedPrice(merchandise = VipMerchandise(vipEntity))
                vipCenterHelp.formatSalePrice(reducePrice.toString())
            } else {
                vipCenterHelp.formatSalePrice(vipEntity.realPrice)
            }
        } catch (e: Exception) {
            vipCenterHelp.formatSalePrice(vipEntity.realPrice)
        }
        return priceStr
    }

    /**
     * Runs whenever the usable coupon list arrives and always stores it. If no level is selected
     * yet, the flag stays false, so a later call can still auto-select.
     */
    override fun canUseCoupon(data: List<CouponBean>?) {
        userCouponList = data
        val vipLevelEntity = selectCommodity
        if (vipLevelEntity != null && !autoSelectCoupon){// 仅仅在第一次自动选择优惠券
            autoSelectCoupon(vipLevelEntity)
            autoSelectCoupon = true
            updatePriceTipAfterSelectVip(vipLevelEntity)
            // Every card is rebound, because the prices and tags of all cards depend on the
            // selected coupon and the coupon list.
            vipPriceAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds a single-layout adapter. The binder fills each card's data, and the styler adjusts
     * each card's view when it is created.
     */
    override fun getPriceListAdapter(): AcrobatBindAdapter<VIPLevelEntity> {
        return AcrobatBindAdapter<VIPLevelEntity> {
            val dsl = AcrobatBindDSL<VIPLevelEntity, ItemVipPriceCardBinding>()
            dsl.showItem(VipStandardFragmentPriceCardBinder(this@VipStandardFragment))
            dsl.onViewCreate(VipStandardFragmentPriceCardStyler(this@VipStandardFragment))
            val item = dsl.build()
            item.bindingClass = ItemVipPriceCardBinding::class.java
            items.add(item)
        }
    }

    /**
     * Does nothing without account info. For a new VIP user it sets the new-VIP time, then
     * refreshes the session.
     */
    override fun showUserInfo() {
        AccountRouter.accountMgr.getAccountInfo()?.let {
            if (it.isVIPNewUser()) {
                mPresenter.setNewVipTime({
                    (mPresenter as VIPCenterPresenter).refreshUserSession(
                        VipStandardFragmentShowUserInfoClosure1x1x1(this)
                    )
                }, VipStandardFragmentShowUserInfoClosure1x2)
            }
            val expireTime = VIPMgr.instance.getVipExpireTime()
            VIPMgr.instance.registerVipEvent(it.levelType)
            // The host activity is marked RESULT_OK only when the user is a VIP and the expire
            // time is non-zero.
            if (VIPMgr.instance.isVIP(AccountUtils.userId) && expireTime != 0L) {
                requireActivity().setResult(Activity.RESULT_OK)
            }

            // Business VIPs get a greyed, disabled pay button. Everyone else gets it re-enabled,
            // which undoes an earlier disable.
            if (it.isBusinessVip()) {
                layout.vipCenterType1.btnVipCenterPurchase.setBackgroundResource(R.drawable.bg_vip_center_pay_now_un_click)
                layout.vipCenterType1.btnVipCenterPurchase.setTextColor(Color.parseColor("#FFFFADA5"))
                layout.vipCenterType1.btnVipCenterPurchase.isEnabled = false
            } else {
                layout.vipCenterType1.btnVipCenterPurchase.isEnabled = true
            }
        }
    }

    /**
     * Leaves the text unchanged when there is no account info. Business VIPs see a fixed label
     * instead of a price.
     */
    override fun setBottomPrice(price: String) {
        AccountRouter.accountMgr.getAccountInfo()?.let {
            if (it.isBusinessVip()) {
                layout.vipCenterType1.btnVipCenterPurchase.text =
                    getString(R.string.vip_activity_has_business_vip)
            } else {
                layout.vipCenterType1.btnVipCenterPurchase.text =
                    "¥${price.formatSalePrice()} ${getString(R.string.vip_join_now)}"
            }
        }

    }

    /**
     * Fills a card's prices and selection look, and returns the coupon saving for that card, or
     * null. For the selected card with a coupon, realPrice "30" and usedPrice 25 show 25, strike
     * through 30, and return 5.0.
     */
    fun onShowItemViewAboutInfo(
        d: VIPLevelEntity,
        view: ItemVipPriceCardBinding
    ): Float? {
        var discountPrice: Float? = null
        if (d == selectCommodity) {
            if (mCouponBean == null) {
                view.itemVipPriceNow.text = d.realPrice.formatSalePrice()
                view.itemVipPriceOld.text = "¥${d.originalPrice.formatSalePrice()}"
            } else {
                // Stays false when the coupon can't be built, when usedPrice is null or when it
                // throws. The card then falls back to realPrice over originalPrice.
                var updValue = false
                try {
                    val coupon =
                        CouponFactory.createFormCouponBean(mCouponBean!!, goodsApplicable = VipApplicable(d))
                    val nowPrice = coupon?.usedPrice(merchandise = VipMerchandise(d))
                    if (nowPrice != null) {
                        discountPrice = d.realPrice.toFloat() - nowPrice
                        view.itemVipPriceNow.text = nowPrice.toString().formatSalePrice()
                        view.itemVipPriceOld.text = "¥${d.realPrice.formatSalePrice()}"
                        updValue = true
                    }
                } catch (e: Exception) {
                }
                if (updValue.not()) {
                    view.itemVipPriceNow.text = d.realPrice.formatSalePrice()
                    view.itemVipPriceOld.text = "¥${d.originalPrice.formatSalePrice()}"
                    JalvetecLogger.e("发生异常,按照默认的方式显示  $d")
                }
            }
        } else {
            // Unselected cards preview the best coupon from userCouponList, so each card shows
            // what it would cost if chosen.
            val findMaxCoupon = userCouponList?.let { vipCenterHelp.findMaxCoupon(d, it) }
            if (findMaxCoupon != null) {
                val findMaxCouponPrice = userCouponList?.let { vipCenterHelp.findMaxCouponPrice(d, it) }
                view.itemVipPriceNow.text = findMaxCouponPrice
                view.itemVipPriceOld.text = "¥${d.realPrice.formatSalePrice()}"
                userCouponList?.let { vipCenterHelp.findMaxCoupon(d, it) }
                    ?.let { coupon ->
                        discountPrice = vipCenterHelp.calcCouponReducePrice(d, coupon)
                    }
            } else {
                view.itemVipPriceNow.text = d.realPrice.formatSalePrice()
                view.itemVipPriceOld.text = "¥${d.originalPrice.formatSalePrice()}"
            }
        }

        view.itemVipPriceName.text = d.contentText
        // Only the card equal to selectCommodity is marked selected and gets the selector
        // background. Each other card gets the plain outlined one.
        view.root.isSelected = d == selectCommodity
        view.itemVipPriceCard.isSelected = d == selectCommodity
        if (d == selectCommodity) {
            view.itemVipPriceCard.setBackgroundResource(R.drawable.bg_vip_center_price_item_selector)
        } else {
            view.itemVipPriceCard.setBackgroundResource(R.drawable.bg_radius_12dp_010101_stoke_ffffff_2dp)
        }
        return discountPrice
    }

    /**
     * Sets the card's corner tag. The steps run in order, so the last one that applies wins: first
     * the level's own buy-type tag, then a new-user tag if no text was set, and finally a
     * coupon-saving text whenever aboutInfo is non-null.
     */
    fun onShowItemViewAboutTag(
        view: ItemVipPriceCardBinding,
        d: VIPLevelEntity,
        aboutInfo: Float?,
        pos: Int
    ) {
        val buyTypeTag = d.buyTypeTag()
        view.itemVipPriceTag.setTagColorResource(BaseR.color.C_FF4533)
        view.itemVipPriceTag.text = buyTypeTag
        view.itemVipPriceTag.setVisible(buyTypeTag.isNullOrBlank().not())
        val accountInfo = AccountRouter.accountMgr.getAccountInfo()
        val aboutNewUserEnable = if (accountInfo != null) {
            // appNewVipTime is scaled by 1000 so it is compared in the same unit as
            // System.currentTimeMillis. A positive difference means the new-user window is still
            // open.
            val newUserEndTime = d.getNewUserEndTime(accountInfo.appNewVipTime * 1000)
            JalvetecLogger.i("item 结束时间:${newUserEndTime} ${accountInfo.appNewVipTime * 1000}")
            newUserEndTime - System.currentTimeMillis() > 0
        } else {
            false
        }
        val needShowNewUser = vipCenterHelp.needShowNewUser(d)
        // The new-user text needs all three conditions: buy type NEW, an open window and the
        // helper's approval. It is used only when the level has no tag text of its own.
        if (d.buyType() == VIPLevelEntity.VipBuyType.NEW && aboutNewUserEnable && needShowNewUser){
            if (buyTypeTag.isNullOrEmpty()){
                view.itemVipPriceTag.text = "新人限时优惠"
                view.itemVipPriceTag.setVisible(true)
            }
        }
        // The coupon-saving text replaces any earlier tag, and visibility is recomputed from the
        // new text.
        if (aboutInfo != null) {
            view.itemVipPriceTag.text = "用券再减${aboutInfo.toString().formatSalePrice()}"
            view.itemVipPriceTag.setVisible(view.itemVipPriceTag.text.isNullOrBlank().not())
        }
    }

}
