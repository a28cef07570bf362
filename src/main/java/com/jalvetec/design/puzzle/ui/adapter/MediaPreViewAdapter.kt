/*
 * Shows a list of PItem images in a RecyclerView, one inflated preview cell per item, each loaded
 * from its uri as a bitmap with Glide; tapping any cell closes the hosting activity.
 */
package com.jalvetec.design.puzzle.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalvetec.design.puzzle.R
import com.jalvetec.design.puzzle.entity.PItem

class MediaPreViewAdapter(private val itemList: ArrayList<PItem>):RecyclerView.Adapter<MediaPreViewAdapter.MediaPreViewHolder>() {

    class MediaPreViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val ivPreViewImage = itemView.findViewById<ImageView>(R.id.iv_preview_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup,viewType:Int): MediaPreViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.d_fragment_puzzle_preview_item,parent,false)
        return MediaPreViewHolder(view)
    }

    override fun onBindViewHolder(holder: MediaPreViewHolder, position: Int) {
        val item = itemList[position]
        // Glide is bound to the image view's context, so the load follows that context's
        // lifecycle.
        Glide.with(holder.ivPreViewImage.context).asBitmap().load(item.uri).into(holder.ivPreViewImage)
        holder.itemView.setOnClickListener {
            // Only a FragmentActivity context is finished; with any other context the tap does
            // nothing.
            if(it.context is FragmentActivity){
                (it.context as FragmentActivity).finish()
            }
        }
    }

    /**
     * Reads the same list the adapter binds from, so an out-of-range position throws just as the
     * list does.
     */
    fun getItem(position: Int):PItem{
        return itemList[position]
    }

    override fun getItemCount() = itemList.size
}
