/*
 * Binds a list of VideoData to item_creation_list rows. Each row shows a thumbnail, title,
 * duration, creation time, a collect icon and, for gallery-edited items only, a gallery mark and
 * source label. Tapping a row reports its position and item through onItemClickListener. The
 * collect and operate icons report through onChildViewClickListener, which also gets the tapped
 * view's id, so one callback can tell them apart. The list is read in place from data, so callers
 * must notify the adapter after they change it.
 */
package com.jalvetec.standard.ui.creation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.laihuabase.utils.setVisible
import com.jalvetec.standard.R

class CreationAdapter(
    val context: Context,
    val type: Int,
    val data: ArrayList<VideoData>,
    private val onItemClickListener: (Int, VideoData) -> Unit,
    private val onChildViewClickListener: (Int, VideoData, Int) -> Unit
) : RecyclerView.Adapter<CreationAdapter.CreationViewHolder>() {


    inner class CreationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivVideo: ImageView = itemView.findViewById(R.id.ivVideo)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvDuration: TextView = itemView.findViewById(R.id.tvDuration)
        val ivType: ImageView = itemView.findViewById(R.id.ivType)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        val tvFrom: TextView = itemView.findViewById(R.id.tvFrom)
        val ivCollect: ImageView = itemView.findViewById(R.id.ivCollect)
        val ivOperate: ImageView = itemView.findViewById(R.id.ivOperate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreationViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_creation_list, parent, false)
        return CreationViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: CreationViewHolder, position: Int) {
        // The position is captured when the row is bound. A later insert or remove without a
        // matching notify leaves the click handlers reporting the old index.
        val videoData = data[position]
        holder.itemView.setOnClickListener { onItemClickListener.invoke(position,videoData) }
        // The thumbnail is rounded with radius 11 and falls back to ic_place_creation. The last
        // argument is true for drafts and gallery-edited items.
        loadRoundImgCenterCrop(
            context, videoData.realThumbnail, holder.ivVideo, 11f, R.drawable
                .ic_place_creation, R.drawable.ic_place_creation, videoData
                .isDraft || videoData.isVideoEdit
        )
        holder.tvTitle.text = videoData.title
        holder.tvDuration.text = getTimeFormat(videoData.during)
        // createTime is multiplied by 1000L, so it is treated as seconds and turned into
        // milliseconds as a Long.
        holder.tvTime.text = DateTools.getTheDayOrHMS(videoData.createTime * 1000L)
        // Resource 0 clears the image, so a reused view never keeps a stale gallery mark.
        holder.ivType.setImageResource(if (videoData.isVideoEdit) R.drawable.ic_mask_gallery else 0)
        holder.tvFrom.text = if (videoData.isVideoEdit)
            "本地相册"
        else ""


        holder.ivType.setVisible(videoData.isVideoEdit)
        holder.tvFrom.setVisible(videoData.isVideoEdit)
        // An item counts as collected when collectTime is non-zero. That selected state drives the
        // icon.
        holder.ivCollect.isSelected = videoData.collectTime != 0L
        holder.ivCollect.setOnClickListener { onChildViewClickListener.invoke(position,videoData, R.id.ivCollect) }
        holder.ivOperate.setOnClickListener { onChildViewClickListener.invoke(position,videoData, R.id.ivOperate) }
    }

    /**
     * Drafts take their label from `from`, where 1 means a PPT-to-video draft. Other items take it
     * from `platform`: 1 gives the web label, 2 gives the app label, or the PPT one when draft.ppt
     * is not empty, and any other value gives the unknown label. For example, a non-draft with
     * platform 2 and a non-empty draft.ppt gets the APP PPT-to-video label.
     */
    private fun getFromTypeTxt(it: VideoData): String {
        if (it.isDraft) {
            return if (it.from == 1) {
                "来自 APP端 PPT转视频"
            } else
                "来自 APP端"
        } else {
            return when (it.platform) {
                1 -> {
                    "来自 WEB端"
                }
                2 -> {
                    if (it.draft != null && !it.draft!!.ppt.isNullOrEmpty()) {
                        "来自 APP端 PPT转视频"
                    } else {
                        "来自 APP端"
                    }
                }
                else -> {
                    "未知"
                }
            }
        }
    }
}
