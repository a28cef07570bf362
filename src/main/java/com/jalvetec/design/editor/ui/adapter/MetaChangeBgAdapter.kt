/*
 * Shows background thumbnails with rounded corners and a mark on the one selected row. It also
 * shows a video badge for .mp4 URLs and an AI badge for generated items. The selection is a single
 * adapter index, mSelectPosition, where -1 means none; it is set with or without a refresh and
 * cleared by clearSelected.
 */
package com.jalvetec.design.editor.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.common.bean.BgUsageBean
import com.jalvetec.design.meta.R
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.ext.invisible
import com.jalvetec.laihuapublic.ext.loadRoundImg
import com.jalvetec.laihuapublic.ext.visible

class MetaChangeBgAdapter : BaseQuickAdapter<BgUsageBean, BaseViewHolder>(
    R.layout.d_item_meta_change_bg, null
) {

    private var mSelectPosition = -1

    override fun convert(holder: BaseViewHolder, item: BgUsageBean) {
        val imgBg = holder.getView<ImageView>(R.id.iv_avatar)
        val ivSelected = holder.getView<View>(R.id.iv_selected)
        imgBg.loadRoundImg(item.thumbnailUrl.fullResourceUrl(), 6)
        // The comparison uses adapterPosition, so mSelectPosition must be an adapter index,
        // headers included.
        if (holder.adapterPosition == mSelectPosition) {
            ivSelected.visible()
        } else {
            ivSelected.invisible()
        }
        // The check ignores case, so "clip.MP4" counts as a video. Only the URL suffix is checked,
        // not the content.
        val isVideo = item.url.endsWith(".mp4", true)
        holder.getView<View>(R.id.video_mark).setVisible(isVideo)
        holder.getView<View>(R.id.aiCreate).setVisible(item.isAiGenerate())
    }

    fun setSelectPosition(position: Int) {
        mSelectPosition = position
        notifyDataSetChanged()
    }

    /**
     * Only records the index. The caller must refresh the rows for the mark to move.
     */
    fun setSelectPositionWithoutNotify(position: Int) {
        mSelectPosition = position
    }

    /**
     * Returns early when nothing is selected, which avoids a full rebind when there is no change.
     */
    fun clearSelected() {
        if (mSelectPosition == -1) {
            return
        }
        mSelectPosition = -1
        notifyDataSetChanged()
    }
}
