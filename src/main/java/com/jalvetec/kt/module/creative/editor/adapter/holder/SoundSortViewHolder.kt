/*
 * Caches the views of one sound-sort list item. The declared non-null types make Kotlin null-check
 * each findViewById result when the holder is built.
 */
package com.jalvetec.kt.module.creative.editor.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.laihuabase.base.BaseViewHolder

class SoundSortViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val tvSoundInfo: TextView = itemView.findViewById(R.id.tvSoundInfo)
    val ivSoundType: ImageView = itemView.findViewById(R.id.ivSoundType)
    val vSelected: View = itemView.findViewById(R.id.vSelected)
}
