/*
 * Caches the cover, duration text, selection overlay, play mask, tick and GIF tag of one picture
 * or video cell. CloudVideoPictureAdapter fills them in during binding, and each cast fails if the
 * layout's view type differs.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.adapter.vh

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.kt.module.mine.R
import com.jalvetec.laihuabase.base.BaseViewHolder

class CloudVideoPictureViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val ivCover: ImageView = findView(R.id.ivCover) as ImageView
    val tvDuration: TextView = findView(R.id.tvDuration) as TextView
    val vMasking: View = findView(R.id.vMasking)
    val ivMasking: ImageView = findView(R.id.ivMasking) as ImageView
    val ivSelect: ImageView = findView(R.id.ivSelect) as ImageView
    val ivGifTag: ImageView = findView(R.id.ivGifTag) as ImageView

}
