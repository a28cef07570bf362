/*
 * Holds one coupon row's views, each looked up once by resource ID when the holder is built, so
 * binding code can set text, images and visibility without repeated lookups.
 */
package com.jalvetec.standard.ui.coupon.adapter.vh

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.module.pay.R

/**
 * Each findViewById result is assigned to a non-null property, so a layout that lacks one of these
 * IDs fails with a null error when the holder is constructed rather than later during binding.
 */
class CouponViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val clCoupon: ConstraintLayout = itemView.findViewById(R.id.clCoupon)
    val tvCouponType: AppCompatTextView = itemView.findViewById(R.id.tvCouponType)
    val tvDisPrice: AppCompatTextView = itemView.findViewById(R.id.tvDisPrice)
    val tvDisRule: AppCompatTextView = itemView.findViewById(R.id.tvDisRule)//满减条件
    val tvDisDes: AppCompatTextView = itemView.findViewById(R.id.tvDisDes)
    val tvEffectTime: AppCompatTextView = itemView.findViewById(R.id.tvEffectTime)
    val tvUse: AppCompatTextView = itemView.findViewById(R.id.tvUse)
    val ivUsed: AppCompatImageView = itemView.findViewById(R.id.ivUsed)
    val tvExpired: AppCompatTextView = itemView.findViewById(R.id.tvExpired)
    val tvReceive: AppCompatTextView = itemView.findViewById(R.id.tvReceive)//待领用
    val tvUseDes: AppCompatTextView = itemView.findViewById(R.id.tvUseDes)//使用说明
    val ivExpand: AppCompatImageView = itemView.findViewById(R.id.ivExpand)
    val ivSelect: AppCompatImageView = itemView.findViewById(R.id.ivSelect)//是否选中
}
