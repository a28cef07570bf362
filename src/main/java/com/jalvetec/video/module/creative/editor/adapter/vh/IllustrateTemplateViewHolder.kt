/*
 * View holder for an illustrate template item: selection marker, free-limit and VIP labels, and a
 * Lottie container.
 */
package com.jalvetec.video.module.creative.editor.adapter.vh

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.video.module.creative.editor.R

class IllustrateTemplateViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * These fields call itemView.findViewById directly, not findView, and assign to non-null
     * Kotlin types, so a layout missing any of these ids throws during construction.
     */
    val vSelected: View = itemView.findViewById(R.id.vSelect)
    val tvFreeLimit: TextView = itemView.findViewById(R.id.tvFreeLimit)
    val tvVip: TextView = itemView.findViewById(R.id.tvVip)
    val ivLottie: RelativeLayout = itemView.findViewById(R.id.imageLottieLayout)
}
