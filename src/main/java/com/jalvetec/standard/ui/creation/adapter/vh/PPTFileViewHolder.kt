/*
 * Caches the views of one file list row: the cover image, the translate, time, source and size
 * labels, and two plain views. Each one is looked up once through findView and cast to its widget
 * type.
 */
package com.jalvetec.standard.ui.creation.adapter.vh

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.standard.R

class PPTFileViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * The as-cast throws if the view under this id in the layout is of another widget type.
     */
    val iv = findView(R.id.ivCover) as ImageView
    val tvTranslate = findView(R.id.tvTranslate) as TextView
    val vUseless = findView(R.id.vUseless) as View
    val deadLine = findView(R.id.deadLine) as View
    val tvTime = findView(R.id.tvTime) as TextView
    val tvFrom = findView(R.id.tvFrom) as TextView
    val tvSize = findView(R.id.tvSize) as TextView
}
