/*
 * Shows category groups as rows, each with a title over a nested four-column grid of category
 * names, and keeps at most one highlighted category across all groups. The highlight is stored
 * twice: as the isSelected flag on a Category in data, and as the (group index, item index) pair
 * in mLastSelectedPair. setCurrentCategory and grid taps both clear the old flag, set the new one
 * and then call notifyDataSetChanged. That call rebinds every row, and each rebind gives the grid
 * a fresh inner adapter, so the grids redraw from the flags. Only taps call the selection
 * listener.
 */
package com.jalvetec.standard.ui.template.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.HomeTemplateCategory
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.model.Category
import com.jalvetec.laihuabase.utils.setVisible
import com.jalvetec.standard.R

class TemplateAllCategoryAdapter(
    val context: Context,
    private val onTemplateCategorySelectListener: (category: Category) -> Unit
) : BaseVMAdapter<HomeTemplateCategory, TemplateAllCategoryAdapter.TemplateAllCategoryViewHolder>(context) {

    /**
     * Group index and item index of the highlighted category; (-1, -1) means nothing is
     * highlighted yet.
     */
    var mLastSelectedPair = Pair<Int, Int>(-1,-1)

    /**
     * Highlights the category with the same id as t without calling the listener; a null t leaves
     * the current highlight as it is.
     */
    fun setCurrentCategory(t: Category?) {
        if (t == null) return
        if (mLastSelectedPair.first != -1 || mLastSelectedPair.second != -1) {
            // Clears the old flag first, so a search that finds no match leaves nothing
            // highlighted.
            data[mLastSelectedPair.first].data[mLastSelectedPair.second].isSelected = false
            notifyDataSetChanged()
        }
        // Compares every group against t.id; the break leaves only the inner loop, so the
        // remaining groups are still scanned and the pair ends up at the last match.
        data.forEachIndexed { position, homeCategory ->
            for ((index, category) in homeCategory.data.withIndex()) {
                if (t.id == category.id) {
                    data[position].data[index].isSelected = true
                    mLastSelectedPair = Pair(position, index)
                    notifyDataSetChanged()
                    break
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateAllCategoryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_template_all_category, parent, false)
        return TemplateAllCategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: TemplateAllCategoryViewHolder, position: Int) {
        holder.tvTitle.text = data[position].name
        // Each bind builds a new layout manager and a new inner adapter, so a grid never keeps
        // state from another group.
        holder.rcv.layoutManager = GridLayoutManager(context, 4)
        val categoryAdapter = getCategoryTextAdapter(position)
        holder.rcv.adapter = categoryAdapter
        categoryAdapter.setData(data[position].data)
    }

    /**
     * parentPosition is captured in the click closure, so a tap inside a grid maps back to the
     * outer group index.
     */
    private fun getCategoryTextAdapter(parentPosition: Int) = AcrobatAdapter<Category> {
        itemDSL {
            resId(R.layout.item_template_category_text)
            showItem { item, position ,rootView->
                rootView.findViewById<TextView>(R.id.tvName).text = item.name
                rootView.findViewById<TextView>(R.id.tvName).isSelected = item.isSelected
                rootView.findViewById<View>(R.id.deadLine).setVisible(item.isSelected)
            }
            onClick { item, position ->
                if (mLastSelectedPair.first != -1) {  // 取消上一次选中状态
                    data[mLastSelectedPair.first].data[mLastSelectedPair.second].isSelected = false
                }
                data[parentPosition].data[position].isSelected = true
                mLastSelectedPair = Pair(parentPosition, position)
                // Rebinds the outer rows, which redraws both the row that lost the highlight and
                // the row that gained it.
                notifyDataSetChanged()
                onTemplateCategorySelectListener(item)
            }
        }
    }

    inner class TemplateAllCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val rcv: RecyclerView = itemView.findViewById(R.id.rcv)
    }
}
