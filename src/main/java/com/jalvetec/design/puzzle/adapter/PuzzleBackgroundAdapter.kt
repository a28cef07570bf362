/*
 * Shows background thumbnails with rounded corners and a marker over at most one selected item.
 * The selection is tracked by adapter position, where -1 means none.
 */
package com.jalvetec.design.puzzle.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.puzzle.R
import com.jalvetec.design.puzzle.bean.MaterialComponentBean
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.ext.loadRoundImg

class PuzzleBackgroundAdapter : BaseQuickAdapter<MaterialComponentBean, BaseViewHolder>(R.layout.d_item_puzzle_bg) {

    private var mSelectPos = -1

    override fun convert(holder: BaseViewHolder, item: MaterialComponentBean) {
        holder.getView<ImageView>(R.id.iv_bg)
                .loadRoundImg(item.thumbnailUrl?.fullResourceUrl(), 4)
        // Bound rows are compared with the stored position, so only the matching row shows the
        // marker.
        holder.setVisible(R.id.select_view, mSelectPos == holder.bindingAdapterPosition)
    }

    fun clearSelected() {
        // Skips a full redraw when nothing is selected.
        if (mSelectPos < 0) return
        setSelect(-1)
    }

    fun setSelect(position: Int) {
        mSelectPos = position
        notifyDataSetChanged()
    }
}
