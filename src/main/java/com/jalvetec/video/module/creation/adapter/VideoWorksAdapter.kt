/*
 * Shows a list of saved works as thumbnail rows and lets the user switch into a selection mode
 * that marks rows for deletion. Selection lives in a position-keyed map that row clicks fill and
 * `onBindViewHolder` reads back into each check box. `changeListMode` toggles the mode.
 * `getCheckedWorks` turns the map into items and indices. `removeAllIndexNotifyData` then drops
 * those items and redraws the list.
 */
package com.jalvetec.video.module.creation.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.laihuabase.utils.loadCommonImg
import kotlin.math.max
import kotlin.math.roundToInt

class VideoWorksAdapter(
    val context: Context,
    val type: Int,
    val data: ArrayList<WorkData>,
    private val onDeletedEnable: (Boolean) -> Unit,
    private val onItemClickListener: (position: Int, data: WorkData) -> Unit,
    private val onChildViewClickListener: (position: Int, data: WorkData, childId: Int) -> Unit
) : RecyclerView.Adapter<VideoWorksAdapter.CreationViewHolder>() {

    /**
     * Selected rows keyed by adapter position; a row counts as checked when its key maps to a
     * non-empty string, and the stored value is just the position as text.
     */
    private val mCheckedMap = HashMap<Int, String>()

    // 1: normal list, 2: selection mode with check boxes
    private var mMode = 1

    /**
     * Passed to the image loader only for rows that are not video edits, combined as `!isVideoEdit
     * && mIsSkipMemory`.
     */
    private var mIsSkipMemory = false

    fun setSkipCacheMemoryCache(skip: Boolean) {
        mIsSkipMemory = skip
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreationViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.kt_base_item_base_list, parent, false)
        return CreationViewHolder(view).apply {
            // Rounding is applied once per holder at creation, so binds do not repeat it.
            tvDuration.round(
                2f,
                Color.parseColor("#33000000")
            )
        }
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: CreationViewHolder, position: Int) {
        val workData = data[position]
        holder.itemView.setOnClickListener {
            // In normal mode a tap opens the item. In selection mode it toggles membership based
            // on the box's current state, redraws that row and reports whether any selection
            // remains.
            if (mMode == 1) {
                onItemClickListener.invoke(position, workData)
            } else {
                if (!holder.cb.isChecked) {
                    mCheckedMap[position] = position.toString()
                } else {
                    mCheckedMap.remove(position)
                }
                notifyItemChanged(position)
                onDeletedEnable.invoke(mCheckedMap.size > 0)
            }
        }
        loadCommonImg(context,
            workData.realThumbnail,
            holder.ivVideo,
            com.jalvetec.video.module.creation.R.drawable.video_creation_ic_place_creation,
            com.jalvetec.video.module.creation.R.drawable.video_creation_ic_place_creation,
            workData.isDraft || workData.isVideoEdit,
            !workData.isVideoEdit,
            !workData.isVideoEdit && mIsSkipMemory
        )
        holder.tvTitle.text = workData.title
        // The stored time is scaled by 1000 before formatting, so 5 becomes 5000.
        holder.tvTime.text = DateTools.getNormalTime(workData.realCreateTime * 1000L)
        holder.tvDuration.visibility = View.VISIBLE
        // Uses whichever of the two duration fields is larger, so 12.4 and 0 give 12 after
        // rounding.
        val duration = max(workData.duration, workData.during).roundToInt()
        holder.tvDuration.text = duration.getTimeFormat()
        holder.vTypeBg.setVisible(4)
        holder.ivType.setVisible(4)
        holder.tvFrom.setVisible(4)
        // The operate icon shows only in normal mode and the check box only in selection mode, so
        // each bind must reset both.
        holder.ivOperate.setVisible(mMode == 1)
        holder.ivOperate.setOnClickListener {
            onChildViewClickListener.invoke(position, workData, R.id.ivOperate)
        }
        holder.cb.isChecked = !mCheckedMap[position].isNullOrEmpty()
        holder.cb.setVisible(mMode == 2)
    }

    /**
     * Skips keys at or beyond the current list size. Order follows `HashMap` iteration, not
     * position order, though each item stays paired with its own index.
     */
    fun getCheckedWorks(): Pair<List<WorkData>, List<Int>> {
        val list = arrayListOf<WorkData>()
        val indexList = arrayListOf<Int>()
        for (kv in mCheckedMap) {
            if (data.size > kv.key) {
                list.add(data[kv.key])
                indexList.add(kv.key)
            }
        }
        return Pair(list, indexList)
    }

    /**
     * Leaving selection mode clears all marks, while entering it keeps existing ones. Every row is
     * redrawn because every row's check box and icon visibility depends on the mode.
     */
    fun changeListMode(mode: Int = 1) {
        if (mMode == mode) return
        mMode = mode
        if (mMode == 1) {
            mCheckedMap.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Removes by value, not index, so every equal entry goes; the whole list is then refreshed.
     */
    fun removeAllIndexNotifyData(pList: List<Int>) {
        // Items are collected before any removal, so earlier removals cannot shift the indices
        // that later ones refer to.
        val list = arrayListOf<WorkData>()
        for (index in pList) {
            if (data.size > index) {
                list.add(data[index])
            }
        }
        if (list.isNotEmpty()) {
            data.removeAll(list)
            notifyDataSetChanged()
        }
    }

    inner class CreationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivVideo: ImageView = itemView.findViewById(R.id.ivVideo)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvDuration: TextView = itemView.findViewById(R.id.tvDuration)
        val vTypeBg: View = itemView.findViewById(R.id.vTypeBg)
        val ivType: ImageView = itemView.findViewById(R.id.ivFrom)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        val tvFrom: TextView = itemView.findViewById(R.id.tvFrom)
        val ivCollect: ImageView = itemView.findViewById(R.id.ivCollect)
        val ivOperate: ImageView = itemView.findViewById(R.id.ivOperate)
        val cb: CheckBox = itemView.findViewById(R.id.cb)
    }

}
