/*
 * Caches the child views of one local-album grid item, each resolved once through findView at
 * construction, so the adapter can rebind cover, overlay and selection state when the item is
 * recycled.
 */
package com.jalvetec.kt.module.creative.editor.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.laihuabase.base.BaseViewHolder

class LocalAlbumViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val ivCover: ShapeableImageView = findView(R.id.ivCover)
    val tvDuration: TextView = findView(R.id.tvDuration)
    /**
     * Despite its iv prefix, this field is typed as a plain View and is bound to the vMasking2 id.
     */
    val ivMasking2: View = findView(R.id.vMasking2)
    val vMasking: View = findView(R.id.vMasking)
    val ivSelect: ImageView = findView(R.id.ivSelect)
    val tvSelectIndex: TextView = findView(R.id.tvSelectIndex)
    val ivGifTag: ImageView = findView(R.id.ivGifTag)
}
