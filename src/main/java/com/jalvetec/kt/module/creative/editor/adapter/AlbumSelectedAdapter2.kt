/*
 * Binds chosen media items into a horizontal strip, like AlbumSelectedAdapter. Here each item's
 * pictureType decides whether it is a video, instead of a fixed media type, and the cover is
 * loaded with loadCommonImg. Row taps and delete taps go to the OnClickListener with the bean at
 * the tagged position.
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
import com.jalvetec.laihuabase.utils.loadCommonImg

internal class AlbumSelectedAdapter2(
        private val context: Context,
        private val listener: OnClickListener
) : BaseCloudMaterialAdapter<AlbumSelectedViewHolder>(context) {

    override fun selectAll() {
        //不实现
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumSelectedViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.kt_creative_item_local_album_hor2, parent, false)
        val holder = AlbumSelectedViewHolder(view)
        holder.itemView.setOnClickListener {
            // The position comes from the tag written in onBindViewHolder. The size check skips
            // stale taps on rows removed since that bind.
            val position = it.tag as Int
            if (data.size > position) {
                val bean = data[position]
                listener.onClick(bean, holder.ivCover)
            }
        }
        holder.ivDelete.setOnClickListener {
            val position = holder.itemView.tag as Int
            if (data.size > position) {
                val bean = data[position]
                listener.onCancel(bean)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: AlbumSelectedViewHolder, position: Int) {
        val bean = data[position]
        // The thumbnail is preferred; an item with a null or empty thumbnailUrl falls back to its
        // full url.
        loadCommonImg(context, if (bean.thumbnailUrl.isNullOrEmpty()) bean.url else bean.thumbnailUrl,
            holder.ivCover
        )
        holder.itemView.tag = position
        // A null pictureType makes this comparison false. Those items, and any type not containing
        // "video", take the image branch with an empty duration.
        if (bean.pictureType?.contains("video") == true) {
            holder.tvDuration.text = bean.duration.toInt().getTimeFormat()
            holder.ivMasking.visibility = View.VISIBLE
            holder.ivGifTag.visibility = View.GONE
        } else {
            holder.tvDuration.text = ""
            holder.ivMasking.visibility = View.GONE
            holder.ivGifTag.setVisible(bean.url.isGif())
        }
        holder.vMasking.setVisible(false)
    }

    override fun getSelectedData(): List<MediaMaterial> {
        return data
    }


}
