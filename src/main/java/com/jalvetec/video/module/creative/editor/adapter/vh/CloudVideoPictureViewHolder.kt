/*
 * View holder for a cloud video or picture grid cell. Each field is resolved once at construction
 * through the base class's findView: cover, duration text, masking overlay and icon, selection
 * icon and GIF tag.
 */
package com.jalvetec.video.module.creative.editor.adapter.vh

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.video.module.creative.editor.R

class CloudVideoPictureViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val ivCover: ImageView = findView(R.id.ivCover)
    val tvDuration : TextView = findView(R.id.tvDuration)
    val vMasking : View = findView(R.id.vMasking)
    val ivMasking : ImageView = findView(R.id.ivMasking)
    val ivSelect : ImageView = findView(R.id.ivSelect)
    val ivGifTag : ImageView = findView(R.id.ivGifTag)
}
