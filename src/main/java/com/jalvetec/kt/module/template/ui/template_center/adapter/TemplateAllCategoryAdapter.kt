/*
 * Shows category groups, each as a row with the group name over a four-column grid of sub-category
 * labels. At most one sub-category is tracked as selected, by its group index and item index. Taps
 * in any grid and calls to setCurrentCategory both clear the previous isSelected flag in the
 * shared data, set the new one, and redraw the whole outer list. Taps are passed to the listener
 * with both indexes; selection by id is not passed on.
 */
package com.jalvetec.kt.module.template.ui.template_center.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.entity.http.home.HomeTemplateCategory
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.template.R
import com.jalvetec.laihuabase.base.BaseVMAdapter

class TemplateAllCategoryAdapter(val context: Context, private val onTemplateCategorySelectListener: (pPosition: Int, position: Int) -> Unit) : BaseVMAdapter<HomeTemplateCategory, TemplateAllCategoryAdapter.TemplateAllCategoryViewHolder>(context) {

    //first最外层的position，second内层的position
    private var mLastSelectedPair: Pair<Int, Int> = Pair(-1, -1)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateAllCategoryViewHolder =
        TemplateAllCategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.kt_template_item_template_all_category, parent, false))

    override fun onBindViewHolder(holder: TemplateAllCategoryViewHolder, position: Int) {
        holder.tvTitle.text = data[position].name
        // Each bind builds a fresh layout manager and inner adapter, so the grid always mirrors
        // the current isSelected flags.
        holder.rcv.layoutManager = GridLayoutManager(context, 4)
        val adapter = getCategoryTextAdapter(position)
        holder.rcv.adapter = adapter
        data[position].data?.let { adapter.setData(it) }

    }


    /**
     * 根据id设置选中项
     */
    fun setCurrentCategory(t: Category?) {
        if (t != null) {
            // The old flag is cleared before searching, so a match moves the selection rather than
            // adding a second one.
            if (mLastSelectedPair.first != -1 || mLastSelectedPair.second != -1) {
                data[mLastSelectedPair.first].data?.get(mLastSelectedPair.second)?.isSelected = false
                notifyDataSetChanged()
            }
            // Matching is by id, and break leaves only the inner loop, so later groups are still
            // searched; if id 7 sits at (0, 2) and (3, 1), both get flagged and the pair ends as
            // (3, 1).
            for ((pIndex, category) in data.withIndex()) {
                for ((index, subCategory) in category.data.orEmpty().withIndex()) {
                    if (t.id == subCategory.id) {
                        data[pIndex].data?.get(index)?.isSelected = true
                        mLastSelectedPair = Pair(pIndex, index)
                        notifyDataSetChanged()
                        break
                    }
                }
            }
        }
        //t为null时，取消全部选中，下标为-1
        else {
            // Null clears every flag in every group, not just the tracked pair.
            for (category in data) {
                for (subCategory in category.data.orEmpty()) {
                    subCategory.isSelected = false
                }
            }
            mLastSelectedPair = Pair(-1, -1)
            notifyDataSetChanged()
        }

    }


    /**
     * The inner adapter keeps pPosition, so taps in its grid know which group they belong to.
     */
    private fun getCategoryTextAdapter(
        pPosition: Int
    ) =
        AcrobatAdapter<Category> {
            itemDSL {
                this.resId(R.layout.kt_template_item_template_category_text)
                this.showItem { item, position, itemView ->
                    itemView.findViewById<TextView>(R.id.tvName).apply {
                        this.text = item.name
                        this.isSelected = item.isSelected
                    }
                    // The marker view shows only under the selected label.
                    itemView.findViewById<View>(R.id.deadLine).setVisible(item.isSelected)
                }
                this.onClick { _, position ->
                    if (mLastSelectedPair.first != -1) {
                        this@TemplateAllCategoryAdapter.data[mLastSelectedPair.first].data?.get(mLastSelectedPair.second)?.isSelected = false
                    }
                    this@TemplateAllCategoryAdapter.data[pPosition].data?.get(position)?.isSelected = true
                    mLastSelectedPair = Pair(pPosition, position)
                    // A full outer refresh rebinds every row, so the old group's grid drops its
                    // highlight too.
                    notifyDataSetChanged()
                    onTemplateCategorySelectListener.invoke(pPosition, position)
                }
            }
        }


    /**
     * Holds the group title and the grid that receives the inner adapter.
     */
    inner class TemplateAllCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        val rcv = itemView.findViewById<RecyclerView>(R.id.rcv)


    }

}
