/*
 * Fills one coupon row of the dialog's list from a CouponBean, covering its texts, a collapsible
 * rule line, and a usable or greyed-out look. Amount and condition texts come from the dialog's
 * getCouponPrice and getCouponRule. Usability comes from canUserCoupon, the same check the click
 * listener applies, and the selection mark follows the dialog's selectIndex.
 */
package com.jalvetec.standard.ui.coupon

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ItemCouponListBinding

/**
 * 优惠券管理数据绑定视图
 */
internal class CouponListDialogGetAdapter1Closure1x2x2(private val couponDialog: CouponListDialog) :
    (ItemCouponListBinding, Int, Any) -> Unit{
    override fun invoke(binding: ItemCouponListBinding, position: Int, bean :Any) {
        // The cast assumes only CouponBean items reach this binder, as the coupon row matcher
        // selects; any other type throws ClassCastException.
        val itemBean = bean as CouponBean
        binding.tvCouponType.text = itemBean.couponTypeDes
        binding.tvDisPrice.text = couponDialog.getCouponPrice(itemBean.count)
        binding.tvDisRule.text = couponDialog.getCouponRule(itemBean.condition)
        binding.tvDisDes.text = itemBean.name
        // endTime is parsed to a timestamp, then reformatted as year.month.day hour:minute after a
        // fixed prefix.
        binding.tvEffectTime.text =
            "有效期至" + DateTools.formatTime(
                DateTools.parseDateToTimestamp(itemBean.endTime),
                "yyyy.MM.dd HH:mm"
            )
        binding.tvUseDes.setVisible(!itemBean.description.isNullOrBlank())
        val spanContent = "使用规则： " + itemBean.description
        binding.tvUseDes.text = spanContent
        // Character count, not rendered width, decides whether the arrow shows. Once the prefixed
        // text is longer than mLineMaxIndex, the row stays on one line unless the bean's expand
        // flag is set. With the flag set, it shows all lines and turns the arrow 180 degrees.
        if (spanContent.length > couponDialog.mLineMaxIndex) {
            binding.ivExpand.visibility = View.VISIBLE
            if (!itemBean.expand) {
                binding.tvUseDes.maxLines = 1
                binding.ivExpand.rotation = 0f
            } else {
                binding.tvUseDes.maxLines = Int.MAX_VALUE
                binding.ivExpand.rotation = 180f
            }
        } else {
            binding.ivExpand.visibility = View.GONE
            binding.tvUseDes.maxLines = 1
        }
        // INVISIBLE hides the used, expired, receive and use views while keeping their layout
        // space; only the select mark is shown.
        binding.ivSelect.setVisible(true)
        binding.tvUse.visibility = View.INVISIBLE
        binding.ivUsed.visibility = View.INVISIBLE
        binding.tvExpired.visibility = View.INVISIBLE
        binding.tvReceive.visibility = View.INVISIBLE
        val canUse = couponDialog.canUserCoupon(itemBean)
        // Rows that fail canUserCoupon get a disabled, never-selected mark, the used-style
        // backgrounds and grey texts.
        binding.ivSelect.isEnabled = canUse
        if (canUse) {
            binding.clCoupon.setBackgroundResource(R.drawable.kt_pay_coupon_bg_un_use)
            binding.tvCouponType.setBackgroundResource(R.drawable.kt_pay_coupon_type_bg)
            binding.tvDisPrice.setTextColor(ContextCompat.getColor(Utils.application, com.jalvetec.kt.module.base.R.color.colorTheme))
            binding.tvDisRule.setTextColor(ContextCompat.getColor(Utils.application, com.jalvetec.kt.module.base.R.color.colorTheme))
            binding.tvDisDes.setTextColor(Color.parseColor("#FF141414"))
            binding.tvEffectTime.setTextColor(Color.parseColor("#FF6E6E6E"))
            binding.tvUseDes.setTextColor(Color.parseColor("#FF919191"))
            // The click listener redraws the old and new index, so this check moves the mark.
            binding.ivSelect.isSelected= position == couponDialog.selectIndex
        } else {
            binding.clCoupon.setBackgroundResource(R.drawable.kt_pay_coupon_bg_used)
            binding.tvCouponType.setBackgroundResource(R.drawable.kt_pay_coupon_type_bg_uesd)
            binding.tvDisPrice.setTextColor(Color.parseColor("#FF919191"))
            binding.tvDisRule.setTextColor(Color.parseColor("#FFACACAC"))
            binding.tvDisDes.setTextColor(Color.parseColor("#FF919191"))
            binding.tvEffectTime.setTextColor(Color.parseColor("#FFACACAC"))
            binding.tvUseDes.setTextColor(Color.parseColor("#FFC8C8C8"))
            binding.ivSelect.isSelected = false
        }
    }

}
