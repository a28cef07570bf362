/*
 * Gives MediaMaterial adapters a two-state mode flag, a chosen-row counter and listener types for
 * long-press and selection events. Rows carry their own mIsChoose flag, so subclasses must update
 * the counter whenever they toggle a row. Leaving selection clears every flag, but only when the
 * counter is nonzero, then resets the counter and redraws the list.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseVMAdapter

abstract class BaseCloudMediaAdapter<VH : RecyclerView.ViewHolder>(context: Context) :
    BaseVMAdapter<MediaMaterial, VH>(
        context
    ) {
    companion object {
        const val NORMAL_MODE = 1
        const val SELECTOR_MODE = 2
        const val ALL_SELECT = 3
        const val DELETE_SELECTED_DATA = 4
        const val SAVE_SELECTED_DATA = 5
        const val NORMAL_MODE_AND_UPDATE_DATA = 6
        const val GET_SELECTED_DATA = 7
    }

    protected var mSelectedNum = 0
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

    /**
     * notifyDataSetChanged rebinds every row, so each one reads the new mModeType.
     */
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
