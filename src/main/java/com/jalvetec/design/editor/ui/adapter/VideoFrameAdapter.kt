/*
 * Shows video frames as square thumbnails of side itemWidth. A frame marked as cut also shows a
 * cut-node view, shifted right by its cutPosition. Taps on an item report its position. Taps on
 * the cut node report the position and that view's id, so one handler can tell the two targets
 * apart.
 */
package com.jalvetec.design.editor.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.ui.uibean.VideoFrameBean

/**
 * 分割视频 帧适配器
 */
class VideoFrameAdapter(val context: Context, val data: List<VideoFrameBean>, private val itemWidth: Int,
                        private val onItemClickListener: ((Int) -> Unit),
                        private val onChildViewClickListener: ((Int, Int) -> Unit)):RecyclerView.Adapter<VideoFrameAdapter.VideoFrameHolder>() {
    companion object{
        private const val TAG = "VideoFrameAdapter"
        //Item 宽高比例
        const val ITEM_WIDTH_MULTIPLE = 1.4f
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class VideoFrameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivVideoFrame: ImageView = itemView.findViewById(R.id.ivVideoFrame)
        val clVideoCutNode: ConstraintLayout = itemView.findViewById(R.id.clVideoCutNode)

        /**
         * Size is set once per holder. Recycled holders keep it, which holds only because
         * itemWidth is fixed for the adapter's life.
         */
        init {
            val layoutParams = ivVideoFrame.layoutParams
            layoutParams.width = itemWidth
            layoutParams.height = itemWidth
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoFrameHolder {
        val inflate: View = LayoutInflater.from(context).inflate(R.layout.d_item_video_frame, parent, false)
        return VideoFrameHolder(inflate)
    }

    override fun onBindViewHolder(holder: VideoFrameHolder, position: Int) {
        val videoFrameBean = data[position]

        // Listeners are set again on every bind so the captured position matches the item now
        // shown.
        holder.itemView.setOnClickListener { onItemClickListener(position) }
        holder.clVideoCutNode.setOnClickListener { onChildViewClickListener(position, R.id.clVideoCutNode) }

        // Gray is shown while the bitmap loads and also if loading fails.
        Glide.with(context)
            .load(videoFrameBean.bitmap)
            .apply(RequestOptions.placeholderOf(com.jalvetec.laihuapublic.R.color.gray).error(com.jalvetec.laihuapublic.R.color.gray))
            .into(holder.ivVideoFrame)

        // Both branches set visibility because a recycled holder keeps the state of its previous
        // item.
        if (videoFrameBean.isCut) {
            holder.clVideoCutNode.visibility = View.VISIBLE
            val params = holder.clVideoCutNode.layoutParams as ConstraintLayout.LayoutParams
            // The float is truncated to a pixel margin, so 37.8 becomes a 37 px left offset.
            params.setMargins(videoFrameBean.cutPosition.toInt(), 0, 0, 0)
            holder.clVideoCutNode.layoutParams = params
        } else {
            holder.clVideoCutNode.visibility = View.GONE
        }
    }
}
