/*
 * Holds the selection state shared by cloud material list adapters. Subclasses read mModeType and
 * update mSelectedNum in their click handlers. enterNormalMode and enterSelectorMode reset the
 * count and redraw every row.
 */
package com.jalvetec.standard.ui.mine.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.model.MediaMaterial

abstract class BaseCloudMaterialAdapter<VH : RecyclerView.ViewHolder>(context: Context) : BaseVMAdapter<MediaMaterial, VH>(context) {
    protected var mModeType = NORMAL_MODE

    /**
     * Count of rows whose mIsChoose is true. Subclasses keep it in step by incrementing or
     * decrementing on each toggle.
     */
    protected var mSelectedNum = 0

    interface OnSelectListener {
        fun onSelected(num: Int)
        // 当每次选中时，回调当前选中的一个item
        fun onSingleSelected(bean: MediaMaterial)
    }

    interface OnLongClickListener {
        fun onLongClick(position: Int)
    }

    fun enterNormalMode() {
        // A zero count is taken to mean that no row is flagged, so the pass over data is skipped.
        if (mSelectedNum != 0) {
            data.forEach {
                if (it.mIsChoose) {
                    it.mIsChoose = false
                }
            }
        }
        mSelectedNum = 0
        mModeType = NORMAL_MODE
        notifyDataSetChanged()
    }

    /**
     * Only the count is reset here; the mIsChoose flags on rows are left as they are.
     */
    fun enterSelectorMode() {
        mSelectedNum = 0
        mModeType = SELECTOR_MODE
        notifyDataSetChanged()
    }

    abstract fun selectAll()

    abstract fun getSelectedData(): List<MediaMaterial>

    companion object {
        const val NORMAL_MODE = 1
        const val SELECTOR_MODE = 2
        const val ALL_SELECT = 3
        const val DELETE_SELECTED_DATA = 4
        const val SAVE_SELECTED_DATA = 5
        const val NORMAL_MODE_AND_UPDATE_DATA = 6
        const val GET_SELECTED_DATA = 7
    }
}
