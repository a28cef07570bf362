/*
 * Shows the sub-categories of one top-level category as selectable chips, each toggled on its own.
 * onBindViewHolder stores the position in the item view's tag, and the click listener, set up once
 * in onCreateViewHolder, reads it back. A click therefore acts on whatever position the holder was
 * last bound to.
 */
package com.jalvetec.kt.module.creative.editor.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetec.framework.utils.ext.RoundDrawable
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.selectTextColor
import com.jalvetec.framework.utils.ext.selected
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.base.BaseViewHolder

class TemplateSecondTypeAdapter(val context: Context) : BaseVMAdapter<Category, TemplateSecondTypeAdapter.TemplateSecondTypeViewHolder>(context){
    inner class TemplateSecondTypeViewHolder(item: View) : BaseViewHolder(item) {
        val tvSecondTypeName = item.findViewById<TextView>(R.id.tvSecondTypeName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateSecondTypeViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_template_publish_second_type, parent, false)
        val templateSecondTypeViewHolder = TemplateSecondTypeViewHolder(view)
        // The background and the text color each get a normal and a selected state here, once per
        // holder, so onBindViewHolder only has to set isSelected to switch the look.
        templateSecondTypeViewHolder.tvSecondTypeName.selected(RoundDrawable(4f.getDp(), 0, 1f, Color.parseColor("#FF919191")).build(), RoundDrawable(4f.getDp(), Color.parseColor("#FFFFECE6"), 1f, R.color.colorTheme.getResColor()).build())
        templateSecondTypeViewHolder.tvSecondTypeName.selectTextColor(Color.parseColor("#FF919191"), R.color.colorTheme.getResColor())
        templateSecondTypeViewHolder.itemView.setOnClickListener {
            val position = it.tag as Int
            // Selection here allows several choices: a tap flips only this item, and
            // notifyItemChanged rebinds just that row to show its new state.
            data[position].isSelected = !data[position].isSelected
            notifyItemChanged(position)
        }
        return templateSecondTypeViewHolder
    }

    override fun onBindViewHolder(holder: TemplateSecondTypeViewHolder, position: Int) {
        holder.itemView.tag = position
        val category = data[position]
        holder.tvSecondTypeName.text = category.name
        holder.tvSecondTypeName.isSelected = category.isSelected
    }
}
