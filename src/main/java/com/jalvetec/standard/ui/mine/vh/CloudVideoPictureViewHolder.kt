/*
 * Looks up the views of one cloud video or picture cell by id once, at construction, so the
 * adapter can bind each cell without repeated searches.
 */
package com.jalvetec.standard.ui.mine.vh

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.standard.R

class CloudVideoPictureViewHolder(itemView : View) : BaseViewHolder(itemView){
    val ivCover : ImageView = findView(R.id.ivCover)
    val tvDuration:TextView = findView(R.id.tvDuration)
    val vMasking:View = findView(R.id.vMasking)
    val ivMasking:ImageView = findView(R.id.ivMasking)
    val ivSelect:ImageView = findView(R.id.ivSelect)
    val ivGifTag: ImageView = findView(R.id.ivGifTag)
}
