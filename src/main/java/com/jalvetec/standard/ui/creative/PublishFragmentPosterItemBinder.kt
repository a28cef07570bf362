/*
 * Binds a poster row so that tapping its poster view makes this row the fragment's selected
 * position. It then refreshes the previously selected row and this row, each with payload 1.
 */
package com.jalvetec.standard.ui.creative

import android.widget.ImageView
import com.jalvetec.laihuabase.common.adapter.ViewHolder
import com.jalvetec.laihuabase.common.adapter.onClick
import com.jalvetec.standard.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal class PublishFragmentPosterItemBinder(private val fragment: PublishFragment) : Lambda<Unit>(3),
    Function3<ViewHolder<PublishFragment.Item>, PublishFragment.Item, Int, Unit> {

    override fun invoke(holder: ViewHolder<PublishFragment.Item>, item: PublishFragment.Item, position: Int) {
        holder.itemView.apply {
            val customPosterView = findViewById<ImageView>(R.id.iv_custom_poster)
            holder.onClick(customPosterView) {
                // Unlike the picker binder, there is no check on the item's data here. Tapping the
                // row that is already selected notifies that same position twice.
                val oldPosition = fragment.mPosition
                fragment.mPosition = position
                holder.adapter.notifyItemChanged(oldPosition, 1)
                holder.adapter.notifyItemChanged(position, 1)
            }
        }
    }
}
