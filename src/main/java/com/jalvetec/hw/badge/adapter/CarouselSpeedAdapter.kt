/*
 * Shows a row of duration values where only the selected item displays its label, which is the
 * value divided by 1000 with "s" appended. While clicks are enabled, tapping an item moves the
 * selection and rebinds the old and new positions, so one label hides and the other appears.
 * getSelectedSpeed reads the list at the current selection.
 */
package com.jalvetec.hw.badge.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.hw.badge.databinding.ItemBadgeCarouselSpeedBinding

class CarouselSpeedAdapter(private val speedList: List<Long>) : RecyclerView.Adapter<CarouselSpeedAdapter.ViewHolder>() {

    /**
     * Starts at 0, so getSelectedSpeed on an empty list throws an index error.
     */
    private var mSelectedPosition = 0
    private var mEnabled = true

    fun getSelectedSpeed(): Long {
        return speedList[mSelectedPosition]
    }

    fun setClickEnabled(enabled: Boolean) {
        mEnabled = enabled
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBadgeCarouselSpeedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return speedList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(speedList[position], position)
    }

    inner class ViewHolder(val binding: ItemBadgeCarouselSpeedBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(speed: Long, position: Int) {
            // Integer division drops the remainder, e.g. 2500 shows "2s" and 999 shows "0s".
            binding.tvSpeed.text = "${speed / 1000}s"
            binding.tvSpeed.visibility = if (position == mSelectedPosition) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.root.setOnClickListener {
                if (mEnabled) {
                    // Notified before the field is overwritten, because after that the previous
                    // position is no longer known.
                    notifyItemChanged(mSelectedPosition)
                    mSelectedPosition = position
                    notifyItemChanged(position)
                }
            }
        }
    }
}
