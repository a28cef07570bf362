/*
 * Holds references to the five views of a local audio row, looked up once through findView when
 * the holder is created, so LocalAudioAdapter can fill them on every bind.
 */
package com.jalvetec.kt.module.mine.ui.material.audio.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.kt.module.mine.R
import com.jalvetec.laihuabase.base.BaseViewHolder

class LocalAudioViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val ivAudioPlay: ImageView = findView(R.id.ivAudioPlay)
    val tvAudioName: TextView = findView(R.id.tvAudioName)
    val tvDuration: TextView = findView(R.id.tvDuration)
    val tvSingerName: TextView = findView(R.id.tvSingerName)
    val tvUpload: TextView = findView(R.id.tvUpload)
}
