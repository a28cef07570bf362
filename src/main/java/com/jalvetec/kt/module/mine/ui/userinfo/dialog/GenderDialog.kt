/*
 * A bottom dialog for choosing one of three fixed gender options on a vertical picker wheel.
 * initView builds the option list and hands it to the inner adapter. It also listens for the
 * layout manager's selected-view callback, which records mPosition and re-marks the adapter's
 * rows. The finish button passes list[mPosition] to the callback and dismisses the dialog.
 */
package com.jalvetec.kt.module.mine.ui.userinfo.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.kt.module.entity.http.user.SelectorBean
import com.jalvetec.kt.module.mine.R
import com.jalvetec.laihuabase.layoutmanager.PickerLayoutManager
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.laihuabase.base.dialog.Base2BottomDialog

class GenderDialog(context: Context,
                   private val onFinishListener: (SelectorBean) -> Unit
) : Base2BottomDialog(context){

    private lateinit var mAdapter: PickerAdapter
    private lateinit var mLayoutManager: PickerLayoutManager

    /**
     * Starts at 1, the entry created with isSelected true, so finishing without scrolling returns
     * that entry.
     */
    private var mPosition = 1

    private lateinit var list:ArrayList<SelectorBean>
    override fun getResId(): Int {
        return R.layout.kt_mine_dialog_gender_selector
    }

    override fun initView(contentView: View) {
        val mTvFinish = contentView.findViewById<TextView>(R.id.tvFinish)
        val mRecyclerView = contentView.findViewById<RecyclerView>(R.id.rcv)
        mAdapter = PickerAdapter(context)
        mRecyclerView.adapter = mAdapter
        mLayoutManager = PickerLayoutManager(context,mRecyclerView, RecyclerView.VERTICAL,false,3,0.8f,false)
        mRecyclerView.layoutManager = mLayoutManager
        list = arrayListOf(
            SelectorBean(0,"男",false),
            SelectorBean(1,"女",true),
            SelectorBean(2,"保密",false)
        )
        mAdapter.addData(list)

        mLayoutManager.setOnSelectedViewListener(object : PickerLayoutManager.OnSelectedViewListener{
            // Runs whenever the picker reports a newly selected row; position indexes the same
            // three-entry list.
            override fun onSelectedView(view: View, position: Int) {
                for(i in list.indices){
                    list[position].isSelected = i == position
                }
                mPosition = position
                // Makes the picked row the only one shown as selected in the adapter.
                mAdapter.setSelectedPosition(position)
            }
        })

        mTvFinish.setOnClickListener {
            // Takes list[mPosition] at click time, so the result is whichever row the picker last
            // reported.
            onFinishListener.invoke(list[mPosition])
            dismiss()
        }
    }

    override fun getHeight(): Int {
        return 240
    }


    /**
     * Inflates with the dialog's context through this@GenderDialog, not the constructor argument.
     */
    private inner class PickerAdapter(context: Context):BaseVMAdapter<SelectorBean,PickerViewHolder>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder {
            val inflate = LayoutInflater.from(this@GenderDialog.context).inflate(R.layout.kt_mine_item_picker_selector, parent, false)
            return PickerViewHolder(inflate)
        }

        override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
            val dataBean = data[position]
            holder.setText(R.id.tvName,dataBean.name)
            (holder.findView(R.id.tvName) as TextView).isSelected = dataBean.isSelected
        }

        /**
         * Clears every other row's flag. notifyDataSetChanged redraws all rows because the
         * previously selected row is not tracked.
         */
        fun setSelectedPosition(position: Int){
            for(i in data.indices){
                data[i].isSelected = i == position
            }
            notifyDataSetChanged()
        }
    }

    private class PickerViewHolder(itemView: View) : BaseViewHolder(itemView)

}
