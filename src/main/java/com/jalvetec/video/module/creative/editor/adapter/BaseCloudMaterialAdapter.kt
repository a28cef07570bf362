/*
 * Shared base for cloud material lists. It tracks a display mode and a count of chosen items
 * alongside each item's mIsChoose flag. Subclasses supply select-all and retrieval of the chosen
 * items, reporting selection through OnSelectListener and long presses through
 * OnLongClickListener.
 */
package com.jalvetec.video.module.creative.editor.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseVMAdapter

abstract class BaseCloudMaterialAdapter<VH : RecyclerView.ViewHolder>(context: Context):BaseVMAdapter<MediaMaterial, VH>(context){

    companion object{
        const val NORMAL_MODE = 1
        const val SELECTOR_MODE = 2

        const val ALL_SELECT = 3
        const val DELETE_SELECTED_DATA = 4
        const val SAVE_SELECTED_DATA = 5
        const val NORMAL_MODE_AND_UPDATE_DATA = 6
        const val GET_SELECTED_DATA = 7
    }

    protected var mModeType = NORMAL_MODE
    protected var mSelectedNum = 0

    /**
     * Clears every mIsChoose flag, skipping the loop when the count is already zero. It then
     * resets the count and redraws all rows so the selection marks disappear.
     */
    fun enterNormalMode() {
        if(mSelectedNum != 0) {
            data.forEach {
                if(it.mIsChoose) {
                    it.mIsChoose = false
                }
            }
        }
        mSelectedNum = 0
        mModeType = NORMAL_MODE
        notifyDataSetChanged()
    }

    /**
     * Resets the count to zero and switches mode without touching item flags, then redraws every
     * row.
     */
    fun enterSelectorMode() {
        mSelectedNum = 0
        mModeType = SELECTOR_MODE
        notifyDataSetChanged()
    }

    /**
     * 全选
     */
    abstract fun selectAll()

    /**
     * 获取已选数据
     */
    abstract fun getSelectedData() : List<MediaMaterial?>

    interface OnSelectListener {
        /**
         * 返回已选的数量
         */
        fun onSelected(selectedNum: Int)

        /**
         * 返回选择的子项
         */
        fun onSingleSelected(bean: MediaMaterial?)

    }

    interface OnLongClickListener {
        /**
         * 接收长按事件
         */
        fun onLongClick(position: Int)
    }
}
