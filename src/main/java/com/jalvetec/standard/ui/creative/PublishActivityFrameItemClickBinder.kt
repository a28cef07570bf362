/*
 * Makes a tap on a row's iv_custom_poster select that row by storing its position in
 * activity.mPosition. It then refreshes both the previously selected row and the new one with
 * payload 1. Unlike the custom poster binder, it does not check the item's data first.
 */
package com.jalvetec.standard.ui.creative

import android.widget.ImageView
import com.jalvetec.laihuabase.common.adapter.ViewHolder
import com.jalvetec.laihuabase.common.adapter.onClick
import com.jalvetec.standard.R

class PublishActivityFrameItemClickBinder(private val activity: PublishActivity)
    : (ViewHolder<PublishActivity.Item>, PublishActivity.Item, Int) -> Unit {

    override fun invoke(holder: ViewHolder<PublishActivity.Item>, item: PublishActivity.Item, position: Int) {
        holder.onClick(holder.itemView.findViewById<ImageView>(R.id.iv_custom_poster)) {
            // Read the old position before overwriting it, or the previous row would not be
            // refreshed.
            val preItem = activity.mPosition
            activity.mPosition = position
            holder.adapter.notifyItemChanged(preItem, 1)
            holder.adapter.notifyItemChanged(position, 1)
        }
    }
}
