/*
 * Adds selection-mode state and list editing on top of BaseVMAdapter for MediaMaterial items.
 * mModeType and mSelectedNum are protected state kept for subclasses. enterNormalMode and
 * enterSelectorMode reset the count and call notifyDataSetChanged, so every row rebinds in the new
 * mode. The nested interfaces are the callbacks hosts implement for taps, selection changes and
 * removal.
 */
package com.jalvetec.kt.module.creative.editor.adapter

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseVMAdapter

abstract class BaseCloudMaterialAdapter<VH : RecyclerView.ViewHolder>(
    context: Context
) : BaseVMAdapter<MediaMaterial, VH>(context) {
    //单选
    internal companion object {    //当前选择的模式
        const val NORMAL_MODE = 1
        const val SELECTOR_MODE = 2
        //多选
        const val MULTI_SELECTOR_MODE = 8
        //多选操作类型
        const val ALL_SELECT = 3
        const val DELETE_SELECTED_DATA = 4
        const val SAVE_SELECTED_DATA = 5
        const val NORMAL_MODE_AND_UPDATE_DATA = 6
        const val GET_SELECTED_DATA = 7
    }

    protected var mSelectedNum = 0//当前被选中的数量
    protected var mModeType = NORMAL_MODE//当前被选中的模式

    //普通模式
    fun enterNormalMode() {
        // The loop also runs when mIsChoose flags are set without mSelectedNum having been counted.
        if (this.mSelectedNum != 0 || this.data.any { it.mIsChoose }) {
            // Clears every chosen flag so no row still shows as selected after leaving a selection
            // mode.
            for (itemBean in this.data) {
                if (itemBean.mIsChoose) itemBean.mIsChoose = false
            }
        }
        this.mSelectedNum = 0
        this.mModeType = NORMAL_MODE
        this.notifyDataSetChanged()
    }
    //编辑模式
    fun enterSelectorMode() {
        // Only the count is reset here; mIsChoose flags already set on items stay as they are.
        this.mSelectedNum = 0
        this.mModeType = SELECTOR_MODE
        this.notifyDataSetChanged()
    }

    fun insertDataNotify(bean: MediaMaterial) {
        data.add(bean)
        // The new item is always the last one, e.g. index 3 once the list holds four items.
        val index = data.size - 1
        notifyItemInserted(index)
        notifyItemRangeChanged(index, data.size)
    }

    fun removeDataNotify(bean: MediaMaterial) {
        var index = -1
        // Finds the first item whose url equals the bean's url. return@forEachIndexed only ends
        // the current iteration, so the index == -1 check is what stops later duplicates from
        // overwriting the match. With urls [a, b, a] and bean a, index stays 0; with no match,
        // nothing is removed.
        data.forEachIndexed { i, it ->
            if (index == -1 && it.url == bean.url) {
                index = i
                return@forEachIndexed
            }
        }
        if (index >= 0) {
            removeIndexNotifyData(index)
        }
    }

    abstract fun getSelectedData(): List<MediaMaterial>
    abstract fun selectAll()

    interface OnSelectListener {
        //单选
        fun onSingleSelected(bean: MediaMaterial)
        //多选 （或仅仅选中
        fun onSelected(num: Int)
    }

    interface OnMultiSelectListener {
        fun onNumChange(type: Int, number: Int)
        //单击显示多选框
        fun onSingleSelected(type: Int, bean: MediaMaterial)
        //被选中
        fun onSelected(type: Int, bean: MediaMaterial)
        //取消选择
        fun onCancel(type: Int, bean: MediaMaterial)
    }

    interface OnLongClickListener {
        fun onLongClick(position: Int)
    }

    /**
     * The selected-album adapters call onClick with the tapped item's cover view and onCancel from
     * its delete button.
     */
    interface OnClickListener {
        fun onClick(bean: MediaMaterial, ivCover: ImageView)

        fun onCancel(bean: MediaMaterial)
    }
}
