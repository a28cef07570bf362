/*
 * Binds a list of CouponBean rows to item_coupon_list in either a normal mode or a select mode.
 * Click listeners are attached once per holder in onCreateViewHolder. They find their row through
 * itemView.tag, which onBindViewHolder sets to the bound position. The use and receive taps pass
 * the coupon, or its id as a string, to the callbacks given to the constructor. The expand tap
 * flips the bean's expand flag and rebinds the row. A row's look follows useStatus in normal mode
 * and useAble or selected in select mode. The threshold set through setLineMaxIndex decides
 * whether the rule text gets an expand arrow.
 */
package com.jalvetec.standard.ui.coupon.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getSp
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.module.pay.R
import com.jalvetec.standard.ui.coupon.adapter.vh.CouponViewHolder
import com.jalvetec.xlog.JalvetecLogger

class CouponAdapter(
    val context: Context,
    private val mode: Int = NORMAL_MODE,
    private val onUseCouponListener: (CouponBean) -> Unit,
    private val onReceiveCouponListener:(String) -> Unit
) :
    BaseVMAdapter<CouponBean, CouponViewHolder>(context) {
    /**
     * Starts at 0. The rule text always begins with the six-character prefix "使用规则： ", so every
     * row shows the arrow until setLineMaxIndex is called.
     */
    private var mLineMaxIndex = 0

    companion object {
        /**
         * onBindViewHolder takes the status-based branch only for NORMAL_MODE. Any other value
         * gets select-mode styling, but ivSelect is shown only when the mode is exactly
         * SELECT_MODE.
         */
        const val NORMAL_MODE = 0x01//普通模式
        const val SELECT_MODE = 0x02 //选择模式
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val itemView =
            LayoutInflater.from(context)
                .inflate(R.layout.item_coupon_list, parent, false)
        // Listeners are set once per holder and are not set again on each bind. They read the row
        // index from the tag at click time.
        val holder =  CouponViewHolder(itemView).apply {
            tvUse.setOnClickListener {
                val position = this.itemView.tag as Int
                val itemData = data[position]
                // For a coupon already marked isUsed_2, the tap only writes a log entry and the
                // use callback is not called.
                if (itemData.isUsed_2) {
                    JalvetecLogger.i("已使用了")
                } else {
                    onUseCouponListener(itemData)
                }
            }
            tvReceive.setOnClickListener {
                val position = this.itemView.tag as Int
                val itemData = data[position]
                // The receive callback gets the coupon id as a string, not the bean.
                onReceiveCouponListener(itemData.id.toString())
            }

            ivExpand.setOnClickListener {
                val position = this.itemView.tag as Int
                //切换使用规则的展开状态
                val viewData = data[position]
                // The flag lives on the bean, not the holder, so the state survives view
                // recycling. notifyItemChanged rebinds the row, which reads expand to set maxLines
                // and the arrow rotation.
                viewData.expand = !viewData.expand
                notifyItemChanged(position)
            }
            ivSelect.setOnClickListener {
                this.itemView.tag as Int
            }
            // This styling does not depend on row data, so it is applied once per holder instead
            // of on every bind.
            tvUse.round(40f, 0, 1f, ContextCompat.getColor(Utils.application, com.jalvetec.kt.module.base.R.color.D_E124F0))
            tvExpired.round(40f, 0, 1f, Color.parseColor("#FFFFFF"))
        }
        return holder
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        // This tag is the position that the click listeners from onCreateViewHolder read back.
        holder.itemView.tag = position
        val viewData = data[position]
        holder.tvCouponType.text = viewData.couponTypeDes

        // Both branches set the text size on every bind because recycled holders may have shown
        // the other kind of coupon. Exchange coupons show fixed text at 18sp, and the others show
        // the price at 26sp.
        when (viewData.isExchangeType) {
            true -> {
                holder.tvDisPrice.text = "直接抵用"
                holder.tvDisPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

            }
            else -> {
                holder.tvDisPrice.text = viewData.count.getCouponPrice()
                holder.tvDisPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
            }
        }
        holder.tvDisRule.text = viewData.condition.getCouponRule()
        holder.tvDisDes.text = viewData.name

        // endTime is parsed to a timestamp, formatted as "yyyy.MM.dd HH:mm", and "到期" is appended
        // after it.
        holder.tvEffectTime.text = "${
            DateTools.formatTime(DateTools.parseDateToTimestamp(viewData.endTime), "yyyy.MM.dd HH:mm")
        }到期"
        // With no description the view is hidden, but its text is still assigned below.
        holder.tvUseDes.setVisible(!viewData.description.isNullOrEmpty())
        val text = "使用规则： " + viewData.description
        holder.tvUseDes.text = text

        //根据不同状态显示不同的 UI
        //计算最少需要展示几行 以此来判断文本是否显示更多
        if (text.length > mLineMaxIndex) {
            // This compares a character count, not measured lines. For example, with a threshold
            // of 20 and a 25-character text, the arrow shows. The text is then held to one line
            // with the arrow at 0°, or given unlimited lines with the arrow at 180° when expanded.
            holder.ivExpand.visibility = View.VISIBLE
            if(!viewData.expand){
                holder.tvUseDes.maxLines = 1
                holder.ivExpand.rotation = 0f
            }else{
                holder.tvUseDes.maxLines = Int.MAX_VALUE
                holder.ivExpand.rotation = 180f
            }
        } else {
            holder.ivExpand.visibility = View.GONE
            // maxLines is reset to 1 because a recycled holder may still have the unlimited
            // setting from an expanded row.
            holder.tvUseDes.maxLines = 1
        }
        holder.ivSelect.setVisible(mode == SELECT_MODE)
        if (mode == NORMAL_MODE) {
            // A useStatus outside 1–4 changes none of the views below, so the row keeps whatever
            // the recycled holder last showed.
            when (viewData.useStatus) {
                // 已使用 = 2， 未使用 = 1；已过期 = 3；不可用（满足条件才可以用） = 4
                1, 4 -> {
                    holder.clCoupon.setBackgroundResource(R.drawable.kt_pay_coupon_bg_un_use)
                    holder.tvCouponType.setBackgroundResource(R.drawable.kt_pay_coupon_type_bg)
                    holder.tvDisPrice.setTextColor(ContextCompat.getColor(Utils.application, com.jalvetec.kt.module.base.R.color.D_E124F0))
                    holder.tvDisRule.setTextColor(ContextCompat.getColor(Utils.application, com.jalvetec.kt.module.base.R.color.D_E124F0))
                    holder.tvDisDes.setTextColor(ContextCompat.getColor(Utils.application, com.jalvetec.kt.module.base.R.color.D_FFFFFF))
                    holder.tvEffectTime.setTextColor(ContextCompat.getColor(Utils.application, com.jalvetec.kt.module.base.R.color.C_999999))
                    holder.tvUseDes.setTextColor(
                        ContextCompat.getColor(
                            Utils.application,
                            com.jalvetec.kt.module.base.R.color.D_CCFFFFFF
                        )

                    )
                    // The branch order decides the button. Status 1 always shows "use now". Status
                    // 4 with an empty cuauid shows the receive button. Status 4 with a cuauid
                    // shows "used" or "use now" depending on isUsed_2.
                    when {
                        viewData.useStatus == 1 -> {
                            //显示立即使用
                            holder.tvUse.visibility = View.VISIBLE
                            holder.tvUse.setText(R.string.coupon_use_now)
                            holder.tvReceive.visibility = View.INVISIBLE
                        }
                        viewData.cuauid.isNullOrEmpty() -> {
                            //显示领取
                            holder.tvUse.visibility = View.INVISIBLE
                            holder.tvReceive.visibility = View.VISIBLE
                        }
                        else -> {//当前状态 是 已使用 或 去使用
                            if (viewData.isUsed_2) {
                                //已使用
                                holder.tvUse.visibility = View.VISIBLE
                                holder.tvUse.setText(R.string.coupon_used)
                                holder.tvReceive.visibility = View.INVISIBLE
                            } else {
                                //去使用
                                holder.tvUse.visibility = View.VISIBLE
                                holder.tvUse.setText(R.string.coupon_use_now)
                                holder.tvReceive.visibility = View.INVISIBLE
                            }
                        }
                    }
                    // These are cleared because a recycled holder may have come from a used or
                    // expired row that showed them.
                    holder.ivUsed.visibility = View.INVISIBLE
                    holder.tvExpired.visibility = View.INVISIBLE
                }
                2 -> {
                    // For a used coupon, every action button is hidden and only the ivUsed mark is
                    // visible.
                    holder.clCoupon.setBackgroundResource(R.drawable.kt_pay_coupon_bg_used)
                    holder.tvUse.visibility = View.INVISIBLE
                    holder.ivUsed.visibility = View.VISIBLE
                    holder.tvExpired.visibility = View.INVISIBLE
                    holder.tvReceive.visibility = View.INVISIBLE
                }
                3 -> {
                    // For an expired coupon, every action button is hidden and only the tvExpired
                    // label is visible.
                    holder.clCoupon.setBackgroundResource(R.drawable.kt_pay_coupon_bg_expired)
                    holder.tvUse.visibility = View.INVISIBLE
                    holder.ivUsed.visibility = View.INVISIBLE
                    holder.tvExpired.visibility = View.VISIBLE
                    holder.tvReceive.visibility = View.INVISIBLE
                }
            }
        } else {//表示选择模式下的使用
            // In select mode, an unusable coupon gets a disabled select icon and the used-style
            // background. Its isSelected state is cleared.
            holder.ivSelect.isEnabled = viewData.useAble
            // In select mode none of the status controls are shown, and ivSelect is the only
            // interactive indicator.
            holder.tvUse.visibility = View.INVISIBLE
            holder.ivUsed.visibility = View.INVISIBLE
            holder.tvExpired.visibility = View.INVISIBLE
            holder.tvReceive.visibility = View.INVISIBLE
            if (viewData.useAble) {
                // The selected state is read from the bean, so it stays correct after recycling.
                holder.ivSelect.isSelected = viewData.selected
                holder.clCoupon.setBackgroundResource(R.drawable.kt_pay_coupon_bg_un_use)
                holder.tvCouponType.setBackgroundResource(R.drawable.kt_pay_coupon_type_bg)
            } else {
                holder.ivSelect.isSelected = false
                holder.clCoupon.setBackgroundResource(R.drawable.kt_pay_coupon_bg_used)
            }
        }
    }

    /**
     * The condition string is parsed as a float and truncated toward zero, so "99.9" gives
     * "满99可用". A missing condition, or anything that does not parse or comes out at 0 or below,
     * gives "无门槛".
     */
    private fun String?.getCouponRule(): String {
        val couponCondition = try {
            this?.toFloat()?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }
        return if (couponCondition > 0) {
            "满" + couponCondition + "可用"
        } else {
            "无门槛"
        }
    }

    /**
     * The count string is parsed as a float and truncated, so "9.9" gives "¥9". A value that does
     * not parse gives "¥0".
     */
    private fun String.getCouponPrice(): SpannableString {
        val couponCondition = try {
            this.toFloat().toInt()
        } catch (e: NumberFormatException) {
            0
        }
        return SpannableString("¥${couponCondition}").apply {
            // The span covers index 0 to 1, which is only the ¥ sign. It gets an absolute size
            // from getSp(16f), while the digits keep the 26sp text size set in onBindViewHolder.
            setSpan(AbsoluteSizeSpan(getSp(16f).toInt()), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    //使用规则文本超过该长度时显示展开按钮
    fun setLineMaxIndex(theMaxIndex: Int) {
        // Nothing is redrawn here, so rows that are already bound keep their arrow state until
        // they are bound again.
        this.mLineMaxIndex = theMaxIndex
    }
}
