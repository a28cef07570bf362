/*
 * Binds the list of chosen media items into a horizontal strip. Each row shows its cover. Video
 * types also get a duration and a mask, and image types get a GIF badge; the type is the mediaType
 * fixed at construction. Taps on a row or on its delete button go to the OnClickListener with the
 * bean at that position, so the host decides what opening or removing means.
 */
package com.jalvetec.kt.module.creative.editor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.adapter.holder.AlbumSelectedViewHolder
import com.jalvetec.kt.module.entity.http.common.MediaMaterial

internal class AlbumSelectedAdapter(
    private val context: Context,
    private val mediaType: Int,
    private val listener: OnClickListener
) : BaseCloudMaterialAdapter<AlbumSelectedViewHolder>(context) {

    override fun selectAll() {
        //不实现
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumSelectedViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.kt_creative_item_local_album_hor, parent, false)
        val holder = AlbumSelectedViewHolder(view)
        holder.itemView.setOnClickListener {
            // The position comes from the tag set in onBindViewHolder. The size check skips the
            // call when the list has shrunk since that bind.
            val position = it.tag as Int
            if (data.size > position) {
                val bean = data[position]
                listener.onClick(bean, holder.ivCover)
            }
        }
        holder.ivDelete.setOnClickListener {
            // The delete button reads the position from itemView's tag, because that is where it
            // is stored.
            val position = holder.itemView.tag as Int
            if (data.size > position) {
                val bean = data[position]
                listener.onCancel(bean)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: AlbumSelectedViewHolder, position: Int) {
        val itemBean = data[position]
        LocalAlbumAdapter.loadAlbumImageOrVideo(context, itemBean, holder.ivCover, mediaType)
        holder.itemView.tag = position
        // For a mediaType other than 3, 7, 2 or 6, no branch runs. The duration text, mask and GIF
        // badge then keep whatever an earlier bind left on this recycled holder.
        when (mediaType) {
            //视频类型
            3, 7 -> {
                // duration is truncated to Int before formatting; a fractional part is dropped.
                holder.tvDuration.text = itemBean.duration.toInt().getTimeFormat()
                holder.ivMasking.visibility = View.VISIBLE
                holder.ivGifTag.visibility = View.GONE
            }
            //图片类型
            2, 6 -> {
                holder.tvDuration.text = ""
                holder.ivMasking.visibility = View.GONE
                holder.ivGifTag.setVisible(itemBean.url.isGif(false))
            }
        }
        holder.vMasking.setVisible(false)
    }

    override fun getSelectedData(): List<MediaMaterial> {
        return data
    }


}
