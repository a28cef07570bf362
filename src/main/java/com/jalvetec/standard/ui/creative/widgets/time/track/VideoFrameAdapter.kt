/*
 * Binds a list of frame thumbnails into a RecyclerView and shows each one as a square image whose
 * side is the width passed in. Each bind loads the frame's bitmap through Glide, with a gray
 * placeholder and a gray error image. Taps on the whole item or on its cut marker go back to the
 * caller through two callbacks, keyed by list position. A frame flagged as cut shows that marker
 * offset from the left by its cut position in pixels, and other frames hide it.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide as GlideApp
import com.jalvetec.standard.R

/**
 * The adapter reads the caller's list directly, so edits to it appear only after the caller sends
 * a notify call.
 */
class VideoFrameAdapter(val context: Context, val data: MutableList<VideoFrameBean>, private val itemWidth: Int, private val onItemClickListener: (Int) -> Unit, private val onChildViewClickListener: (Int, Int) -> Unit) : RecyclerView.Adapter<VideoFrameAdapter.VideoFrameHolder>() {

    companion object {
        private const val TAG = "VideoFrameAdapter"

        const val ITEM_WIDTH_MULTIPLE = 1.4F
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoFrameHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_video_frame, parent, false)
        return VideoFrameHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VideoFrameHolder, position: Int) {
        val bean = data[position]
        // Listeners are replaced on every bind, so each click reports the position this holder was
        // last bound to.
        holder.itemView.setOnClickListener {
            onItemClickListener.invoke(position)
        }
        holder.clVideoCutNode.setOnClickListener {
            onChildViewClickListener.invoke(position, R.id.clVideoCutNode)
        }
        GlideApp.with(context)
                .load(bean.bitmap)
                .apply(RequestOptions.placeholderOf(R.color.gray).error(R.color.gray))
                .into(holder.ivVideoFrame)
        if (bean.isCut) {
            holder.clVideoCutNode.visibility = View.VISIBLE
            val layoutParams = holder.clVideoCutNode.layoutParams as ConstraintLayout.LayoutParams
            // Left margin inside the item, truncated to whole pixels; for example, a cutPosition
            // of 37.8 gives 37 px.
            layoutParams.setMargins(bean.cutPosition.toInt(), 0, 0, 0)
            holder.clVideoCutNode.layoutParams = layoutParams
        } else {
            // Holders are recycled, so the marker must be hidden here, or a cut frame's marker
            // would stay visible on a reused row.
            holder.clVideoCutNode.visibility = View.GONE
        }
    }

    inner class VideoFrameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivVideoFrame: ImageView = itemView.findViewById(R.id.ivVideoFrame)
        val clVideoCutNode: ConstraintLayout = itemView.findViewById(R.id.clVideoCutNode)

        init {
            // frames are square, sized to the adapter's item width
            val layoutParams = ivVideoFrame.layoutParams
            layoutParams.width = itemWidth
            layoutParams.height = itemWidth
        }
    }
}
