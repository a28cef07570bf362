/*
 * Keeps the controls of one cloud music or recording row, which are found once through findView.
 * Each cast expects that view type and fails at construction if the layout differs.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.adapter.vh

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.kt.module.mine.R
import com.jalvetec.laihuabase.base.BaseViewHolder

class CloudMusicRecordViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val ivAudioPlay: ImageView = findView(R.id.ivAudioPlay) as ImageView
    val tvAudioName: TextView = findView(R.id.tvAudioName) as TextView
    val tvDuration: TextView = findView(R.id.tvDuration) as TextView
    val tvSingerName: TextView = findView(R.id.tvSingerName) as TextView
    val ivSelect: ImageView = findView(R.id.ivSelect) as ImageView
}
