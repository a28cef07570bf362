/*
 * Restyles the inherited VipFragment purchase screen for a digital membership tier, supplies
 * DigitalVIPCenterPresenter through createPresenter, and provides its own price-card adapter.
 * initView and initClickEvent each run the base version first and then change or add to the same
 * views. The purchase button checks agreement, then login, then the chosen commodity, and only
 * then starts PayActivity for a result. Price cards read the fragment's selectCommodity to draw
 * their selected state, and a tap routes through onSelectPriceItem before every card is redrawn.
 * The coupon and countdown hooks are left empty, so this screen neither picks nor shows coupons.
 */
package com.jalvetec.standard.ui.vip.fragment

import com.jalvetec.framework.utils.ext.dp
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ext.bottomLine
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.FragmentVipBinding
import com.jalvetec.module.pay.databinding.ItemVipPriceCardDigitalBinding
import com.jalvetec.standard.ui.pay.PayActivity
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.ui.vip.mvp.DigitalVIPCenterPresenter
import com.jalvetec.standard.ui.vip.mvp.VIPCenterPresenter

class VipMetaFragment : VipFragment() {

    override fun initView() {
        // The base setup must run first, because everything below overrides what it applied to the
        // same views.
        super.initView()

        layout.vipCenterType1.btnVipCenterPurchase.setBackgroundResource(R.drawable.bg_vip_center_pay_now_digital)
        // The top margin uses the dimension named for the layout without a countdown, which
        // matches updateCountDownTime doing nothing in this class.
        layout.vipCenterType1.btnVipCenterPurchase.setMargin(
            requestSafeContext().resources.getDimensionPixelOffset(R.dimen.vip_layout_pay_btn_margin_top_not_count_down),
            0
        )
        layout.vipCenterType1.vipCenterTvTimePackage.setVisible(true)
        layout.vipCenterType1.vipCenterIvTimePackage.setVisible(true)
        layout.vipCenterType1.vipCenterTvTimePackage.bottomLine(true)
        // INVISIBLE keeps the space of the auto-price text and icon, so neighbouring views do not
        // move when they are hidden.
        layout.vipCenterType1.vipCenterTvAboutAutoPrice.setVisible(View.INVISIBLE)
        layout.vipCenterType1.vipCenterAboutAutoPriceIcon.setVisible(View.INVISIBLE)
        layout.layoutVipRight1.vipCenterTipIcon.setImageResource(R.drawable.vip_layout_normal_margin_digital)
        layout.layoutVipRight1.vipCenterRights2Rcl.setVisible(false)

        layout.layoutVip2.bg1.setVisible(View.INVISIBLE)
        layout.layoutVip2.icHat.setImageResource(R.drawable.ic_vip_liter_stars_digital)
        layout.layoutVip2.tvCardTitle.text = "播报定制会员"
        layout.layoutVip2.vipCenterBgBusinessContact.setImageResource(R.drawable.bg_vip_business_contact_us_digital)


        // The horizontal scroller is hidden, so bgAll's top is re-anchored. Setting topToBottom to
        // -1 (ConstraintLayout's UNSET) drops its below-constraint, and topToTop aligns its top
        // with ic_hat instead.
        layout.layoutVip2.hScroll.setVisible(false)
        layout.layoutVip2.bgAll.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.topToBottom = -1
            this.topToTop = R.id.ic_hat
        }

        // The rights list gets the digital rights adapter held by vipCenterHelp, replacing
        // whatever adapter the base class set.
        layout.layoutVipRight1.vipCenterRclRights.adapter = vipCenterHelp.digitalVipRightsAdapter
        layout.vipCenterType1.vipCenterCoupon.setVisible(false)

    }

    override fun createPresenter(): VIPCenterPresenter {
        return DigitalVIPCenterPresenter(this)
    }

    override fun initClickEvent() {
        super.initClickEvent()

        // The text and the icon of the time package both open the same tip dialog.
        layout.vipCenterType1.vipCenterTvTimePackage.onClick {
            onClickTip()
        }
        layout.vipCenterType1.vipCenterIvTimePackage.onClick {
            onClickTip()
        }
        // The checks run in a fixed order: agreement, then login, then selection. Any failed check
        // ends the click without paying.
        layout.vipCenterType1.btnVipCenterPurchase.onClick {
            if (!agreeAppAgreement) {
                toastS(R.string.vip_pay_not_agree_app_agreement)
                return@onClick
            }
            if (!AccountRouter.getAccountMgr().hasLogined()) {
                // Only a successful login reloads the price list and user info. The purchase
                // itself is not resumed, so the user has to tap again.
                AccountRouter.buildLoginPage(sensorsName = "会员页-数字人会员-立即支付").navigationForResult(requireActivity()) { result, _ ->
                    // 如果登录成功，刷新会员价格
                    if (result) {
                        mPresenter.loadPriceList()
                        refreshUserInfo()
                    }
                }
                return@onClick
            }
            // needUpdateUserInfo is set before PayActivity opens. The coupon id extra is null when
            // mCouponBean is null.
            selectCommodity?.let {
                needUpdateUserInfo = true
                val intent = Intent(requestSafeContext(), PayActivity::class.java)
                intent.putExtra("PAY_PROGRAM_TYPE", 2)
                intent.putExtra("id", it.id)
                intent.putExtra("KEY_PAY_PROGRAM_PRICE", it.price.formatSalePrice())
                intent.putExtra("KEY_PAY_PROGRAM_VIP_MONTH", it.month.toString())
                intent.putExtra("KEY_PAY_PROGRAM_VIP_LEVEL_NAME", it.levelName)
                intent.putExtra("source", mSource)
                intent.putExtra("PRODUCT_FROM", productFrom)
                intent.putExtra("KEY_PAY_COUPON_ID", mCouponBean?.couponId)
                startActivityForResult(intent, 9)
            } ?: let {
                toastS("请选择一个商品")
            }
        }
        layout.layoutVipRight1.vipCenterSeeDetail.onClick(VipMetaFragmentRightsDetailTextClick)

        layout.layoutVipRight1.vipCenterSeeDetailIcon.onClick(VipMetaFragmentRightsDetailIconClick)
    }

    private fun onClickTip() {
        val dialog = DigitalVipTipDialog()
        dialog.show(parentFragmentManager, "DigitalVipTipDialog")
    }

    override fun getPriceListAdapter() = AcrobatBindAdapter<VIPLevelEntity> {
        itemDSL<ItemVipPriceCardDigitalBinding> {
            // showItem runs on every bind, including rebinds after notifyDataSetChanged.
            // onViewCreate below runs once for each created item view.
            showItem { d, position, view ->

                val buyTypeTag = d.buyTypeTag()
                view.itemVipPriceTag.setText(buyTypeTag)
                view.itemVipPriceTag.setTagColorResource(com.jalvetec.kt.module.base.R.color.C_FF4533)
                // The tag text is still set when it is blank, but then the view is hidden.
                view.itemVipPriceTag.setVisible(!buyTypeTag.isNullOrBlank())
                val tagInfoObject = d.tagInfoObject
                view.itemVipPriceName.text = d.tagInfoObject?.appName
                val root = view.root
                // Selection is decided with ==, so VIPLevelEntity's equals decides which card
                // counts as selected. The same test picks the background below.
                root.isSelected = d == this@VipMetaFragment.selectCommodity
                view.itemVipPriceCard.isSelected = d == this@VipMetaFragment.selectCommodity
                view.itemVipPriceNow.text = d.price.formatSalePrice()
                view.itemVipPriceOld.text = "¥${d.originalPrice.formatSalePrice()}"
                if (d == this@VipMetaFragment.selectCommodity) {
                    view.itemVipPriceCard.setBackgroundResource(R.drawable.bg_vip_center_price_item_selector_digital)
                } else {
                    view.itemVipPriceCard.setBackgroundResource(R.drawable.bg_radius_12dp_010101_stoke_ffffff_2dp)
                }
                // Without tagInfoObject the time text is cleared, so a recycled view does not keep
                // the previous item's text.
                if (tagInfoObject == null) {
                    view.itemVipPriceTime.text = ""
                } else {
                    view.itemVipPriceTime.text = tagInfoObject.appText
                }
                val root2 = view.root
                // The listener is replaced on each bind, so it always holds the item currently
                // shown. After onSelectPriceItem, the full redraw removes the highlight from the
                // previously selected card.
                root2.setOnClickListener {
                    onSelectPriceItem(d)
                    vipPriceAdapter.notifyDataSetChanged()
                }
                // The card is widened only when the tag is wider than the name. For example, with
                // a 10px margin, a 90px tag and a 60px name, the widths are 100 and 70, so
                // minWidth becomes 100.
                val itemHorizontalMargin =
                    resources.getDimensionPixelOffset(R.dimen.vip_price_item_margin).toFloat()
                val tagTextWidth =
                    itemHorizontalMargin + view.itemVipPriceTag.getFullWidthNotMeasure().toFloat()
                val titleTextWidth =
                    itemHorizontalMargin + view.itemVipPriceName.getFullWidthNotMeasure().toFloat()
                if (tagTextWidth > titleTextWidth) {
                    view.itemVipPriceCard.minWidth = tagTextWidth.toInt()
                } else {
                    // Resetting to 0 matters because views are recycled and could keep an earlier
                    // card's larger minWidth.
                    view.itemVipPriceCard.minWidth = 0
                }
            }
            onViewCreate { _, view, _ ->
                view.itemVipPriceOld.paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                view.itemVipPriceCard.setSelectBgColorId(com.jalvetec.kt.module.base.R.color.D_010101)
                view.itemVipPriceCard.setUnSelectBgColorId(com.jalvetec.kt.module.base.R.color.D_010101)
                view.itemVipPriceCard.setUnSelectStrokeColorId(com.jalvetec.kt.module.base.R.color.D_33FFFFFF)
                view.itemVipPriceCard.setRadius(
                    12f.dp, 12f.dp, 12f.dp, 12f.dp
                )
                // The selected stroke is a gradient between two colors placed at positions 0 and
                // 1.
                val strokeColor = intArrayOf(
                    resources.getColor(R.color.vip_center_price_item_sel_color_digital_1),
                    resources.getColor(R.color.vip_center_price_item_sel_color_digital_2)
                )
                view.itemVipPriceCard.setSelectStrokeGradientColor(
                    strokeColor, floatArrayOf(0F, 1F)
                )

            }
        }
    }

    override fun showUserInfo() {
        AccountRouter.getAccountMgr().getAccountInfo()?.apply {
            // For a new VIP user, a new VIP time is requested first. Its first callback then
            // refreshes the user session.
            if (isVIPNewUser()) {
                mPresenter.setNewVipTime({
                    mPresenter.refreshUserSession(VipMetaFragmentShowUserInfoClosure1x1x1(this@VipMetaFragment))
                }, VipMetaFragmentShowUserInfoClosure1x2)

            }

            // The expire time is read before registerVipEvent is called with the account's
            // levelType.
            val vipExpireTime = VIPMgr.instance.getVipExpireTime()
            VIPMgr.instance.registerVipEvent(levelType)
            // The host activity's result is set to RESULT_OK only when the current user is a VIP
            // and the expire time is non-zero.
            if (VIPMgr.instance.isVIP(AccountUtils.getUserId()) && vipExpireTime != 0L) {
                requireActivity().setResult(Activity.RESULT_OK)
            }
        }
    }

    override fun autoSelectCoupon(selectCommodity: VIPLevelEntity) {
        //不需要默认选择折扣券
    }

    override fun canUseCoupon(data: List<CouponBean>?) {
        //不需要展示折扣券
    }

    /**
     * Left empty, so this screen never shows a countdown.
     */
    override fun updateCountDownTime() {}
}
