/*
 * Looks up the views of one local audio row, including an upload label, once at construction, so
 * adapters can rebind the row without searching again.
 */
package com.jalvetec.standard.ui.mine.vh

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.standard.R

class LocalAudioViewHolder(itemView : View) : BaseViewHolder(itemView){
    val ivAudioPlay = findView<ImageView>(R.id.ivAudioPlay)
    val tvAudioName = findView<TextView>(R.id.tvAudioName)
    val tvDuration = findView<TextView>(R.id.tvDuration)
    val tvSingerName = findView<TextView>(R.id.tvSingerName)
    val tvUpload = findView<TextView>(R.id.tvUpload)

}
