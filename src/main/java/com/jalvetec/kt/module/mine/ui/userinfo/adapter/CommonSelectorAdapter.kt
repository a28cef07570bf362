/*
 * A RecyclerView adapter for a multi-select list of SelectorBean rows, capped at a configurable
 * maximum. Clicking a row toggles it, and the selected positions are kept oldest first in a deque.
 * When the cap is already reached, the oldest selection is cleared to make room for the new one.
 * After every click the listener gets the current count, and getSelectedList maps the stored
 * positions back to beans in the order they were selected.
 */
package com.jalvetec.kt.module.mine.ui.userinfo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetec.kt.module.entity.http.user.SelectorBean
import com.jalvetec.kt.module.mine.R
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.base.BaseViewHolder
import java.util.ArrayDeque

class CommonSelectorAdapter(
    private val context: Context,
    private val onSelectListener: (Int) -> Unit
) :
    BaseVMAdapter<SelectorBean, CommonSelectorAdapter.SelectorViewHolder>(context) {
    /**
     * Holds the positions of selected rows, oldest first. Only clicks add to it, so beans that
     * arrive already marked selected are not in it.
     */
    private val mCurrentSelectedList = ArrayDeque<Int>()

    private var mMaxSelected = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectorViewHolder {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.kt_mine_item_common_selector, parent, false)
        return SelectorViewHolder(inflate)
    }

    /**
     * Values below 1 throw. The limit is only checked on the next click, so lowering it does not
     * clear current selections, and a later click past the limit drops just the single oldest one.
     */
    fun setMaxSelected(max: Int) {
        if (max < 1) {
            throw RuntimeException()
        }
        mMaxSelected = max
    }

    override fun onBindViewHolder(holder: SelectorViewHolder, position: Int) {
        val dataBean = data[position]
        holder.setText(R.id.tvName, dataBean.name)
        (holder.findView(R.id.tvName) as TextView).isSelected = dataBean.isSelected
        // The click captures the position from bind time, and that index is what goes into the
        // deque.
        holder.itemView.setOnClickListener {
            addSelectedList(dataBean, position)
        }
    }

    /**
     * Example with a max of 2 and selections [0, 3]: clicking row 5 clears row 0, leaves [3, 5],
     * and redraws rows 0 and 5.
     */
    private fun addSelectedList(dataBean: SelectorBean, position: Int) {
        if (dataBean.isSelected) {
            // java.util.ArrayDeque has no remove-by-index, so this removes the element equal to
            // position.
            mCurrentSelectedList.remove(position)
            data[position].isSelected = false
            notifyItemChanged(position)
        } else if (mCurrentSelectedList.size >= mMaxSelected) {
            // Drop the oldest selection to stay within the limit
            val firstPosition = mCurrentSelectedList.first
            data[firstPosition].isSelected = false
            data[position].isSelected = true
            mCurrentSelectedList.pollFirst()
            mCurrentSelectedList.add(position)
            notifyItemChanged(firstPosition)
            notifyItemChanged(position)
        } else {
            data[position].isSelected = true
            mCurrentSelectedList.add(position)
            notifyItemChanged(position)
        }
        // Fires on every click, deselects included, with the count after the change.
        onSelectListener.invoke(mCurrentSelectedList.size)
    }

    /**
     * The beans come back in selection order, not list order.
     */
    fun getSelectedList(): ArrayList<SelectorBean> {
        val list = arrayListOf<SelectorBean>()
        mCurrentSelectedList.forEach {
            list.add(data[it])
        }
        return list
    }

    inner class SelectorViewHolder(itemView: View) : BaseViewHolder(itemView)
}
