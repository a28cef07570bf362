/*
 * Lists cloud audio items with name, singer and duration, and lets the user play an item or pick
 * several. In normal mode a long press toggles that row and reports the new count, while taps
 * toggle rows only in selector mode. Both read the row index kept in itemView.tag. Playback is
 * handed to onPlayAudioListener. selectAll marks every row, and getSelectedData returns the chosen
 * MediaMaterial objects themselves.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.vh.CloudMusicRecordViewHolder
import com.jalvetec.laihuabase.utils.isPlaying
import com.jalvetec.laihuabase.utils.isPrepare

class CloudMusicRecordAdapter(
    private val context: Context,
    private val mediaType: Int,
    private val onLongClickListener: BaseCloudMaterialAdapter.OnLongClickListener,
    private val onSelectListener: BaseCloudMaterialAdapter.OnSelectListener,
    private val onPlayAudioListener: OnPlayAudioListener
) : BaseCloudMaterialAdapter<CloudMusicRecordViewHolder>(context) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CloudMusicRecordViewHolder {
        return CloudMusicRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.kt_mine_item_cloud_music_record, parent,false)).apply {
            itemView.setOnClickListener {
                // Taps toggle only in selector mode. Stepping the count by one keeps mSelectedNum
                // equal to the number of flagged rows as long as nothing else changes the flags.
                if (mModeType == SELECTOR_MODE) {
                    val pos = it.tag as Int
                    val bean = this@CloudMusicRecordAdapter.data[pos]
                    bean.mIsChoose = !bean.mIsChoose
                    if (bean.mIsChoose) {
                        mSelectedNum++
                    } else {
                        mSelectedNum--
                    }
                    onSelectListener.onSelected(mSelectedNum)
                    notifyItemChanged(pos)
                }

            }
            itemView.setOnLongClickListener {
                // There is no single-pick restriction here, so any long press in normal mode
                // counts the pressed row.
                if (mModeType == NORMAL_MODE) {
                    onLongClickListener.onLongClick(it.tag as Int)
                    val pos = it.tag as Int
                    val bean = this@CloudMusicRecordAdapter.data[pos]
                    bean.mIsChoose = !bean.mIsChoose
                    if (bean.mIsChoose) {
                        mSelectedNum++
                    } else {
                        mSelectedNum--
                    }
                    onSelectListener.onSelected(mSelectedNum)
                    notifyItemChanged(pos)
                    return@setOnLongClickListener true
                }
                // False lets the click listener also run; mode is unchanged here, so that click
                // does nothing.
                false
            }
        }
    }

    override fun onBindViewHolder(
        holder: CloudMusicRecordViewHolder,
        position: Int
    ) {
        holder.itemView.tag = position
        val bean = data[position]
        holder.tvAudioName.text = bean.title
        // Duration is turned into an Int before getTimeFormat builds the display text.
        holder.tvDuration.text = bean.duration.toInt().getTimeFormat()
        holder.tvSingerName.text = bean.author
        val play = bean.isPlaying
        // Playing and preparing look the same: both select the play button and the name view.
        if (play || bean.isPrepare) {
            holder.ivAudioPlay.isSelected = true
            holder.tvAudioName.isSelected = true
        } else {
            holder.ivAudioPlay.isSelected = false
            holder.tvAudioName.isSelected = false
        }
        // The listener is replaced on every bind and captures that bind's position and bean, so it
        // reports the row as it was when last bound.
        holder.ivAudioPlay.setOnClickListener {
            onPlayAudioListener.onPlayListener(position, bean)
        }
        holder.ivSelect.setVisible(mModeType == SELECTOR_MODE)
        holder.ivSelect.isSelected = bean.mIsChoose
    }

    /**
     * Always marks every row, even when all are already chosen, and sets the count to the list
     * size; an empty list gives 0.
     */
    override fun selectAll() {
        data.forEach {
            it.mIsChoose = true
        }
        mSelectedNum = data.size
        onSelectListener.onSelected(mSelectedNum)
        notifyDataSetChanged()
    }

    /**
     * Returns the chosen row objects themselves, in list order.
     */
    override fun getSelectedData(): List<MediaMaterial> {
        val list = arrayListOf<MediaMaterial>()
        data.forEach {
            if (it.mIsChoose) {
                list.add(it)
            }
        }
        return list
    }

   interface OnPlayAudioListener {
       fun onPlayListener(position: Int,data: MediaMaterial)
   }
}
