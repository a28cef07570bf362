/*
 * Shows category check boxes in a list that folds to at most 12 rows: the last visible row becomes
 * an expand entry, and once expanded a fold entry is appended. mRealList keeps the full list while
 * the adapter's data holds only the visible rows. Checking the first "all" item clears the others,
 * and checking any other item unchecks the first.
 */
package com.jalvetec.design.template.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.template.R
import com.jalvetec.design.template.ui.TemplateFilterDialog
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.laihuapublic.ext.getClr

class TemplateFilterOtherMainAdapter: BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.d_item_template_filter,null) {

    /**
     * Set only by the first non-empty setFoldList call and not replaced after that, so expandAll
     * and resetSelected always work on that first list.
     */
    private var mRealList: List<CategoryBean> = arrayListOf()

    private val FOLD_MAX_COUNT=12

    override fun convert(holder: BaseViewHolder, item: CategoryBean) {
        holder.getView<CheckBox>(R.id.cb_item).apply {
            // The listener is removed before isChecked is set, so restoring a recycled row's state
            // does not fire the previous item's listener.
            setOnCheckedChangeListener(null)
            isChecked = item.isSelected ?: false

            // Expand and fold entries are always drawn in the theme colour, whether or not they
            // are checked.
            if (isChecked||item.id=="EXPAND_ALL_ID"||item.id=="FOLD_ID") {
                setTextColor(getClr(com.jalvetec.laihuapublic.R.color.theme_red))
            } else {
                setTextColor(getClr(com.jalvetec.laihuapublic.R.color.txt_black_dark))
            }
            text=item.name
            paint.isFakeBoldText=isChecked
            setOnCheckedChangeListener { _, isChecked ->
                if (item.id=="EXPAND_ALL_ID"){
                    expandAll()
                    return@setOnCheckedChangeListener
                }
                if (item.id=="FOLD_ID"){
                    setFoldList(mRealList)
                    return@setOnCheckedChangeListener
                }
                paint.isFakeBoldText=isChecked
                if (isChecked) {
                    // Checking "all" goes through resetSelected, which rebuilds the folded list,
                    // so an expanded list collapses again.
                    if (item.isAllCategory()==true) {
                        resetSelected()
                        return@setOnCheckedChangeListener
                    } else {
                        item.isSelected = true
                        // data[0] is taken to be the "all" item, so picking any other category
                        // unchecks it while several other categories may stay selected.
                        data[0].isSelected = false
                    }
                    notifyDataSetChanged()
                } else {
                    item.isSelected = false
                    notifyDataSetChanged()
                }
            }
        }
    }



    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    private fun expandAll() {
        val list= mutableListOf<CategoryBean>()
        list.addAll(mRealList)
        list.add(TemplateFilterDialog.getFoldCategoryBean())
        setList(list)
    }

    fun setFoldList(useList: List<CategoryBean>?) {
        if (useList.isNullOrEmpty()) {
            return
        }
        if (mRealList.isEmpty()){
            mRealList=useList!!
        }
        // With 20 categories, subList(0, 11) keeps 11 rows and the expand entry makes 12. A list
        // of exactly 12 is shown in full with no entry.
        if (useList!!.size >FOLD_MAX_COUNT) {
            val list= mutableListOf<CategoryBean>()
            list.addAll(useList.subList(0,FOLD_MAX_COUNT-1))
            list.add(TemplateFilterDialog.getExpandCategoryBean())
            setList(list)
        } else {
            setList(useList)
        }
    }
    fun resetSelected(){
        if (mRealList.isEmpty())return
        for (i in mRealList.indices)
            mRealList[i].isSelected=false
        // After a reset only the first item stays selected, which matches how convert treats it as
        // "all".
        mRealList[0].isSelected=true
        setFoldList(mRealList)

    }
}
