/*
 * Shows drafts in a list with two modes: in mode 1 a row tap goes to onItemClickListener and the
 * operate icon goes to onChildViewClickListener. In any other mode a row tap toggles that row's
 * position in a selection, and onDeletedEnable reports whether any row is selected. changeListMode
 * switches modes, and getCheckedWorks maps the stored positions back to drafts.
 */
package com.jalvetec.kt.module.creation.ui.draft.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.ext.isLocal
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.utils.loadCommonImg

class DraftAdapter(
    private val context: Context,
    private val onDeletedEnable: (Boolean) -> Unit,
    private val onItemClickListener: (Int, DraftEntity) -> Unit,
    private val onChildViewClickListener: (Int, DraftEntity, Int) -> Unit
) : BaseVMAdapter<DraftEntity, DraftViewHolder>(
    context
) {
    /**
     * Selected rows keyed by adapter position; a row counts as checked when its value is
     * non-empty, and keys are not shifted when data changes.
     */
    private val mCheckedMap = HashMap<Int, String>()
    private var mMode = 1//编辑模式:1=正常模式 其他=批量管理

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraftViewHolder {
        return DraftViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.kt_base_item_base_list, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: DraftViewHolder, position: Int) {
        val draftEntity = data[position]
        // modifyDate is multiplied by 1000 before formatting, so a stored 5 is passed as 5000.
        holder.setText(com.jalvetec.kt.module.creation.R.id.tvTitle, draftEntity.title)
            .setText(com.jalvetec.kt.module.creation.R.id.tvTime, DateTools.getNormalTime(draftEntity.modifyDate * 1000))
            .setText(com.jalvetec.kt.module.creation.R.id.tvFrom, getDraftPlatform(draftEntity.platform))

        // Any nonzero platform counts as cloud, so web drafts (1) get the same selected styling as
        // cloud drafts (2).
        val cloudDraft = isCloudDraft(draftEntity.platform)

        holder.vTypeBg.isSelected = cloudDraft
        holder.ivType.isSelected = cloudDraft
        holder.tvFrom.isSelected = cloudDraft

        loadCommonImg(
            context,
            draftEntity.realThumbnail,
            holder.ivVideo,
            R.drawable.bg_placeholder_doratoon,
            R.drawable.bg_placeholder_doratoon,
            draftEntity.isLocal(),
            !draftEntity.isLocal()
        )

        // Mode 2 shows only the checkbox; any mode other than 1 or 2 hides both, yet row taps
        // still toggle selection.
        holder.ivOperate.setVisible(mMode == 1)
        holder.cb.isChecked = !mCheckedMap[position].isNullOrEmpty()
        holder.cb.setVisible(mMode == 2)

        holder.itemView.setOnClickListener {
            when (mMode) {
                1 -> onItemClickListener(position, draftEntity)
                else -> {
                    // The checkbox was set from mCheckedMap at bind time, so it gives the toggle
                    // direction; notifyItemChanged rebinds the row to show the result.
                    if(!holder.cb.isChecked){
                        mCheckedMap[position] = position.toString()
                    }else{
                        mCheckedMap.remove(position)
                    }
                    notifyItemChanged(position)
                    onDeletedEnable(if (mCheckedMap.size <= 0) false else true)
                }
            }
        }
        holder.ivOperate.setOnClickListener {
            onChildViewClickListener(position, draftEntity, R.id.ivOperate)
        }
    }

    /**
     * Returns the checked drafts and their positions as parallel lists and skips positions past
     * the end of data; with 3 items and keys 1 and 4 it returns item 1 and [1].
     */
    fun getCheckedWorks(): Pair<List<DraftEntity>, List<Int>> {
        val checkedDraft = ArrayList<DraftEntity>()
        val list = ArrayList<Int>()
        mCheckedMap.forEach { entry ->
            if(data.size > entry.key){
                checkedDraft.add(data[entry.key])
                list.add(entry.key)
            }
        }
        return Pair(checkedDraft, list)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun changeListMode(mode: Int = 1) {
        // Asking for the current mode does nothing. Returning to mode 1 clears the selection, and
        // every row is redrawn because icon and checkbox visibility depend on the mode.
        if (mMode == mode) return
        mMode = mode
        if (mMode == 1) {
            mCheckedMap.clear()
        }
        notifyDataSetChanged()
    }

    fun modifyTitle(position: Int, title: String) {
        if(position >= data.size) return
        data[position].title = title
        notifyItemChanged(position)
    }

    private fun getDraftPlatform(platform: Int): String {
        return when (platform) {
            0 -> "本地草稿"
            1 -> "网页端草稿"
            2 -> "云端草稿"
            else -> ""
        }
    }

    private fun isCloudDraft(platform: Int): Boolean {
        return platform != 0
    }

}
