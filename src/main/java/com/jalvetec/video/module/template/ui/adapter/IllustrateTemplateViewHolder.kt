/*
 * Holds one template row and looks up its selection frame, free-limit and VIP labels and
 * loading-indicator container once, when the holder is created.
 */
package com.jalvetec.video.module.template.ui.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.video.module.template.R

class IllustrateTemplateViewHolder(itemView: View): BaseViewHolder(itemView) {
    val vSelected: View = itemView.findViewById(R.id.vSelect)
    val tvFreeLimit: TextView = itemView.findViewById(R.id.tvFreeLimit)
    val tvVip: TextView = itemView.findViewById(R.id.tvVip)
    val ivLottie: RelativeLayout = itemView.findViewById(R.id.imageLottieLayout)
}
