/*
 * Binds a list of top-level template categories, each row showing its name and either a
 * four-column grid of sub-categories or an empty-state text. Every time a row is bound, a new
 * TemplateSecondTypeAdapter is created and given that row's data list, and taps on its cells
 * toggle each sub-category's isSelected flag. getSelectedCategories later walks these same data
 * lists and gathers the ids of the flagged items.
 */
package com.jalvetec.kt.module.creative.editor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.entity.http.home.HomeTemplateCategory
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.base.BaseViewHolder

class TemplateFirstTypeAdapter(val context: Context) : BaseVMAdapter<HomeTemplateCategory, TemplateFirstTypeAdapter.TemplateFirstTypeViewHolder>(context){
    inner class TemplateFirstTypeViewHolder(item: View) : BaseViewHolder(item) {
        val tvFirstTypeName = itemView.findViewById<TextView>(R.id.tvFirstTypeName)
        val rvSecondType = itemView.findViewById<RecyclerView>(R.id.rvSecondType)
        val tvNoSecondType = itemView.findViewById<TextView>(R.id.tvNoSecondType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateFirstTypeViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_template_publish_first_type, parent, false)
        return TemplateFirstTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: TemplateFirstTypeViewHolder, position: Int) {
        val homeTemplateCategory = data[position]
        holder.tvFirstTypeName.text = homeTemplateCategory.name
        // Null and empty sub-category lists are handled the same way: the grid is hidden with
        // INVISIBLE, which keeps its layout space, and the placeholder text is shown instead.
        if (homeTemplateCategory.data.isNullOrEmpty()){
            holder.rvSecondType.visibility = View.INVISIBLE
            holder.tvNoSecondType.visibility = View.VISIBLE
        }else{
            holder.tvNoSecondType.visibility = View.INVISIBLE
            holder.rvSecondType.visibility = View.VISIBLE
            // Turning off change animations stops notifyItemChanged on a toggle from cross-fading
            // the tapped cell.
            val simpleItemAnimator = holder.rvSecondType.itemAnimator as SimpleItemAnimator
            simpleItemAnimator.supportsChangeAnimations = false
            // Creating a fresh adapter on each bind keeps a recycled holder from reusing the
            // adapter of the row it showed before.
            val secondTypeAdapter = TemplateSecondTypeAdapter(context)
            holder.rvSecondType.apply {
                layoutManager = GridLayoutManager(context, 4)
                adapter = secondTypeAdapter
                // recycled holders already carry the spacing decoration
                if (itemDecorationCount == 0) {
                    addItemDecoration(DividerGrid(10f.getDpInt(), false, 4))
                }
            }
            // This branch is reached only when data is non-null and non-empty, so the !! cannot
            // fail here.
            secondTypeAdapter.addData(homeTemplateCategory.data!!)
            secondTypeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Ids come out in row order, then in item order within each row, and rows with null data are
     * skipped; for example, rows A(1 selected, 2), B(null) and C(5 selected) give [1, 5], and the
     * list is empty when nothing is flagged.
     */
    fun getSelectedCategories(): List<Int> {
        val list = mutableListOf<Int>()
        data.forEach { homeTemplateCategory ->
            homeTemplateCategory.data?.forEach {
                if (it.isSelected) list.add(it.id)
            }
        }
        return list
    }
}
