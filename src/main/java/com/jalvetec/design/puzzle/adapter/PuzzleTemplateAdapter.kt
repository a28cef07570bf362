/*
 * Shows puzzle template thumbnails with a marker over the selected position, where -1 means none.
 */
package com.jalvetec.design.puzzle.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.puzzle.R
import com.jalvetec.design.puzzle.bean.PuzzleInfo
import com.jalvetec.laihuapublic.R as PublicR
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.loadImg

class PuzzleTemplateAdapter : BaseQuickAdapter<PuzzleInfo, BaseViewHolder>(R.layout.d_item_puzzle_template) {

    private var mSelectPos = -1

    override fun convert(holder: BaseViewHolder, item: PuzzleInfo) {
        // The joint template is a local entry whose thumbnailUrl holds a drawable resource id as
        // text, so it is parsed with toInt. A non-numeric value would throw NumberFormatException.
        // All other templates load from the resource server.
        if (item.name == getStr(PublicR.string.puzzle_joint_template)) {
            holder.setImageResource(R.id.iv_template, item.thumbnailUrl.toInt())
        } else {
            holder.getView<ImageView>(R.id.iv_template)
                    .loadImg(item.thumbnailUrl.fullResourceUrl())
        }
        holder.setVisible(R.id.select_view, mSelectPos == holder.bindingAdapterPosition)
    }

    /**
     * This only stores the position. convert reads it when rows are next bound.
     */
    fun setSelect(position: Int) {
        mSelectPos = position
    }
}
