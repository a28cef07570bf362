/*
 * Shows a list of role avatars where the user picks one at a time. onBindViewHolder loads each
 * MetaModel's head image, shows the selection marker from isSelected, and stores the row position
 * in itemView.tag. The click listener set once per holder in onCreateViewHolder reads that tag
 * back. It then moves the selection to the tapped row and reports the chosen model to
 * onVHItemClickListener.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.laihuabase.utils.loadCommonImg

class MetaRoleAdapter(val context: Context) : BaseVMAdapter<MetaModel, MetaRoleAdapter.MetaRoleViewHolder>(
    context
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetaRoleViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.kt_meta_item_role, parent, false)
        return MetaRoleViewHolder(view).apply {
            itemView.setOnClickListener {
                // The tag is rewritten on every bind, so a recycled holder reports its current
                // position, not the one it was created for.
                val tag = itemView.tag as Int
                // Every selected item is cleared and redrawn first, so after the click exactly one
                // model has isSelected set, even if several were selected before.
                data.forEachIndexed { index, metaModel ->
                    if (metaModel.isSelected) {
                        metaModel.isSelected = false
                        notifyItemChanged(index)
                    }
                }
                data[tag].isSelected = true
                notifyItemChanged(tag)
                onVHItemClickListener?.onItemClick(data[tag])
            }
        }
    }

    override fun onBindViewHolder(holder: MetaRoleViewHolder, position: Int) {
        holder.itemView.tag = position
        val data = data[position]
        loadCommonImg(context, data.headImageUrl, holder.ivAvatar)
        holder.vSeleted.setVisibleOrInvisible(data.isSelected)
    }


    inner class MetaRoleViewHolder(itemView: View) :BaseViewHolder(itemView){
        val ivAvatar: AppCompatImageView = itemView.findViewById(R.id.iv)
        val vSeleted: View = itemView.findViewById(R.id.vSelected)

    }
}
