/*
 * Sets up the single item type of the video import grid. Each bound thumbnail shows its preview, a
 * cloud icon for a remote video not yet in the local cache, its selection state and, when
 * selected, its 1-based position in activity.mSelectData. A click toggles the item, checks
 * activity.checkCount only when adding and activity.checkMinDuration on every toggle, redraws the
 * affected items and passes the selected count to updateButtonText. showItem and the click
 * listener meet through the view tag, which holds the bound item's adapter position.
 */
package com.jalvetec.standard.ui.tools

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.business.data.VideoImportEntity
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getHMSFormat
import com.jalvetec.framework.utils.function.findIndex
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

/**
 * Binds import thumbnails and toggles selection, keeping mSelectData in pick order so each badge
 * shows its 1-based order.
 */
class VideoImportActivityThumbItemSetup(private val activity: VideoImportActivity) :
    Function1<AcrobatMgr<VideoImportEntity>, Unit> {

    override fun invoke(mgr: AcrobatMgr<VideoImportEntity>) {
        mgr.itemDSL {
            resId(R.layout.layout_video_thumb)
            // Runs on every bind; on the cloud tab a null thumb makes the !! below throw.
            showItem { d, i, view ->
                val isLocal = activity.mCurrTabIndex == activity.TAB_INDEX_LOCAL
                // 本地视频直接加载视频路径，云端视频加载缩略图
                val path = if (isLocal) d.path else d.thumb!!
                val thumbView = view.findViewById<ImageView>(R.id.iv_thumb)
                loadImage(activity, path, thumbView, isVideo = isLocal)
                val selectRes = if (d.isSelect) R.drawable.icon_import_select_selected
                else R.drawable.icon_import_select_none
                // 云端视频尚未缓存到本地时显示云图标
                val showCloud = !isLocal && !CacheMgr.getFileLocalFilePath(d.path).isFileExists()
                view.findViewById<ImageView>(R.id.icon_cloud_ic).setVisible(showCloud)
                view.findViewById<ImageView>(R.id.iv_select).setImageResource(selectRes)
                view.findViewById<View>(R.id.view_thumb_mask).setVisible(d.isSelect)
                view.findViewById<ImageView>(R.id.view_thumb_mask_none).setVisible(!d.isSelect)
                view.findViewById<TextView>(R.id.tv_select_count).setVisible(d.isSelect)
                // The third pick shows 3 because indexOf returns 2; an item missing from
                // mSelectData would get -1 and show 0, but the label is visible only while
                // isSelect is true.
                view.findViewById<TextView>(R.id.tv_select_count).text =
                    (activity.mSelectData.indexOf(d) + 1).toString()
                view.findViewById<TextView>(R.id.tv_video_duration).text = getHMSFormat(d.duration)
                // The position is stored on the view because the listener is attached once at
                // creation and views are reused.
                view.tag = i
            }
            onViewCreate { _, view, _ ->
                view.round(5f, 0)
                view.setOnClickListener {
                    val position = it.tag as Int
                    val mDatas = activity.mAdapter.data
                    val item = mDatas[position]
                    // The count limit applies only when adding; deselecting is always allowed even
                    // at the limit.
                    if (!item.isSelect && activity.checkCount()) {
                        ToastUtils.show("最多只能添加${activity.MAX_VIDEO_COUNT}个视频")
                        return@setOnClickListener
                    }

                    // This check also runs when deselecting, so an item that fails it cannot be
                    // toggled in either direction.
                    if(activity.checkMinDuration(item)){
                        ToastUtils.show("视频时长不能低于1秒")
                        return@setOnClickListener
                    }
                    // The flag flips before mSelectData changes, so the redraws below see the new
                    // state.
                    item.isSelect = !item.isSelect
                    if(item.isSelect) {
                        activity.mSelectData.add(item)
                    }else{
                        activity.mSelectData.remove(item)
                        // Removing one pick shifts the order of later picks, so every remaining
                        // selected item is redrawn to refresh its number.
                        activity.mSelectData.forEach { itemSelect ->
                            val index = mDatas.findIndex { it == itemSelect }
                            // findIndex finds each remaining pick's position in the adapter data;
                            // removing the first of three picks redraws the other two, which then
                            // show 1 and 2.
                            activity.mAdapter.notifyItemChanged(index)
                        }
                    }
                    // The clicked item is redrawn in both cases to update its badge, mask and
                    // selection icon.
                    activity.mAdapter.notifyItemChanged(position)
                    //统计已选中的视频数量
                    val count = mDatas.count { it.isSelect }
                    // The count comes from isSelect across all adapter data, not from the size of
                    // mSelectData.
                    activity.updateButtonText(count)
                }
            }
        }
    }
}
