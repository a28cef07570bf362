/*
 * Adapts the inherited VIP center screen to an AI membership. It restyles and hides parts of the
 * base layout, swaps in an AI presenter and rights adapter, and appends a collapsible
 * question-and-answer panel built from a fixed list. The purchase button opens a confirmation
 * dialog only when agreeAppAgreement is set. toBuy either routes a logged-out user to login,
 * reloading prices and user info on success, or starts PayActivity with the selected commodity's
 * fields. The coupon and count-down hooks have empty bodies here, so they do nothing on this page.
 */
package com.jalvetec.standard.ui.vip.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.get
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.ext.bottomLine
import com.jalvetec.framework.utils.ext.collapse
import com.jalvetec.framework.utils.ext.expand
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ItemVipAiQuestionBinding
import com.jalvetec.module.pay.databinding.ItemVipPriceCardAiBinding
import com.jalvetec.module.pay.databinding.LayoutVipAiQuestionBinding
import com.jalvetec.standard.ui.pay.PayActivity
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.ui.vip.mvp.AIVIPCenterPresenter
import com.jalvetec.standard.ui.vip.mvp.VIPCenterPresenter
import kotlin.math.abs

class VipAiFragment : VipFragment() {

    /**
     * The base setup runs first so the layout bindings already exist when they are restyled.
     * initQuestionView runs last and adds the question panel to layout.root.
     */
    override fun initView() {
        super.initView()
        layout.vipCenterType1.btnVipCenterPurchase.setBackgroundResource(R.drawable.bg_vip_center_pay_now_ai)

        layout.vipCenterType1.btnVipCenterPurchase.setMargin(requestSafeContext().resources.getDimensionPixelOffset(R.dimen.vip_layout_pay_btn_margin_top_not_count_down),
            0
        )
        layout.vipCenterType1.vipCenterTvTimePackage.setVisible(true)
        layout.vipCenterType1.vipCenterIvTimePackage.setVisible(true)
        layout.vipCenterType1.vipCenterTvTimePackage.apply {
            bottomLine(true)
        }
        layout.vipCenterType1.vipCenterTvAboutAutoPrice.setVisible(View.INVISIBLE)
        layout.vipCenterType1.vipCenterAboutAutoPriceIcon.setVisible(View.INVISIBLE)
        layout.layoutVipRight1.vipCenterTipIcon.setImageResource(R.drawable.vip_layout_normal_margin_ai)
        //专享功能
        layout.layoutVipRight1.vipCenterRights2Rcl.setVisible(false)
        layout.layoutVip2.root.setVisible(false)
        layout.layoutVip2.bg1.setVisible(false)
        layout.layoutVip2.bg2.setVisible(false)
        layout.layoutVip2.tvCardTitle.setVisible(false)
        layout.layoutVip2.icHat.setVisible(false)
        layout.layoutVip2.vipCenterBgBusinessContact.setVisible(false)
        layout.layoutVip2.hScroll.setVisible(false)
        // -1 is ConstraintLayout's UNSET value, so this drops the old top-to-bottom constraint and
        // anchors bgAll to the top of ic_hat instead.
        layout.layoutVip2.bgAll.layoutParams = (layout.layoutVip2.bgAll.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = -1
            topToTop = R.id.ic_hat
        }
        layout.layoutVipRight1.vipCenterRclRights.adapter = vipCenterHelp.aiVipRightsAdapter
        layout.vipCenterType1.vipCenterCoupon.setVisible(false)
        layout.vipCenterType1.vipCenterTvPriceTip.setTextColor(Color.parseColor("#61ADFF"))
        layout.vipCenterType1.vipCenterTvPriceTipIcon.setImageResource(R.drawable.icon_vip_des_pay_2)

        initQuestionView()
    }

    override fun createPresenter(): VIPCenterPresenter = AIVIPCenterPresenter(this)

    override fun initClickEvent() {
        super.initClickEvent()
        layout.vipCenterType1.vipCenterTvTimePackage.onClick {
            onClickTip()
        }
        layout.vipCenterType1.vipCenterIvTimePackage.onClick {
            onClickTip()
        }
        // When agreeAppAgreement is false, only a toast is shown and no dialog opens. The confirm
        // listener is handed this fragment.
        layout.vipCenterType1.btnVipCenterPurchase.onClick {
            if (agreeAppAgreement) {
                AITipBuyVipDialog().apply {
                    confirmClick = VipAiFragmentBuyConfirmListener(this@VipAiFragment)
                }.show(this@VipAiFragment.parentFragmentManager, "AITipBuyVipDialog")
            } else {
                toastS(R.string.vip_pay_not_agree_app_agreement)
            }
        }

        layout.layoutVipRight1.vipCenterSeeDetail.onClick(VipAiFragmentRightsDetailTextClick)
        layout.layoutVipRight1.vipCenterSeeDetailIcon.onClick(VipAiFragmentRightsDetailIconClick)
    }

    /**
     * These three overrides are empty. The coupon view is hidden in initView, so no coupon is
     * auto-selected or checked, and no count-down is updated.
     */
    override fun autoSelectCoupon(selectCommodity: VIPLevelEntity) {
    }

    override fun canUseCoupon(data: List<CouponBean>?) {
    }

    override fun updateCountDownTime() {
    }

    //去购买
    internal fun toBuy() {
        // A logged-out user gets the login page and the method returns without paying. After a
        // successful login only the price list and user info reload, so the user must tap buy
        // again.
        if (!AccountRouter.getAccountMgr().hasLogined()) {
            AccountRouter.buildLoginPage(sensorsName = "会员页-AI会员-立即支付").navigationForResult(requireActivity()) { isSuccess, _ ->
                if (isSuccess) {
                    //登录成功后刷新价格和用户信息
                    mPresenter.loadPriceList()
                    refreshUserInfo()
                }
            }
            return
        }
        // When selectCommodity is null, the Elvis branch shows a toast instead of starting
        // payment.
        selectCommodity?.apply {
            // needUpdateUserInfo is set to true before leaving for the pay screen.
            needUpdateUserInfo = true
            val intent = Intent(requestSafeContext(), PayActivity::class.java)
            intent.putExtra("PAY_PROGRAM_TYPE", 2)
            intent.putExtra("id", id)
            // The price travels as the string from formatSalePrice and the month count as a
            // string. The coupon id is null when mCouponBean is null.
            intent.putExtra("KEY_PAY_PROGRAM_PRICE", price.formatSalePrice())
            intent.putExtra("KEY_PAY_PROGRAM_VIP_MONTH", month.toString())
            intent.putExtra("KEY_PAY_PROGRAM_VIP_LEVEL_NAME", levelName)
            intent.putExtra("source", mSource)
            intent.putExtra("PRODUCT_FROM", productFrom)
            intent.putExtra("KEY_PAY_COUPON_ID", mCouponBean?.couponId)
            // The pay screen's result comes back under request code 9.
            startActivityForResult(intent, 9)
        } ?: toastS("请选择一个商品")
    }

    /**
     * The time-package text and its icon both open this dialog with the same fixed text.
     * trimIndent strips the shared indentation from the raw string.
     */
    private fun onClickTip() {
        DigitalVipTipDialog().apply {
            tipContent = """
                    1.“动画AI会员”与来画Web端会员权益不互通，积分互通
                    
                    2.作品生成失败将返还您的权益点数
                """.trimIndent()
        }.show(parentFragmentManager, "DigitalVipTipDialog")
    }

    /**
     * Each price row is bound by VipAiFragmentPriceCardBinder and styled at view creation by
     * VipAiFragmentPriceCardStyler, and both receive this fragment. bindingClass names
     * ItemVipPriceCardAiBinding as the item binding.
     */
    override fun getPriceListAdapter(): AcrobatBindAdapter<VIPLevelEntity> {
        return AcrobatBindAdapter {
            val dsl = AcrobatBindDSL<VIPLevelEntity, ItemVipPriceCardAiBinding>()
            dsl.showItem(VipAiFragmentPriceCardBinder(this@VipAiFragment))
            dsl.onViewCreate(VipAiFragmentPriceCardStyler(this@VipAiFragment))
            items.add(dsl.build().apply {
                bindingClass = ItemVipPriceCardAiBinding::class.java
            })
        }
    }

    /**
     * Nothing happens when the account info is null. Otherwise the VIP event is registered for the
     * account's level type. If the user is VIP with a nonzero expiry time, the host activity's
     * result is set to RESULT_OK.
     */
    override fun showUserInfo() {
        val userInfo = AccountRouter.getAccountMgr().getAccountInfo()
        userInfo?.let {
            val vipExpireTime = VIPMgr.instance.getVipExpireTime()
            VIPMgr.instance.registerVipEvent(it.levelType)
            if (VIPMgr.instance.isVIP(AccountUtils.getUserId()) && vipExpireTime != 0L) {
                requireActivity().setResult(Activity.RESULT_OK)

            }
        }
    }

    /**
     * Inflates the panel without attaching it, then adds it to the end of layout.root. The row
     * views in vipAiQuestionList are then made to match the six QA entries in number, and each row
     * is bound to its entry by index.
     */
    private fun initQuestionView() {
        val mockQaList = mutableListOf<QA>()
        mockQaList.add(QA("来画动画AI会员和来画动画企业会员有什么区别？","来画动画AI会员的所有权益，仅包含AI生成动画、AI生成PPT的会员功能权益，不包含来画动画编辑器的权益；如需动画编辑器的会员功能权益，请单独购买来画动画企业会员。"))
        mockQaList.add(QA("来画网页版动画AI会员和APP动画AI会员互通吗？","不互通。网页端会员和 app 端会员均不互通。但网页端购买 pro 及以上年会员，可赠送等时长的 APP 会员，系统将自动开通购买账号的全部三档 APP 会员权益，但草稿和作品不互通哦。此外，APP 购买的动画会员，不赠送网页端动画会员。"))
        mockQaList.add(QA("来画动画AI会员做的作品可以商用吗？","不支持商用。使用APP端创作的作品中所使用的素材，来画仅支持用户在个人学习、研究或者欣赏中进行使用。"))
        mockQaList.add(QA("会员支持开发票吗？","购买会员成功后，支持根据实际付款金额开具发票，可在平台自助申请，实时获取发票文件。"))
        mockQaList.add(QA("APP端的此会员在web端可以用吗？","不可以。app 端的会员和 web 端的会员不互通，app 端的会员仅限在 app 端使用"))
        mockQaList.add(QA("会员到期后，作品还有效吗？","会员到期后，已经导出成视频的作品正常使用，具有商用授权的会员期间制作并且已经公开发表的作品，可获得永久传播商用授权。"))

        layoutInflater.inflate(
            R.layout.layout_vip_ai_question,
            layout.root as ViewGroup,
            false
        ).also {
            layout.root.addView(it)
            LayoutVipAiQuestionBinding.bind(it).apply {
                vipCenterBusinessURL.onClick(VipAiFragmentBusinessUrlOpener)
                //region 列表同步问题对齐
                vipAiQuestionList.children.count().let {
                    // With 4 rows in the layout, realCount = 6 - 4 = 2 and two rows are inflated
                    // and appended. With 8 rows, realCount = -2 and the last child is removed
                    // twice.
                    val realCount = mockQaList.size - it
                    if (realCount > 0) {
                        for (i in 0 until realCount) {
                            layoutInflater.inflate(R.layout.item_vip_ai_question,vipAiQuestionList,false).also{
                                vipAiQuestionList.addView(it)
                            }
                        }
                    }
                    else if (realCount < 0) {
                        abs(realCount).also { removeCount->
                            for (i in 0 until removeCount){
                                // The inner loop breaks after its first step, so each pass of the
                                // outer loop removes only the current last child.
                                for (index in vipAiQuestionList.childCount-1 downTo 0){
                                    vipAiQuestionList.get(index).also {
                                        vipAiQuestionList.removeViewAt(index)
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
                // The filter accepts every child, so sync holds all rows. If the counts still
                // differ after the alignment above, IllegalStateException is thrown.
                val sync = vipAiQuestionList.children.filter(VipAiFragmentAcceptAllChildrenFilter)
                if (sync.count() != mockQaList.size) {
                    throw IllegalStateException("数据不一致")
                }
                //endregion

                sync.forEachIndexed { index, view ->
                    val qa = mockQaList[index]
                    ItemVipAiQuestionBinding.bind(view).apply {
                        vipAiQuestionTitleTv.text = qa.question
                        vipAiQuestionAsk.text = qa.ask
                        // Each QA's expand flag records whether its answer is open. Collapsing
                        // resets the arrow to 0 degrees. Expanding turns the arrow to 180 degrees
                        // and then animates the answer open over 300 ms.
                        vipAiQuestionTitle.setOnClickListener {
                            // A tap is dropped while timeShield2.inShield(300) is true. Otherwise
                            // newShield is called before the row toggles.
                            if (timeShield2.inShield(300)) return@setOnClickListener
                            timeShield2.newShield()
                            if (qa.expand) {
                                this.vipAiQuestionAsk.collapse(300L, false)
                                this.vipAiQuestionIcExpand.rotation = 0f
                            } else {
                                this.vipAiQuestionIcExpand.rotation = 180f
                                this.vipAiQuestionAsk.expand(300L, false)
                            }
                            qa.expand = !qa.expand
                        }
                    }
                }
            }
        }
    }

    /**
     * expand is declared in the body, not the constructor, so it is left out of the data class's
     * equals and hashCode. Every entry starts collapsed.
     */
    private data class QA(val question: String, val ask: String) {
        var expand: Boolean = false
    }

    /**
     * A single instance serves the whole fragment, so all question rows share one shield.
     */
    private val timeShield2 = TimeShield()
}
