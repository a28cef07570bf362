/*
 * Binds draft records into list rows showing a title, a formatted time and a thumbnail, and
 * reports row taps through onItemClickListener with the row's position and record.
 */
package com.jalvetec.video.module.creative.editor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.adapter.vh.AnimDraftViewHolder

class AnimDraftAdapter(
    private val context: Context,
    private val onItemClickListener: (pos:Int,data: DraftEntity) -> Unit,
    private val onChildViewClickListener: (id: Int, data: DraftEntity, pos: Int) -> Unit,
    private var needMoreOperation : Boolean = true
) : BaseVMAdapter<DraftEntity, AnimDraftViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimDraftViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.video_creative_item_anim_draft_list, parent, false)

        return AnimDraftViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: AnimDraftViewHolder, position: Int) {
        val item = data[position]
        // date is multiplied by 1000 before DateTools.getNormalTime formats it, so a stored 90
        // becomes 90000.
        holder.setText(R.id.tvTitle, item.title)
            .setText(R.id.tvTime, DateTools.getNormalTime(item.date * 1000))

        loadCommonImg(context, item.realThumbnail, holder.findView(R.id.ivVideo),
            R.drawable.video_creative_ic_anim_draft_p,
            R.drawable.video_creative_ic_anim_draft_p,
            item.platform == 0, true)

        // The position is captured at bind time, so the callback gets the index from this holder's
        // most recent bind.
        holder.itemView.setOnClickListener {
            onItemClickListener(position, item)
        }
    }
}
