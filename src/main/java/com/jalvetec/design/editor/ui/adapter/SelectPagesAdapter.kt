/*
 * Tracks one Boolean per page saying whether that page is checked for export, plus a running count
 * capped at ten. Each check-box toggle updates the list and the count, then tells
 * mOnSelectStateChange whether anything is selected and whether the selection is full.
 * createListAndSet must run first, as it sets the page count and builds the list the other methods
 * read.
 */
package com.jalvetec.design.editor.ui.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuapublic.ext.getStr

class SelectPagesAdapter : BaseQuickAdapter<Boolean, BaseViewHolder>(R.layout.d_item_select_pages) {
    var mPageCount = 0
    var mSelectCount = 0
    val MAX_SELECT_COUNT = 10
    /**
     * Set while a rejected check is undone, so the nested listener call skips counting.
     */
    private var mIgnoreCheckChange = false
    var mOnSelectStateChange :((hasSelect:Boolean, isAll:Boolean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: Boolean) {
        val cb_page = holder.getView<CheckBox>(R.id.cb_page)
        // The label is one-based: position 0 shows page 1.
        val content = getStr(com.jalvetec.laihuapublic.R.string.format_page_num).run {
            String.format(this, holder.bindingAdapterPosition + 1)
        }
        cb_page.text = content
        cb_page.paint.isFakeBoldText = item

        // Detached before isChecked is set, so a recycled row's old listener does not change the
        // count.
        cb_page.setOnCheckedChangeListener(null)
        cb_page.isChecked = item

        cb_page.setOnCheckedChangeListener { btn, isChecked ->
            (btn as CheckBox).paint.isFakeBoldText = isChecked
            if(mIgnoreCheckChange) return@setOnCheckedChangeListener
            if(isChecked) mSelectCount++ else mSelectCount--
            if(mSelectCount > MAX_SELECT_COUNT && isChecked){
                "一次最多可导出10个页面".toastS()
                // Undoes the increment; unchecking the box re-enters this listener, which only
                // updates the bold state while mIgnoreCheckChange is set.
                mSelectCount--
                mIgnoreCheckChange = true
                btn.isChecked = false
                mIgnoreCheckChange = false
            }else{
                data[holder.bindingAdapterPosition] = isChecked
                // Only transitions are reported. With one page, checking it makes the count 1 and
                // isSelectAll true, so the third branch reports (true, true) instead of the first.
                when{
                    isChecked && mSelectCount == 1 && !isSelectAll() -> {
                        mOnSelectStateChange?.invoke(true, false)
                    }
                    !isChecked && mSelectCount == 0 ->{
                        mOnSelectStateChange?.invoke(false, false)
                    }
                    isChecked && isSelectAll() ->{
                        mOnSelectStateChange?.invoke(true, true)
                    }
                    // Leaving full: with 3 pages a drop from 3 to 2 matches mPageCount - 1; with
                    // 15 pages a drop from 10 to 9 matches MAX_SELECT_COUNT - 1.
                    !isChecked && (mSelectCount == mPageCount - 1 || mSelectCount == MAX_SELECT_COUNT - 1)->{
                        mOnSelectStateChange?.invoke(true, false)
                    }
                }
            }
        }
    }

    private fun isSelectAll(): Boolean {
        return mSelectCount == mPageCount || mSelectCount >= MAX_SELECT_COUNT
    }

    fun createListAndSet(pageCount:Int,  hasSelectedList:List<Int>? = null){
        mPageCount = pageCount
        val tempList = mutableListOf<Boolean>()
        for(i in 0 until pageCount){
            tempList.add(hasSelectedList != null && hasSelectedList.contains(i))
        }
        // A null list keeps the old count, which is why setSelectPages resets it to 0 after
        // clearSelected.
        hasSelectedList?.let { mSelectCount = it.size }
        setList(tempList)
        if(!hasSelectedList.isNullOrEmpty()) mOnSelectStateChange?.invoke(true, isSelectAll())
    }

    /**
     * Selecting all checks only the first ten pages: with 14 pages, indices 0 to 9 are checked and
     * the count becomes 10.
     */
    fun setSelectPages(isSelectAll: Boolean){
        if(isSelectAll){
            data.forEachIndexed { index, _ ->
                data[index] = index < MAX_SELECT_COUNT
            }
            notifyDataSetChanged()
            mSelectCount = if(data.size < MAX_SELECT_COUNT) data.size else MAX_SELECT_COUNT
            mOnSelectStateChange?.invoke(true,isSelectAll())
        }else{
            clearSelected()
            mSelectCount = 0
            mOnSelectStateChange?.invoke(false,isSelectAll())
        }
    }

    fun clearSelected(){
        createListAndSet(mPageCount)
    }

    /**
     * Returns the zero-based indices of checked pages in ascending order.
     */
    fun getSelectedPageList():List<Int>{
        val list = mutableListOf<Int>()
        data.forEachIndexed { index, b ->
            if(b) list.add(index)
        }
        return list
    }

    fun setOnSelectStateChangeListener(onSelectStateChange :((hasSelect:Boolean, isAll:Boolean) -> Unit)?){
        mOnSelectStateChange = onSelectStateChange
    }
}
