/*
 * Holds the five child views of one operation row, found by id once when the holder is created, so
 * OperationFunctionAdapter can bind them without repeated lookups.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.laihuabase.base.BaseViewHolder

class OperationFunctionViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val iv: ImageView = itemView.findViewById(R.id.iv)
    val tvValue: TextView = itemView.findViewById(R.id.tvValue)
    val ivValue: ImageView = itemView.findViewById(R.id.ivValue)
    val tv: TextView = itemView.findViewById(R.id.tv)
    val ivTips: ImageView = itemView.findViewById(R.id.ivTips)

}
