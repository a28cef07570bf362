/*
 * Shows template styles as cells with a thumbnail, a name and a selection marker, with at most one
 * style selected through taps. As in the sub-category list, the click listener reads the position
 * that onBindViewHolder stored in the view tag. getSelectedStyle reports the chosen style's id as
 * a string.
 */
package com.jalvetec.kt.module.creative.editor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.entity.http.common.StyleData
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.laihuabase.utils.loadCommonImg

class TemplateStyleAdapter(val context: Context) : BaseVMAdapter<StyleData, TemplateStyleAdapter.TemplateStyleViewHolder>(context){
    inner class TemplateStyleViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        val iv = itemView.findViewById<ShapeableImageView>(R.id.iv)
        val tv = itemView.findViewById<TextView>(R.id.tv)
        val vSelected = itemView.findViewById<View>(R.id.vSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateStyleViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_template_publish_style, parent, false)
        val templateStyleViewHolder = TemplateStyleViewHolder(view)
        templateStyleViewHolder.itemView.setOnClickListener {
            val position = it.tag as Int
            // Tapping the style that is already selected returns early, so the selection is never
            // cleared by a tap.
            if (data[position].isSelected) return@setOnClickListener
            // Every item's flag is set to whether its index is the tapped one, and only rows whose
            // flag actually changed are notified; for example, with index 2 selected and index 0
            // tapped, only rows 0 and 2 rebind.
            data.forEachIndexed {index, styleData ->
                val isSelected = index == position
                if (styleData.isSelected != isSelected) {
                    styleData.isSelected = isSelected
                    notifyItemChanged(index)
                }
            }
        }
        return templateStyleViewHolder
    }

    override fun onBindViewHolder(holder: TemplateStyleViewHolder, position: Int) {
        holder.itemView.tag = position
        val styleData = data[position]
        loadCommonImg(context, styleData.thumbnailUrl, holder.iv)
        holder.tv.text = styleData.name
        holder.vSelected.setVisibleOrInvisible(styleData.isSelected)
    }

    /**
     * Returns the id of the first flagged item, or null when no item is flagged or the list is
     * empty.
     */
    fun getSelectedStyle(): String? {
        data.forEach {
            if (it.isSelected) return it.id.toString()
        }
        return null
    }
}
