/*
 * Shows a bottom dialog with a vertical picker of three SelectorBean options and returns the one
 * picked when the user confirms. initView fills the adapter with a fixed list. The layout
 * manager's selection listener keeps each bean's isSelected flag and mPosition in step with the
 * selected item. The confirm button then passes list[mPosition] to onFinishListener and dismisses.
 */
package com.jalvetec.standard.ui.mine.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.business.data.common.SelectorBean
import com.jalvetec.laihuabase.base.Base2BottomDialog
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.laihuabase.layoutmanager.PickerLayoutManager
import com.yalantis.ucrop.R

class GenderDialog(context: Context, private val onFinishListener: (SelectorBean) -> Unit) :
    Base2BottomDialog(context) {

    override fun getResId(): Int = com.jalvetec.standard.R.layout.dialog_gender_selector

    override fun getHeight() = 240

    private lateinit var mAdapter: PickerAdapter

    private lateinit var mLayoutManager: PickerLayoutManager

    private lateinit var list: ArrayList<SelectorBean>

    /**
     * This is a list index, not a bean id, so the default 1 points at the entry marked selected in
     * initView.
     */
    private var mPosition = 1//默认选项在表中索引,0表示保密 1表示女 2表示男


    override fun initView(contentView: View) {
        val tvConfirm: TextView = contentView.findViewById(com.jalvetec.standard.R.id.tvConfirm)
        val rcv: RecyclerView = contentView.findViewById(R.id.rcv)
        mAdapter = PickerAdapter(context)
        rcv.adapter = mAdapter
        mLayoutManager = PickerLayoutManager(context, rcv, RecyclerView.VERTICAL, false, 3, 0.8f, false)
        rcv.layoutManager = mLayoutManager
        // Bean ids (-1, 2, 1) differ from their indexes, so index 1 carries id 2 and index 2
        // carries id 1.
        list = arrayListOf(
            SelectorBean(-1, "保密", false),
            SelectorBean(2, "女", true),
            SelectorBean(1, "男", false)
        )
        mAdapter.addData(list)
        mLayoutManager.setOnSelectedViewListener(object: PickerLayoutManager.OnSelectedViewListener{
            override fun onSelectedView(view: View?, position: Int) {
                // The position reported by the layout manager is used directly as an index into
                // list, so position 2 marks only 男 as selected.
                for ((index, selectorBean) in list.withIndex()) {
                    selectorBean.isSelected = index == position
                }
                // mPosition 最终选中的索引
                mPosition = position
                // The adapter sets the same flags on its own data and redraws, so the row
                // highlight follows the picker.
                mAdapter.setSelectedPosition(position)
            }
        })
        tvConfirm.setOnClickListener {
            // If the picker never reports a selection, mPosition stays 1 and the 女 bean with id 2
            // is returned.
            onFinishListener.invoke(list[mPosition])
            dismiss()
        }
    }


    private class PickerViewHolder(itemView: View) : BaseViewHolder(itemView)

    private inner class PickerAdapter(context: Context) : BaseVMAdapter<SelectorBean, PickerViewHolder>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder {
            val itemView = LayoutInflater.from(this@GenderDialog.context).inflate(com.jalvetec.standard.R.layout.item_picker_selector, parent, false)
            return PickerViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
            val selectorBean = data[position]
            holder.setText(com.jalvetec.standard.R.id.tvSelectorName, selectorBean.name)
            // select 选中
            holder.findView<TextView>(com.jalvetec.standard.R.id.tvSelectorName).isSelected = selectorBean.isSelected
        }

        fun setSelectedPosition(position: Int) {
            for ((index, selectorBean) in data.withIndex()) {
                data[index].isSelected = index == position
            }
            // A full refresh redraws every row, which keeps the old and the new highlight in step.
            notifyDataSetChanged()
        }
    }
}
