/*
 * Sets up each thumbnail row once when it is created: it rounds the row's corners, hides the count
 * label and installs a click handler that keeps at most one item selected. The handler works on
 * the activity's adapter data and on mSelectIndex, where -1 means none, and refreshes each row it
 * changes.
 */
package com.jalvetec.kt.module.video_editor.tool

import android.view.ViewGroup
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.video_editor.data.VideoImportEntity
import com.jalvetec.kt.module.video_editor.databinding.LayoutVideoThumbBinding

internal class EditVidDetachActivityThumbCreator(private val activity: EditVidDetachActivity) : (ViewGroup, LayoutVideoThumbBinding, AcrobatBindAdapter.AcrobatBindViewHolder<VideoImportEntity>) -> Unit {

    override fun invoke(group: ViewGroup, view: LayoutVideoThumbBinding, holder: AcrobatBindAdapter.AcrobatBindViewHolder<VideoImportEntity>) {
        view.root.round(5f, 0)
        view.tvSelectCount.setVisible(false)
        view.root.setOnClickListener {
            // Reads the position set at bind time; it must be an Int or the cast throws.
            val position: Int = it.tag as Int
            val data = activity.mAdapter.data
            val clickItem = data[position]
            //判断当前有没有选中的
            if (activity.mSelectIndex != -1) {
                //取消上次选中的
                data[activity.mSelectIndex].isSelect = false
                // Example: with index 2 selected, a tap on row 5 clears and refreshes row 2, sets
                // row 5 and makes mSelectIndex 5. Tapping row 5 again clears it and sets
                // mSelectIndex to -1.
                activity.mAdapter.notifyItemChanged(activity.mSelectIndex)
                //判断点击的是否为之前选中的
                if (activity.mSelectIndex != position) {
                    //添加点击的
                    clickItem.isSelect = true
                    activity.mSelectIndex = position
                } else {
                    activity.mSelectIndex = -1
                }
            } else {
                clickItem.isSelect = true
                activity.mSelectIndex = position
            }
            // Refreshes the clicked row in every branch, after the previous row was refreshed.
            activity.mAdapter.notifyItemChanged(position)
            // Runs last, once mSelectIndex and every isSelect flag are final.
            activity.updateButton()
        }
    }
}
