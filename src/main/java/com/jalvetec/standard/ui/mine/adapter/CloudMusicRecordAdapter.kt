/*
 * Lists cloud audio items with their title, formatted duration and author. A row is highlighted
 * while isPlaying or isPrepare reports it. Each row's position is written to its itemView tag at
 * bind time, so the listeners attached once in onCreateViewHolder can find the current bean. In
 * selector mode a tap toggles mIsChoose and adjusts mSelectedNum. In normal mode a long press
 * reports the position and toggles the same row. The play button forwards the row to
 * onPlayAudioListener.
 */
package com.jalvetec.standard.ui.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.laihuabase.utils.setVisible
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.music.isPlaying
import com.jalvetec.standard.ui.creative.music.isPrepare
import com.jalvetec.standard.ui.mine.vh.CloudMusicRecordViewHolder

class CloudMusicRecordAdapter(
    private val context: Context,
    private val mediaType: Int,
    private val onLongClickListener: OnLongClickListener,
    private val onSelectListener: OnSelectListener,
    private val onPlayAudioListener: OnPlayAudioListener
) : BaseCloudMaterialAdapter<CloudMusicRecordViewHolder>(context) {
    interface OnPlayAudioListener {
        fun onPlayListener(position: Int, data: MediaMaterial)
    }

    /**
     * Sets the count straight to data.size, so later taps count down from there: with 5 rows the
     * count is 5, and un-choosing one row reports 4.
     */
    override fun selectAll() {
        // 全选
        data.forEach { it.mIsChoose = true }
        mSelectedNum = data.size
        onSelectListener.onSelected(mSelectedNum)
        notifyDataSetChanged()
    }

    /**
     * Returns a new list in data order, holding only chosen rows, or an empty list when none is
     * chosen.
     */
    override fun getSelectedData(): List<MediaMaterial> {
        return mutableListOf<MediaMaterial>().apply {
            data.forEach {
                if (it.mIsChoose) {
                    add(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudMusicRecordViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cloud_music_record, parent, false)
        val holder = CloudMusicRecordViewHolder(view)
        holder.itemView.setOnClickListener {
            if (mModeType == SELECTOR_MODE) {
                // The tag holds the position from the latest onBindViewHolder, so a recycled
                // holder resolves to the row it currently shows.
                val pos = it.tag as Int
                val bean = data[pos]
                // 标记选中的数据
                bean.mIsChoose = !bean.mIsChoose
                if (bean.mIsChoose) {
                    mSelectedNum++
                } else {
                    mSelectedNum--
                }
                onSelectListener.onSelected(mSelectedNum)
                // Rebinds only this row, which refreshes ivSelect from the new mIsChoose value.
                notifyItemChanged(pos)
            }

        }

        holder.itemView.setOnLongClickListener {
            if (mModeType == NORMAL_MODE) {
                // The listener is told before the row is toggled, so it sees the row's state
                // before the long press marked it.
                onLongClickListener.onLongClick(it.tag as Int)

                val pos = it.tag as Int
                val bean = data[pos]
                // 标记选中的数据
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
            // Otherwise returning false leaves the long press unconsumed, so Android may also
            // deliver a click on release.
            return@setOnLongClickListener false
        }
        return holder
    }

    override fun onBindViewHolder(holder: CloudMusicRecordViewHolder, position: Int) {
        holder.itemView.tag = position
        val data = data[position]

        holder.tvAudioName.text = data.title
        holder.tvDuration.text = getTimeFormat(data.duration.toInt())
        holder.tvSingerName.text = data.author

        // Both the play icon and the title take the selected state, so a recycled row is always
        // reset when neither condition holds.
        if (isPlaying(data) || isPrepare(data)) {
            holder.ivAudioPlay.isSelected = true
            holder.tvAudioName.isSelected = true
        } else {
            holder.ivAudioPlay.isSelected = false
            holder.tvAudioName.isSelected = false
        }

        // The lambda captures position and data from this bind, and it is replaced on every
        // rebind.
        holder.ivAudioPlay.setOnClickListener {
            onPlayAudioListener.onPlayListener(position, data)
        }

        // 选中模式
        holder.ivSelect.setVisible(mModeType == 2)
        holder.ivSelect.isSelected = data.mIsChoose
    }
}
