/*
 * Holds the views of one cloud document row, which are looked up once when the holder is built so
 * that binding does not search the layout again. Each id must exist in the inflated layout,
 * because a missing view makes construction fail on the non-null fields.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.adapter.vh

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.kt.module.mine.R
import com.jalvetec.laihuabase.base.BaseViewHolder

class CloudDocViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    val ivDocIcon: ImageView = itemView.findViewById(R.id.ivDocIcon)
    val ivCover: ImageView = itemView.findViewById(R.id.ivCover)
    val vSelectedMask: View = itemView.findViewById(R.id.vSelectedMask)
    val ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
    val tvXStatus: TextView = itemView.findViewById(R.id.tvXStatus)
    val pg: ProgressBar = itemView.findViewById(R.id.pg)
    val clX: ConstraintLayout = itemView.findViewById(R.id.clX)
}
