/*
 * Binds DraftEntity rows into the creation list layout, showing a title, a formatted time, a
 * platform label, a platform badge and a rounded thumbnail. Platform codes 0, 1 and 2 each pick
 * their own label and badge. Any other code falls back to the local-draft badge and an empty
 * label. Row taps and taps on the more button are not handled here; they go to the two constructor
 * callbacks with the bound position and entity. modifyTitle edits one entry in place and rebinds
 * only that row.
 */
package com.jalvetec.standard.ui.creation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creation.vh.DraftViewHolder

class DraftAdapter(private val context: Context, private val onItemClickListener: (position: Int, data: DraftEntity) -> Unit, private val onChildViewClickListener: (position: Int, data: DraftEntity, childViewId: Int) -> Unit) : BaseVMAdapter<DraftEntity, DraftViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraftViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_creation_list, parent, false)
        return DraftViewHolder(view)
    }

    override fun onBindViewHolder(holder: DraftViewHolder, position: Int) {
        val bean = data[position]
        // The date is multiplied by 1000 before formatting, while DraftResourceAdapter formats its
        // date as stored.
        holder.setText(R.id.tvTitle, bean.title)
                .setText(R.id.tvTime, DateTools.getTheDayOrHMS(bean.date * 1000))
                .setText(R.id.tvFrom, getDraftPlatform(bean.platform))
        // The masking view is hidden on every bind, so no draft row shows it.
        holder.findView<View>(R.id.vMasking).visibility = View.GONE
        holder.setImgRes(R.id.ivType, getDraftMaskImgRes(bean.platform))
        // The last flag is true only for local drafts (platform 0), and the same drawable is used
        // as both placeholder and error image.
        context.loadRoundImgCenterCrop(bean.realThumbnail, holder.findView<ImageView>(R.id.iv), 11f,
                R.drawable.ic_place_creation, R.drawable.ic_place_creation, bean.platform == 0)
        holder.itemView.setOnClickListener {
            // The position captured here is the one from this bind, and the callback receives the
            // entity object held in data.
            onItemClickListener.invoke(position,bean)
        }
        holder.findView<ImageView>(R.id.ivMore).setOnClickListener {
            onChildViewClickListener.invoke(position,bean,R.id.ivMore)
        }
    }

    fun modifyTitle(position: Int, title: String) {
        // Positions at or past the end of the list are ignored, with no notify.
        if (position >= data.size) return
        data[position].title = title
        notifyItemChanged(position)
    }

    private fun getDraftMaskImgRes(platform: Int) : Int {
        return when(platform) {
            0 -> R.drawable.ic_mask_local_draft
            1 -> R.drawable.ic_mask_web_draft
            2 -> R.drawable.ic_mask_app_draft
            else -> R.drawable.ic_mask_local_draft
        }
    }
    private fun getDraftPlatform(platform: Int): String {
        return when (platform) {
            0 -> "本地草稿"
            1 -> "网页端草稿"
            2 -> "云端备份"
            else -> ""
        }
    }
}
