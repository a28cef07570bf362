/*
 * Binds album rows from a cursor into a popup list. Each row shows the album name, its item count
 * and a rounded cover thumbnail. A tap reads the album again from the cursor at the tapped
 * position and passes it, with its display name, to onAlbumItemCallback.
 */
package com.jalvetec.design.puzzle.ui.adapter

import android.database.Cursor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.design.puzzle.R
import com.jalvetec.laihuacommon.ext.dp2px
import com.zhihu.matisse.internal.entity.Album

class AlbumItemPopAdapter : BaseRecyclerViewCursorAdapter<AlbumItemPopAdapter.AlbumPopHolder>(null) {

    /**
     * Receives the tapped album and its display name; taps do nothing while this is null.
     */
    var onAlbumItemCallback: ((Album, String) -> Unit)? = null

    class AlbumPopHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_album_name)
        val ivCover: ImageView = itemView.findViewById(R.id.iv_album_thumbnail)
    }

    override fun onBindViewHolder(holder: AlbumPopHolder, cursor: Cursor) {
        val adapter = this
        val album = Album.valueOf(cursor)
        // Falls back to a fixed placeholder when the album has no display name; the label then
        // reads like "Camera  (42)" for an album of 42 items.
        val name = album.getDisplayName(holder.itemView.context) ?: "未知"
        holder.tvName.text = "$name  (${album.count})"
        // Loads the cover at 56 by 56 dp, center-cropped, with 8 dp rounded corners.
        Glide.with(holder.itemView.context).asBitmap().load(album.coverUri).apply(
            RequestOptions().override(56.dp2px(), 56.dp2px()).centerCrop()
        ).apply(RequestOptions().transform(CenterCrop(), RoundedCorners(8.dp2px()))).into(
            holder.ivCover
        )
        holder.itemView.setOnClickListener {
            // Move the shared cursor to the clicked row before reading the album from it
            adapter.cursor?.moveToPosition(holder.layoutPosition)
            // The name passed along is the one captured when this row was bound, not read again
            // from the cursor.
            val curAlbum = Album.valueOf(adapter.cursor)
            onAlbumItemCallback?.invoke(curAlbum, name)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumPopHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.d_item_album_list, parent, false)
        return AlbumPopHolder(view)
    }

    override fun getItemViewType(position: Int, cursor: Cursor): Int {
        // Every row uses the same view type.
        return 2
    }
}
