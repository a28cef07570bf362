/*
 * Binds a list of MediaMaterial items into rows of the local audio upload list, inflating the row
 * layout and filling a LocalAudioViewHolder for each position. Clicks go back to the caller: the
 * play icon calls OnPlayAudioListener with the row position and item, and the upload text calls
 * onSelectListener with the item.
 */
package com.jalvetec.kt.module.mine.ui.material.audio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.mine.R
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.utils.isPlaying
import com.jalvetec.laihuabase.utils.isPrepare

class LocalAudioAdapter(
    private val context:Context,
    private val onSelectListener: (MediaMaterial) -> Unit,
    private val onPlayAudioListener: OnPlayAudioListener
) : BaseVMAdapter<MediaMaterial, LocalAudioViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalAudioViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.kt_mine_item_local_audio_upload, parent, false)
        return LocalAudioViewHolder(view)
    }

    override fun onBindViewHolder(holder: LocalAudioViewHolder, position: Int) {

        val data = data[position]
        holder.tvAudioName.text = data.title
        // The duration is converted to Int before getTimeFormat turns it into display text.
        holder.tvDuration.text = data.duration.toInt().getTimeFormat()
        holder.tvSingerName.text = data.author

        // Preparing and playing items both show the selected icon and name. The else branch resets
        // both views because a recycled holder would otherwise keep the previous row's state.
        if (data.isPlaying || data.isPrepare) {
            holder.ivAudioPlay.isSelected = true
            holder.tvAudioName.isSelected = true
        } else {
            holder.ivAudioPlay.isSelected = false
            holder.tvAudioName.isSelected = false
        }
        holder.ivAudioPlay.setOnClickListener {
            // The position and item are captured when the row is bound, so the callback reports
            // the values from this row's most recent bind.
            onPlayAudioListener.onPlayListener(position, data)
        }

        holder.tvUpload.setOnClickListener {
            onSelectListener.invoke(data)
        }
    }

    interface OnPlayAudioListener {
        fun onPlayListener(position: Int, data: MediaMaterial)
    }
}
