/*
 * Binds a list of VideoOperationBean entries into clickable rows for the video editor's operation
 * panel, and lets callers change a row's displayed value by operation type. During binding each
 * row stores its adapter position in the item view's tag. The one click listener made per holder
 * reads that tag back to pick the bean it passes to onVHItemClickListener.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.kt.module.entity.local.video_editor.OperationTypeEnum
import com.jalvetec.kt.module.entity.local.video_editor.VideoOperationBean
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.laihuabase.base.BaseVMAdapter

class OperationFunctionAdapter(private val context: Context) :
        BaseVMAdapter<VideoOperationBean, OperationFunctionViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperationFunctionViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_video_edit_operation_function, parent, false)
        val vh = OperationFunctionViewHolder(itemView)
        // There is one listener per holder, and it depends on onBindViewHolder having set the tag
        // first, so a click resolves to the position the row was last bound at.
        vh.itemView.setOnClickListener {
            val pos = it.tag as Int
            val bean = data[pos]
            onVHItemClickListener?.onItemClick(bean)
        }
        return vh
    }

    override fun onBindViewHolder(holder: OperationFunctionViewHolder, position: Int) {
        holder.itemView.tag = position
        val bean = data[position]
        // The value area has three cases: a null or empty value hides both views, the literal
        // "only_view_selected" shows only the image, and any other string is shown as text.
        if (bean.value.isNullOrEmpty()) {
            holder.tvValue.visibility = View.GONE
            holder.ivValue.visibility = View.GONE
        } else {
            if (bean.value == "only_view_selected") {
                holder.tvValue.visibility = View.GONE
                holder.ivValue.visibility = View.VISIBLE
            } else {
                holder.tvValue.visibility = View.VISIBLE
                holder.ivValue.visibility = View.GONE
                holder.tvValue.text = bean.value
            }

        }
        holder.tv.text = bean.name
        // A disabled row gets the second text color, its unEnableResId icon and a disabled item
        // view.
        holder.tv.setTextColor(Color.parseColor(if (bean.enable) "#CCCCCC" else "#1AFFFFFF"))
        holder.itemView.isEnabled = bean.enable
        holder.iv.setImageResource(if (bean.enable) bean.resId else bean.unEnableResId)
        holder.ivTips.setImageResource(bean.tipsResId)
    }

    fun setOperationValue(type: OperationTypeEnum, value: String?) {
        // Every bean whose enum matches is updated and redrawn, so duplicate types all change, and
        // a type with no match changes nothing.
        data.forEachIndexed { index, bean ->
            if (bean.enum == type) {
                bean.value = value
                notifyItemChanged(index)
            }
        }
    }
}
