/*
 * Binds video drafts into RecyclerView rows and switches between a list mode, where a tap opens
 * the draft, and a batch-delete mode, where a tap toggles a checkbox. The selection lives in
 * mCheckedMap, keyed by adapter position. onBindViewHolder reads it to set each checkbox,
 * changeListMode clears it when going back to list mode, and getCheckedDraft turns it into the
 * selected entities and their positions. Each row shows the title, time, source label and
 * thumbnail, plus a size found by adding up the files listed in the draft's JSON edit data.
 */
package com.jalvetec.video.module.creation.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.jalvetec.framework.utils.ext.getFileSize
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.video.module.creation.adapter.vh.IllustrateDraftViewHolder
import com.jalvetec.video.module.creative.core.record.VideoInfoModel

import java.io.File
import java.lang.reflect.Type

class IllustrateDraftAdapter(
    private val context: Context,
    private val onDeletedEnable: (enable: Boolean) -> Unit,
    private val onItemClickListener: (pos: Int, bean: VideoDraftEntity) -> Unit,
    private val onChildViewClickListener: (pos: Int, bean: VideoDraftEntity, viewId: Int) -> Unit): BaseVMAdapter<VideoDraftEntity, IllustrateDraftViewHolder>(context) {
    /**
     * A single lazily created Gson instance is reused by every getTotalFileSize call during
     * binding.
     */
    private val mGsonFormat by lazy {
        Gson()
    }
    //1.列表模式，2.批量删除模式
    private var mMode = 1
    /**
     * Only the keys matter; any non-empty value marks the position as checked. Because the keys
     * are positions, not draft identities, a selection refers to whatever row holds that index.
     */
    private val mCheckedMap = HashMap<Int, String>()

    /**
     * Captures the generic List<VideoInfoModel?> type so Gson can deserialize the edit data into
     * model objects despite type erasure.
     */
    private val type: Type =
        object : TypeToken<List<VideoInfoModel?>?>() {}.type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IllustrateDraftViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.kt_base_item_base_list, parent, false)
        return IllustrateDraftViewHolder(view).apply {
            vBg.round(4f, Color.parseColor("#EFF0F2"))
        }
    }

    override fun onBindViewHolder(holder: IllustrateDraftViewHolder, position: Int) {
        val item = data[position]
        holder.setText(R.id.tvTitle, item.title)
            .setText(R.id.tvTime, DateTools.getNormalTime(item.date * 1000)).setText(R.id.tvFrom, getDraftPlatform(item.platform))

        // Every platform except 3 counts as cloud here, so platform 12 drafts also get the
        // selected styling.
        val isCloudDraft = isCloudDraft(item.platform)
        holder.vTypeBg.isSelected = isCloudDraft
        holder.ivType.isSelected = isCloudDraft
        holder.tvFrom.isSelected = isCloudDraft

        loadCommonImg(context, item.thumbnailUrl, holder.findView(R.id.ivVideo),
            R.drawable.bg_placeholder, R.drawable.bg_placeholder ,item.thumbnailUrl.isLocalPath())

        holder.itemView.setOnClickListener {
            if (mMode == 1) {
                onItemClickListener(position, item)
            } else {
                // The checkbox still shows the state before the tap, so an unchecked box means
                // this tap selects the row. notifyItemChanged then rebinds the row, and that
                // rebind sets the checkbox from the map.
                if (!holder.cb.isChecked) {
                    //下一个状态变成选中 加入选中集合
                    mCheckedMap[position] = position.toString()
                } else {
                    //下一个状态变成未选中 剔除
                    mCheckedMap.remove(position)
                }
                notifyItemChanged(position)
                // The callback reports whether at least one draft is selected after each toggle.
                onDeletedEnable(mCheckedMap.size > 0)
            }
        }
        // The size is recomputed on every bind by parsing the JSON and checking each listed file.
        holder.tvVideoSize.text = getTotalFileSize(item)
        holder.ivOperate.setVisible(mMode == 1)
        holder.cb.isChecked = !mCheckedMap[position].isNullOrEmpty()
        holder.cb.setVisible(mMode == 2)
        holder.ivOperate.setOnClickListener {
            onChildViewClickListener(
                position,
                item,
                R.id.ivOperate
            )
        }
    }

    private fun getTotalFileSize(bean: VideoDraftEntity): String {
        var totalSize:Long = 0
        // Drafts without edit data show no size.
        if (bean.recordEditData.isNullOrEmpty()) return ""
        val fromJson = mGsonFormat.fromJson<List<VideoInfoModel>>(bean.recordEditData, type)
        fromJson.forEach {
            // File.length returns 0 for a missing file, so missing clips add nothing to the total.
            totalSize+= File(it.path).length()
        }
        // If every clip is missing or empty, the size label is blank instead of showing zero.
        if (totalSize == 0L) return ""
        return totalSize.getFileSize()
    }


    fun modifyTitle(position: Int, title: String) {
        // Positions past the end of the list are ignored.
        if (position >= data.size) return
        data[position].title = title
        notifyItemChanged(position)
    }

    /**
     * 修改编辑模式
     *
     * @param mode  1.列表模式，2.批量删除模式
     */
    fun changeListMode(mode: Int = 1) {
        // A repeated mode change returns early and keeps the current selection. Going back to list
        // mode clears the selection, so batch mode always starts empty. notifyDataSetChanged
        // rebinds all rows to update the checkbox and operate-button visibility.
        if (mMode == mode) return
        mMode = mode
        if (mode == 1) {
            mCheckedMap.clear()
        }
        notifyDataSetChanged()
    }

    fun getCheckedDraft(): Pair<List<VideoDraftEntity>, List<Int>> {
        val newList: ArrayList<VideoDraftEntity> = ArrayList()
        val checkedPositions = ArrayList<Int>()
        // HashMap iteration order is not sorted by position, but both lists are filled in the same
        // order, so index i of each refers to the same draft. Keys at or beyond data.size are
        // skipped.
        for ((key) in mCheckedMap) {
            if (data.size > key) {
                newList.add(data[key])
                checkedPositions.add(key)
            }
        }
        return newList to checkedPositions
    }

    private fun getDraftPlatform(platform: Int): String {
        // Platform 2 is labelled as a cloud draft, 12 as a desktop draft, and any other value as a
        // local draft. A platform 12 draft therefore gets the desktop label but the cloud styling
        // from isCloudDraft.
        return when(platform) {
            2 -> "云端草稿"
            12 -> "桌面端草稿"
            else -> "本地草稿"
        }

    }

    private fun isCloudDraft(platform: Int): Boolean {
        return platform != 3
    }
}
