/*
 * Holds the mode and the selection counter for adapters over DocumentBean rows, using each row's
 * isChoose flag as the per-row mark. Its selection listener reports DocumentBean rows, while
 * getSelectedData still returns MediaMaterial, so a subclass converts rows before handing them
 * out. enterNormalMode clears the flags and the count together; enterSelectorMode only zeroes the
 * count before switching.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.kt.module.entity.http.common.DocumentBean
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseVMAdapter

abstract class BaseDocAdapter<VH : RecyclerView.ViewHolder>(context: Context) :
    BaseVMAdapter<DocumentBean, VH>(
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
        // The flag sweep is skipped when the count is zero, so it relies on the count matching the
        // flags.
        if (mSelectedNum != 0) {
            for (cloudMaterial in data) {
                if (cloudMaterial.isChoose) {
                    cloudMaterial.isChoose = false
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
        fun onSingleSelected(bean: DocumentBean)
    }
}
