/*
 * Base for RecyclerView adapters over MediaMaterial rows that switch between a normal mode and a
 * selector mode. mModeType records the mode, mSelectedNum counts chosen rows, and each row's
 * mIsChoose flag marks it as chosen. Subclasses keep all three in step in their click handlers.
 * Switching modes resets the count and redraws every row. Subclasses supply selectAll and
 * getSelectedData.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseVMAdapter

abstract class BaseCloudMaterialAdapter<VH : RecyclerView.ViewHolder>(context: Context) :
    BaseVMAdapter<MediaMaterial, VH>(
        context
    ) {
    companion object {
        const val NORMAL_MODE = 1 //普通模式
        const val SELECTOR_MODE = 2 //选择模式
        const val ALL_SELECT = 3 //全选
        const val DELETE_SELECTED_DATA = 4 //删除选中的数据
        const val SAVE_SELECTED_DATA = 5 //保存选中的数据
        const val NORMAL_MODE_AND_UPDATE_DATA = 6 //刷新数据并恢复普通模式
        const val GET_SELECTED_DATA = 7
    }

    //选中的数量
    protected var mSelectedNum = 0
    /**
     * Starts in NORMAL_MODE; within this class only enterNormalMode and enterSelectorMode change
     * it.
     */
    protected var mModeType =
        NORMAL_MODE

    fun enterNormalMode() {
        if (mSelectedNum != 0) {
            for (cloudMaterial in data) {
                if (cloudMaterial.mIsChoose) {
                    cloudMaterial.mIsChoose = false
                }
            }
        }
        mSelectedNum = 0
        mModeType = NORMAL_MODE
        notifyDataSetChanged()
    }

    fun enterSelectorMode() {
        mSelectedNum = 0
        mModeType = SELECTOR_MODE
        notifyDataSetChanged()
    }

    abstract fun getSelectedData(): List<MediaMaterial>?

    abstract fun selectAll()
    interface OnLongClickListener {
        fun onLongClick(position: Int)
    }

    interface OnSelectListener {
        fun onSelected(num: Int)
        fun onSingleSelected(bean: MediaMaterial)
    }
}
