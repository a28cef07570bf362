/*
 * Lays out a flat category list as rows of four, each row bound to a nested four-column grid, and
 * keeps at most one category selected across all rows. sortDataAndSetList chunks the input into
 * mRealList, and setFoldData then shows only three rows while there are more. Folding puts an
 * expand entry in the last visible slot and parks the displaced category in mTempItem until the
 * expand callback writes it back. When a row holds a selected category with sub-items, convert
 * points an indicator at its column and shows those sub-items in a second, flowing list.
 */
package com.jalvetec.design.template.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.template.R
import com.jalvetec.design.template.manager.FlowLayoutManager
import com.jalvetec.design.template.ui.TemplateFilterDialog
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getDp2px
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration

class TemplateFilterUseAdapter : BaseQuickAdapter<List<CategoryBean>, BaseViewHolder>(R.layout.d_item_template_filter_use) {
    /**
     * Gap between grid columns in px; it is also used to compute the indicator's column width.
     */
    private val mItemSpace = getDp2PxInt(8)
    /**
     * Every chunked row, unfolded. setFoldData writes into row 2 of these same list objects, so
     * the rows shown and these rows share state.
     */
    private var mRealList: List<List<CategoryBean>> = ArrayList()
    override fun convert(holder: BaseViewHolder, item: List<CategoryBean>) {
        val rvMain = holder.getView<RecyclerView>(R.id.rv_main)
        val rvSub = holder.getView<RecyclerView>(R.id.rv_sub)
        // A new inner adapter is made on each bind, so its listeners close over this row's item.
        val templateFilterUseSubAdapter = TemplateFilterUseSubAdapter()
        rvMain.layoutManager = GridLayoutManager(rvMain.context, 4)
        // Guards against stacking another decoration each time a recycled holder is bound.
        if (rvMain.itemDecorationCount == 0)
            rvMain.addItemDecoration(SpaceItemDecoration(
                    mItemSpace, 0, false, 1
            ))
        rvMain.adapter = templateFilterUseSubAdapter

        templateFilterUseSubAdapter.setList(item)
        templateFilterUseSubAdapter.setOnExpandOrFoldClickListener {
            if (it) {
                // Restores the category that folding replaced at row 2, slot 3 before all rows are
                // shown.
                mTempItem?.let { item ->
                    (mRealList[2] as MutableList<CategoryBean>)[3] = item
                }
                setList(mRealList)
            } else {
                // Shows three rows again, with the expand entry put back in the same slot.
                setFoldData(mRealList)
            }
        }
        templateFilterUseSubAdapter.setOnCheckedListener { _, isChecked, adapterItem, _ ->
            adapterItem.isSelected = isChecked
            if(isChecked){
                clearSelected(adapterItem)
                notifyDataSetChanged()
            }else{
                notifyDataSetChanged()
            }
        }
        val selectItemTriple = getSelectItem(item)
        if (selectItemTriple != null && !selectItemTriple.second.items.isNullOrEmpty()) {
            selectItemTriple.run {
                // Width of one of four columns after the 30 dp margin and three gaps. For example,
                // with a 1080 px screen, 30 dp as 90 px and a 24 px gap, oneWidth is about 229,
                // and the third column (first = 2) centres near 621 px.
                val oneWidth = (getScreenWidth() - getDp2px(30)- mItemSpace * 3) / 4
                val position = (oneWidth + mItemSpace) * first + oneWidth / 2f
                holder.getView<View>(R.id.iv_indicator).translationX = position - getDp2PxInt(15)
                holder.setVisible(R.id.fl_indicator, true)
                holder.setVisible(R.id.rv_sub, true)

                val templateFilterSecondaryAdapter = TemplateFilterSecondaryAdapter()
                rvSub.layoutManager = FlowLayoutManager()
                rvSub.adapter = templateFilterSecondaryAdapter
                // Makes sure one sub-item is selected before the list is bound.
                setSubSelectedList(second.items as ArrayList<CategoryBean>)
                templateFilterSecondaryAdapter.setList(second.items as ArrayList<CategoryBean>)
            }
        } else {
            holder.setGone(R.id.fl_indicator, true)
            holder.setGone(R.id.rv_sub, true)
        }
    }

    private fun setSubSelectedList(list: ArrayList<CategoryBean>) {
        if (list.isEmpty()) {
            return
        }
        // This return exits setSubSelectedList itself. A sub-item that is already selected leaves
        // the list untouched; otherwise the first one is selected.
        list.forEach {
            if (it.isSelected == true) {
                return
            }
        }
        list[0].isSelected = true
    }

    private fun getSelectItem(list: List<CategoryBean>): Pair<Int, CategoryBean>? {
        list.forEachIndexed { index, categoryBean ->
            if (categoryBean.isSelected == true) {
                // Only the first selected category in the row counts.
                return Pair(index, categoryBean)
            }
        }
        return null
    }

    /**
     * 数据处理包装列表 -> 处理折叠数据
     */
    fun sortDataAndSetList(useList: ArrayList<CategoryBean>?) {
        if (useList == null) {
            setList(null)
            return
        }
        // 13 or more items get a trailing fold entry. For example, 13 items become 14, giving rows
        // of 4, 4, 4 and 2.
        val useOver12 = useList.size > 12
        if (useOver12) {
            //超过12个，显示12个和收起
            useList.add(TemplateFilterDialog.getFoldCategoryBean())
        }
        val resultList = ArrayList<List<CategoryBean>>()
        var tempList = mutableListOf<CategoryBean>()
        // Fills rows of four, and a shorter last row is added once the final index is reached, so
        // 10 items give rows of 4, 4 and 2.
        for (index in useList.withIndex()) {
            tempList.add(index.value)
            if (tempList.size == 4) {
                resultList.add(tempList)
                tempList = mutableListOf()
            }
            if (index.index == useList.size - 1) {
                if (tempList.size != 4 && tempList.isNotEmpty()) {
                    resultList.add(tempList)
                }
            }
        }
        mRealList = resultList
        // Cleared so the next fold saves the displaced category of this new list.
        mTempItem = null
        setFoldData(resultList)
    }

    private var mTempItem: CategoryBean? = null

    /** Every row and the category folding displaced, hidden ones too while folded. */
    internal fun allRows() = mRealList + listOf(listOfNotNull(mTempItem))

    private fun setFoldData(resultList: List<List<CategoryBean>>) {
        if (resultList.size > 3) {
            val foldList = mutableListOf<List<CategoryBean>>()
            for (i in 0..2) {
                foldList.add(resultList[i])
            }
            // With more than three rows, row 2 is always full. The category is saved only when
            // nothing is parked, because when folding repeats while already folded, as
            // resetSelected can do, the slot already holds the expand entry.
            if(mTempItem==null)mTempItem = foldList[2][3]
            (foldList[2] as MutableList<CategoryBean>)[3] = TemplateFilterDialog.getExpandCategoryBean()
            setList(foldList)
        } else {
            setList(resultList)
        }
    }

    private fun clearSelected(excludeItem: CategoryBean) {
        // Every row, so none hidden while folded stays selected.
        allRows().forEach {
            it.forEach { item ->
                if (excludeItem != item) {
                    item.isSelected = false
                }
                // Sub-item selections are cleared in every row, including those of the kept item.
                item.items?.forEach { subItem ->
                    subItem.isSelected = false
                }
            }
        }
        notifyDataSetChanged()
    }

    fun resetSelected() {
        // Nothing is reset before a list has been shown.
        if (data.isNullOrEmpty() || data[0].isNullOrEmpty()) {
            return
        }
        allRows().forEach {
            it.forEach { item ->
                item.isSelected = false
                item.items?.forEach { subItem ->
                    subItem.isSelected = false
                }
            }
        }
        data[0][0].isSelected = true
        // Folds the list again even if it was expanded; mTempItem still holds the parked category.
        setFoldData(mRealList)
    }
}
