/*
 * Binds local audio items to rows showing title, formatted duration and author. The play icon and
 * title are highlighted while an item is playing or preparing. The adapter keeps no playback state
 * of its own: it reads the isPlaying and isPrepare extensions at bind time. The caller must
 * therefore notify changes to refresh the highlight. Taps on play and upload are passed straight
 * to the two callbacks.
 */
package com.jalvetec.standard.ui.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.music.isPlaying
import com.jalvetec.standard.ui.creative.music.isPrepare
import com.jalvetec.standard.ui.mine.vh.LocalAudioViewHolder

/**
 * 本地音频上传
 */
class LocalAudioAdapter(
    private val context: Context,
    private val onSelectListener: (data: MediaMaterial) -> Unit,
    private val onPlayAudioListener: OnPlayAudioListener
) : BaseVMAdapter<MediaMaterial, LocalAudioViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalAudioViewHolder {
        val inflater = LayoutInflater.from(context)
            .inflate(R.layout.item_local_audio_upload, parent, false)
        return LocalAudioViewHolder(inflater)
    }

    override fun onBindViewHolder(holder: LocalAudioViewHolder, position: Int) {
        val data = data[position]
        holder.tvAudioName.text = data.title
        // The duration is narrowed with toInt() before getTimeFormat turns it into text.
        holder.tvDuration.text = getTimeFormat(data.duration.toInt())
        holder.tvSingerName.text = data.author

        // Preparing and playing share the same selected look, so a row lights up as soon as
        // loading starts.
        if (data.isPlaying || data.isPrepare) {
            holder.ivAudioPlay.isSelected = true
            holder.tvAudioName.isSelected = true
        } else {
            holder.ivAudioPlay.isSelected = false
            holder.tvAudioName.isSelected = false
        }
        holder.ivAudioPlay.setOnClickListener {
            // The bound position is passed along so the listener can refresh exactly this row.
            onPlayAudioListener.onPlayListener(position, data)
        }
        holder.tvUpload.setOnClickListener {
            onSelectListener.invoke(data)
        }
    }

    /**
     * Reports a play tap together with the row's position and item.
     */
    interface OnPlayAudioListener {
        fun onPlayListener(position: Int, data: MediaMaterial)
    }
}
