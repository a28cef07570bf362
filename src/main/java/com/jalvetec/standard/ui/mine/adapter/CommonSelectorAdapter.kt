/*
 * Shows a list of SelectorBean names where each tap toggles an item and the number of selected
 * items is capped by mMaxSelected. Selected positions are kept in a deque in the order they were
 * picked. When a new pick would go over the cap, the oldest position is dropped first. After every
 * tap the listener receives the current count, and getSelectedList turns the stored positions back
 * into beans.
 */
package com.jalvetec.standard.ui.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetec.business.data.common.SelectorBean
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.standard.R
import java.util.ArrayDeque

class CommonSelectorAdapter(private val context: Context, private val onSelectListener: (Int) -> Unit) : BaseVMAdapter<SelectorBean, CommonSelectorAdapter.SelectorViewHolder>(context) {
    //最大选择数量
    private var mMaxSelected = 1

    //当前已经选择的列表
    private val mCurrentSelectedList = ArrayDeque<Int>()

    /**
     * Any value below 1 throws. A value of 1 makes the list behave as a single choice, where each
     * new tap replaces the previous one.
     */
    fun setMaxSelected(max: Int) {
        if (max < 1) {
            throw RuntimeException()
        }
        mMaxSelected = max
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectorViewHolder {
        val mView = LayoutInflater.from(context)
            .inflate(R.layout.item_common_selector, parent, false)
        return SelectorViewHolder(mView)
    }

    override fun onBindViewHolder(holder: SelectorViewHolder, position: Int) {
        val data = data[position]
        holder.setText(R.id.tvContent, data.name)
        val tvContent = holder.findView<TextView>(R.id.tvContent)
        // The row's look comes only from the bean's isSelected flag, so a change shows only after
        // notifyItemChanged rebinds that row.
        tvContent.isSelected = data.isSelected
        holder.itemView.setOnClickListener {
            addSelectedList(data, position)
        }
    }

    /**
     * 选中回调
     */
    private fun addSelectedList(data: SelectorBean, position: Int) {
        // Deselecting removes the position from wherever it sits in the deque, not only from its
        // head.
        if (data.isSelected) {
            //之前选中了，因此需要做反选
            mCurrentSelectedList.remove(position)
            getData()[position].isSelected = false
            notifyItemChanged(position)
        } else {
            //之前没有被选中，因此需要做选中，并且要判断是否已经超过了限制选择
            if (mCurrentSelectedList.size >= mMaxSelected) {
                val firstPosition = mCurrentSelectedList.first
                getData()[firstPosition].isSelected = false
                getData()[position].isSelected = true
                mCurrentSelectedList.removeFirst()
                mCurrentSelectedList.add(position)
                notifyItemChanged(firstPosition)
            } else {
                getData()[position].isSelected = true
                mCurrentSelectedList.add(position)
            }
            notifyItemChanged(position)
        }
        // The listener runs on deselects as well as selects, and always gets the size after the
        // change.
        onSelectListener.invoke(mCurrentSelectedList.size)
    }

    fun getSelectedList(): ArrayList<SelectorBean> {
        // Beans come back oldest pick first and are read from the current data by stored position.
        return mCurrentSelectedList.mapTo(ArrayList()) { data[it] }
    }

    inner class SelectorViewHolder(itemView: View) : BaseViewHolder(itemView)
}
