/*
 * Sets up each video thumbnail's click handler, which toggles selection of the tapped item within
 * a maximum count, a minimum per-video duration and total-duration bounds. Selections are kept in
 * the activity's mSelectData in tap order. Changed rows are refreshed through mAdapter, and the
 * button text is updated with the new count.
 */
package com.jalvetec.kt.module.video_editor.imported

import android.view.ViewGroup
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.findIndex
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.video_editor.data.VideoImportEntity
import com.jalvetec.kt.module.video_editor.databinding.LayoutVideoThumbBinding

/*
 * 视频导入item
 */
class VideoImportActivityGetAdapterClosure1x1x2(
    private val activity: VideoImportActivity
) : (ViewGroup, LayoutVideoThumbBinding, AcrobatBindAdapter.AcrobatBindViewHolder<VideoImportEntity>) -> Unit {
    override fun invoke(
        parent: ViewGroup,
        view: LayoutVideoThumbBinding,
        viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<VideoImportEntity>
    ) {
        view.root.round(5F, 0)
        view.root.setOnClickListener {
            // The tag is the adapter position that the thumb binder stored on the root view.
            val tag = it.tag as Int
            val allData = activity.mAdapter.data
            val item = allData[tag]
            // The count limit only blocks adding a new item.
            if (!item.isSelect && activity.checkCount()) {
                ToastUtils.show("最多只能添加${activity.MAX_VIDEO_COUNT}个视频")
                return@setOnClickListener
            }

            if (activity.checkMinDuration(item)) {
                ToastUtils.show("视频时长不能低于1秒")
                return@setOnClickListener
            }
            if (!item.isSelect) {
                // Durations are in seconds, so selected items of 10 s and 20 s plus a new 5 s item
                // give 35,000 ms.
                val checkDuration =
                    allData.filter { it.isSelect }.sumOf { it.duration * 1000L } + item.duration * 1000L
                if (checkDuration > activity.maxVideoTotalDurationMs) {
                    ToastUtils.show("视频总时长不能超30分钟")
                    return@setOnClickListener
                }
                if (checkDuration < 1000L) {
                    ToastUtils.show("视频总时长不能少于1秒")
                    return@setOnClickListener
                }
            }

            item.isSelect = !item.isSelect
            if (item.isSelect) {
                activity.mSelectData.add(item)
            } else {
                activity.mSelectData.remove(item)
                // The remaining selections are redrawn because their shown order numbers can shift
                // down after a removal.
                activity.mSelectData.forEach {
                    val index = allData.findIndex { d -> d == it }
                    activity.mAdapter.notifyItemChanged(index)
                }
            }
            activity.mAdapter.notifyItemChanged(tag)
            // The count comes from scanning every item's flag, not from mSelectData.
            var selectedCount = 0
            allData.forEach { selectedCount += if (it.isSelect) 1 else 0 }
            activity.updateButtonText(selectedCount)
        }
    }
}
