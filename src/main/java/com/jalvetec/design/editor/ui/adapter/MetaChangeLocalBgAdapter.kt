/*
 * Lists local backgrounds where adapter position 0 is always the upload entry, showing a fixed
 * icon and never a selection mark. The other rows show a rounded thumbnail, a selection mark that
 * follows mSelectPosition, and a delete button that reports its item through the callback set by
 * setOnDeleteClickListener.
 */
package com.jalvetec.design.editor.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.common.bean.BgUsageBean
import com.jalvetec.design.meta.R
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.ext.invisible
import com.jalvetec.laihuapublic.ext.loadRoundImg
import com.jalvetec.laihuapublic.ext.visible

class MetaChangeLocalBgAdapter : BaseQuickAdapter<BgUsageBean, BaseViewHolder>(
    R.layout.d_item_change_local_bg, null
) {

    private var mSelectPosition = -1
    private var mOnDeleteCallback: ((BgUsageBean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: BgUsageBean) {
        val imgBg = holder.getView<ImageView>(R.id.iv_avatar)
        val ivSelected = holder.getView<View>(R.id.g_select)
        val ivDelete = holder.getView<View>(R.id.iv_delete)
        // Position 0 returns before the delete listener is attached, so the upload entry does not
        // wire up delete.
        if (holder.adapterPosition == 0) {
            imgBg.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_upload_mine_bg)
            ivSelected.invisible()
            return
        } else {
            imgBg.loadRoundImg(item.thumbnailUrl.fullResourceUrl(), 6)
            if (holder.adapterPosition == mSelectPosition) {
                ivSelected.visible()
            } else {
                ivSelected.invisible()
            }
        }
        // The listener captures the item bound in this call, so a click reports the bean that was
        // shown when the row was last bound.
        ivDelete.setOnClickListener {
            mOnDeleteCallback?.invoke(item)
        }
    }

    fun setSelectPosition(position: Int) {
        // Position 0 is the upload entry and cannot be selected. Such a request is ignored and the
        // current selection is kept.
        if (position == 0) {
            return
        }
        mSelectPosition = position
        notifyDataSetChanged()
    }

    /**
     * Unlike setSelectPosition, this accepts 0 and does not refresh, although convert never marks
     * row 0 anyway.
     */
    fun setSelectPositionWithoutNotify(position: Int) {
        mSelectPosition = position
    }

    fun clearSelected() {
        if (mSelectPosition == -1) {
            return
        }
        mSelectPosition = -1
        notifyDataSetChanged()
    }

    /**
     * Only one callback is kept, and a later call replaces the earlier one.
     */
    fun setOnDeleteClickListener(callback: (BgUsageBean) -> Unit) {
        mOnDeleteCallback = callback
    }
}
