/*
 * Lists a role's actions as icon-and-title cells and frames the one at the selected index.
 * setSelectPosition and clearSelected change that index, and convert compares it with each
 * holder's binding position.
 */
package com.jalvetec.design.editor.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.Action
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.ext.loadImgNoScale

class RoleActionMaterialAdapter : BaseQuickAdapter<Action, BaseViewHolder>(R.layout.d_item_layout_action) {
    private var mSelectedPos = -1
    var mEnableClick = true

    fun setSelectPosition(position: Int) {
        // Out-of-range positions are ignored and the old selection stays; with 3 items only 0 to 2
        // are accepted.
        if (position < 0 || position > itemCount - 1) {
            return
        }
        mSelectedPos = position
        notifyDataSetChanged()
    }

    /**
     * Resets the index without a refresh, so a drawn frame stays until the rows rebind.
     */
    fun clearSelected() {
        mSelectedPos = -1
    }

    /**
     * Replaces the data through the base setList, then records enableClick.
     */
    fun setList(list: MutableCollection<Action>?, enableClick: Boolean) {
        super.setList(list)
        mEnableClick = enableClick
    }

    override fun convert(holder: BaseViewHolder, item: Action) {
        val ivIcon = holder.getView<ImageView>(R.id.iv_action)
        if (mSelectedPos == holder.bindingAdapterPosition) {
            holder.setVisible(R.id.select_frame, true)
        } else {
            holder.setVisible(R.id.select_frame, false)
        }
        ivIcon.loadImgNoScale(item.thumbnailUrl?.fullResourceUrl())
        holder.setText(R.id.tv_action, item.title)
    }
}
