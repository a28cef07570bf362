/*
 * Holds references to the child views of one selected-album list item. Each is looked up once
 * through findView when the holder is built, so the adapter can rebind data to the same views
 * without searching again.
 */
package com.jalvetec.kt.module.creative.editor.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.laihuabase.base.BaseViewHolder

class AlbumSelectedViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val ivCover: ImageView = findView(R.id.ivCover)
    val tvDuration: TextView = findView(R.id.tvDuration)
    val vMasking: View = findView(R.id.vMasking)
    val ivMasking: ImageView = findView(R.id.ivMasking)
    val ivDelete: ImageView = findView(R.id.ivDelete)
    val ivGifTag: ImageView = findView(R.id.ivGifTag)
}
