/*
 * Caches the icon, translate button, vUseless and deadLine views, and the time and size texts of
 * one PPTFileAdapter row, so binding only changes text and visibility.
 */
package com.jalvetec.standard.adapter.vh

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.kt.module.ppt.R
import com.jalvetec.laihuabase.base.BaseViewHolder

class PPTFileViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val iv: ImageView = findView(R.id.iv)
    val tvTranslate: TextView = findView(R.id.tvTranslate)
    val vUseless: View = findView(R.id.vUseless)
    val deadLine: View = findView(R.id.deadLine)
    val tvTime: TextView = findView(R.id.tvTime)
    val tvSize: TextView = findView(R.id.tvSize)
}
