/*
 * Caches the child views of one item in the material-sort list, found with itemView.findViewById
 * at construction so that binding code can reuse them.
 */
package com.jalvetec.kt.module.creative.editor.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.widget.ElementThumbnailView
import com.jalvetec.laihuabase.base.BaseViewHolder

class MaterialSortViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val ivSprite = itemView.findViewById<ElementThumbnailView>(R.id.ivSprite)
    val tvText = itemView.findViewById<TextView>(R.id.tvText)
    val iv = itemView.findViewById<ImageView>(R.id.iv)
    val tvType = itemView.findViewById<TextView>(R.id.tvType)
    val vSelected = itemView.findViewById<View>(R.id.vSelected)
    /**
     * Declared as a plain View, so only View operations such as visibility are available on it
     * without a cast.
     */
    val ivLock = itemView.findViewById<View>(R.id.ivLock)
}
