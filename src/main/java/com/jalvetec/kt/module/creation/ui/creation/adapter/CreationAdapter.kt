/*
 * Binds a list of WorkData items into RecyclerView rows, showing thumbnail, title, time, duration,
 * source, review badge, export state and an operation button. The adapter has two modes held in
 * mMode: in mode 1 a row tap goes to onItemClickListener; in mode 2 it toggles the row's entry in
 * mCheckedMap, rebinds only the checkbox through a payload and reports through onDeletedEnable
 * whether anything is checked. Callers switch modes with changeListMode, read the selection with
 * getCheckedWorks and pass the returned positions to removeAllIndexNotifyData to drop those rows.
 * Several display choices depend on workTab.tabType compared with fixed values.
 */
package com.jalvetec.kt.module.creation.ui.creation.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creation.R.id as ViewIds
import com.jalvetec.kt.module.creation.ui.base.WorkTab
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.entity.http.user.WorkData.ExamineStatus
import com.jalvetec.laihuabase.utils.loadCommonImg

import kotlin.math.max
import kotlin.math.roundToInt

class CreationAdapter(
    val context: Context,
    val data: ArrayList<WorkData>,
    val workTab: WorkTab,
    private val onDeletedEnable: (Boolean) -> Unit,
    private val onItemClickListener: (Int, WorkData) -> Unit,
    private val onOperationClickListener: (Int, WorkData, Int) -> Unit,
    private val onClickExportFailInfo: (WorkData) -> Unit
) :
    RecyclerView.Adapter<CreationAdapter.CreationViewHolder>() {

    /**
     * When true, thumbnails of items that are not video-edit items bypass the image loader's
     * memory cache on the next bind.
     */
    private var mIsSkipMemory = false

    fun setSkipCacheMemoryCache(skip: Boolean) {
        mIsSkipMemory = skip
    }

    inner class CreationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivVideo = itemView.findViewById<ImageView>(ViewIds.ivVideo)
        val tvTitle = itemView.findViewById<TextView>(ViewIds.tvTitle)
        val tvDuration = itemView.findViewById<TextView>(R.id.tvDuration)
        val vTypeBg = itemView.findViewById<View>(R.id.vTypeBg)
        val ivForm = itemView.findViewById<ImageView>(R.id.ivFrom)
        val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
        val tvFrom = itemView.findViewById<TextView>(R.id.tvFrom)
        val ivOperate = itemView.findViewById<ImageView>(R.id.ivOperate)
        val cb = itemView.findViewById<CheckBox>(R.id.cb)
        val ivExamine = itemView.findViewById<ImageView>(R.id.ivExamine)
        val clLoading = itemView.findViewById<View>(R.id.clLoading)
        val clExportIng = itemView.findViewById<View>(R.id.pgLoading)
        val clExportFailIv = itemView.findViewById<View>(R.id.pgFailIc)
        val clExportFailText = itemView.findViewById<View>(R.id.tvLoadingText)
        val clExportFailText2 = itemView.findViewById<View>(R.id.tvExportFailTv)
        val clExportFailTextIv2 = itemView.findViewById<View>(R.id.tvExportFailIv)

        /**
         * Shows the failure icon and texts and hides the source icon and text, or the reverse; the
         * source views' visibility is therefore overwritten whenever this runs.
         */
        fun showExportFail(show: Boolean) {
            clExportFailIv.visibility = if (show) View.VISIBLE else View.GONE
            clExportFailText.visibility = if (show) View.VISIBLE else View.GONE
            clExportFailText2.visibility = if (show) View.VISIBLE else View.GONE
            clExportFailTextIv2.visibility = if (show) View.VISIBLE else View.GONE
            ivForm.visibility = if (!show) View.VISIBLE else View.GONE
            tvFrom.visibility = if (show) View.GONE else View.VISIBLE
        }

        fun showExporting(show: Boolean) {
            clExportIng.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                // The rotation pivots on the view's centre; a new animation is built on every
                // call, so showing again restarts the spin from 0 degrees.
                val animation = RotateAnimation(
                    0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                // 设置动画时长，例如1000毫秒表示1秒
                animation.duration = 1000
                // 设置动画重复模式为无限次
                animation.repeatCount = Int.MAX_VALUE
                // 设置插值器，使动画更加平滑
                animation.interpolator = AccelerateDecelerateInterpolator()
                // 将动画设置到View上并启动动画
                clExportIng.startAnimation(animation)
            } else {
                // Holders are recycled, so a row that no longer exports must stop the spin
                // inherited from its previous item.
                clExportIng.clearAnimation()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreationViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.kt_base_item_base_list, parent, false)
        val holder = CreationViewHolder(view)
        // Styling that never changes per item is applied once per holder here rather than on every
        // bind.
        holder.tvDuration.round(4f, Color.parseColor("#66000000"))
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    companion object {
        private const val PAYLOAD_CHECK_ONLY = "payload_check_only"
    }

    /**
     * A PAYLOAD_CHECK_ONLY update refreshes only the checkbox state and visibility and returns
     * early, leaving the thumbnail and other views untouched; any other payload list falls through
     * to the full bind.
     */
    override fun onBindViewHolder(holder: CreationViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.contains(PAYLOAD_CHECK_ONLY)) {
            holder.cb.isChecked = !mCheckedMap[position].isNullOrEmpty()
            holder.cb.setVisible(mMode == 2)
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: CreationViewHolder, position: Int) {
        // The click listeners below capture this item and the position as they were at bind time.
        val data = this.data[position]
        //点击条目：普通模式打开，选择模式切换勾选
        holder.itemView.setOnClickListener {
            if (mMode == 1) {
                onItemClickListener.invoke(position, data)
            } else {
                if (!holder.cb.isChecked) {
                    // The stored value is the position as text; a row counts as checked when its
                    // value is non-null and non-empty, which the payload bind and showOperation
                    // both test.
                    mCheckedMap[position] = position.toString()
                } else {
                    mCheckedMap.remove(position)
                }
                notifyItemChanged(position, PAYLOAD_CHECK_ONLY)
                // Fires after every toggle with true while at least one row is checked, e.g.
                // checking rows 0 and 3 then unchecking 3 reports true, true, true.
                onDeletedEnable.invoke(mCheckedMap.size > 0)
            }
        }
        holder.clExportFailTextIv2.setOnClickListener {
            onClickExportFailInfo.invoke(data)
        }
        holder.clExportFailText2.setOnClickListener {
            onClickExportFailInfo.invoke(data)
        }
        // Order matters: showTransform runs after showBaseInfo and, through showExportFail,
        // replaces the source icon and text visibility that showBaseInfo set.
        showBaseInfo(data, holder)
        showMarkFlag(data, holder)
        showTransform(data, holder)
        showOperation(data, holder, position)

    }

    //显示是否来源于云端
    private fun isShowWorkFrom(): Boolean {
        return workTab.tabType != 6 && workTab.tabType != 777777777
    }

    //显示时长
    private fun isShowDuration(): Boolean {
        return workTab.tabType != 6
                && workTab.tabType != 777777777
                && workTab.tabType != 888888888
    }

    /**
     * Drafts and video-edit items always skip the image cache; the memory-cache skip applies only
     * to other items and only while mIsSkipMemory is set.
     */
    private fun showBaseInfo(bean: WorkData, holder: CreationViewHolder) {
        //加载缩略图
        loadCommonImg(
            context,
            bean.realThumbnail,
            holder.ivVideo,
            R.drawable.bg_placeholder_doratoon,
            R.drawable.bg_placeholder_doratoon,
            skipCache = bean.isDraft || bean.isVideoEdit,
            skipMemoryCache = !bean.isVideoEdit && mIsSkipMemory,
        )
        holder.tvTitle.text = bean.title
        // The stored creation time is multiplied by 1000 before being handed to
        // DateTools.getNormalTime.
        holder.tvTime.text = DateTools.getNormalTime(bean.realCreateTime * 1000)
        //时长
        holder.tvDuration.visibility = if (isShowDuration()) View.VISIBLE else View.GONE
        // The larger of the two duration fields is shown, rounded to whole units; e.g. duration
        // 12.6 and during 3.0 give 12.6, shown from 13.
        val max = max(bean.duration, bean.during)
        holder.tvDuration.text = max.roundToInt().getTimeFormat()
        holder.vTypeBg.setVisible(View.INVISIBLE)
        //来源
        holder.tvFrom.text = if (bean.isVideoEdit) "本地作品" else "云端作品"
        holder.ivForm.visibility = if (isShowWorkFrom()) View.VISIBLE else View.GONE
        holder.tvFrom.visibility = if (!isShowWorkFrom()) View.GONE else View.VISIBLE
        //设置来源图案
        holder.ivForm.isSelected = !bean.isVideoEdit
        holder.tvFrom.isSelected = !bean.isVideoEdit
    }

    //显示badge
    private fun showMarkFlag(bean: WorkData, holder: CreationViewHolder) {
        // Only EXAMINE_ING and UN_PASS produce a badge; every other status leaves imageRes null
        // and hides ivExamine.
        with(bean.examineStatus()) {
            val imageRes = if (this == ExamineStatus.EXAMINE_ING) {
                R.drawable.ic_examine_status_ing
            } else if (this == ExamineStatus.UN_PASS) {
                R.drawable.ic_examine_status_unpass
            } else {
                null
            }
            holder.ivExamine.visibility = if (imageRes != null) View.VISIBLE else View.GONE
            imageRes?.let {
                holder.ivExamine.setImageResource(it)
            }
        }
    }

    //最后才显示这个
    private fun showOperation(bean: WorkData, holder: CreationViewHolder, position: Int) {
        // In mode 1 the operation button appears for ABSENT or PASS items; on tab types 888888888
        // and 777777777 it additionally requires a failed transform. Mode 2 always hides it so
        // only the checkbox shows.
        if (mMode == 1) {
            with(bean.examineStatus()) {
                when (this) {
                    ExamineStatus.ABSENT, ExamineStatus.PASS -> {
                        if (workTab.tabType == 888888888 || workTab.tabType == 777777777) {
                            if (bean.transformStatus == WorkData.TransformStatus.FAIL) {
                                holder.ivOperate.setVisible(true)
                            } else {
                                holder.ivOperate.setVisible(false)
                            }
                        } else {
                            holder.ivOperate.setVisible(true)
                        }
                    }
                    else -> holder.ivOperate.setVisible(false)
                }
            }

        } else {
            holder.ivOperate.setVisible(false)
        }

        holder.ivOperate.setOnClickListener {
            onOperationClickListener.invoke(position, bean, R.id.ivOperate)
        }

        holder.cb.isChecked = !mCheckedMap[position].isNullOrEmpty()
        holder.cb.setVisible(mMode == 2)

        // Those same two tab types use the delete icon; all other tabs use the general operation
        // icon.
        val imageRes =
            if (workTab.tabType == 888888888 || workTab.tabType == 777777777) {
                R.drawable.kt_base_ic_draft_delete
            } else {
                R.drawable.kt_base_ic_draft_operation
            }

        holder.ivOperate.setImageResource(imageRes)
    }


    /**
     * Only tab types 888888888 and 777777777 show the loading area; a failed transform shows the
     * failure views, an ongoing one the spinner, and anything else neither.
     */
    private fun showTransform(bean: WorkData, holder: CreationViewHolder) {
        if (workTab.tabType == 888888888
            || workTab.tabType == 777777777
        ) {
            holder.clLoading.visibility = View.VISIBLE
            when (bean.transformStatus) {
                WorkData.TransformStatus.FAIL -> {
                    holder.showExporting(false)
                    holder.showExportFail(true)
                }

                WorkData.TransformStatus.ING -> {
                    holder.showExporting(true)
                    holder.showExportFail(false)
                }

                else -> {
                    holder.showExporting(false)
                    holder.showExportFail(false)
                }
            }
        } else {
            holder.showExporting(false)
            holder.showExportFail(false)
            holder.clLoading.visibility = View.GONE
        }

    }

    /**
     * Keys are adapter positions, not item identities, so entries refer to whatever item sits at
     * that position.
     */
    private val mCheckedMap = HashMap<Int, String>()

    /**
     * Returns the checked items and their positions as parallel lists in HashMap iteration order,
     * skipping keys at or beyond the current list size; e.g. keys 1 and 5 over a list of 3 items
     * return only item 1 and position 1.
     */
    fun getCheckedWorks(): Pair<List<WorkData>, List<Int>> {
        val needSaveList = ArrayList<WorkData>()
        val needSavePos = ArrayList<Int>()
        mCheckedMap.forEach {
            if (data.size > it.key) {
                val work = data[it.key]
                needSaveList.add(work)
                needSavePos.add(it.key)
            }
        }
        return Pair(needSaveList, needSavePos)
    }

    /**
     * 1 is the normal browsing mode; 2 is the selection mode with visible checkboxes.
     */
    private var mMode: Int = 1

    /**
     * Setting the current mode again is a no-op; leaving for mode 1 clears all checks, while
     * entering another mode keeps existing checks, then every row is rebound.
     */
    fun changeListMode(mode: Int = 1) {
        if (mMode == mode) {
            return
        }
        mMode = mode
        if (mMode == 1) {
            mCheckedMap.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Items are first collected by index and then removed as objects, so earlier removals cannot
     * shift the indices of later ones; out-of-range indices are ignored, and nothing is notified
     * when no index matched.
     */
    fun removeAllIndexNotifyData(pList: List<Int>) {
        val toRemoveData = ArrayList<WorkData>()
        pList.forEach {
            if (data.size > it) {
                toRemoveData.add(data[it])
            }
        }
        if (toRemoveData.isNotEmpty()) {
            data.removeAll(toRemoveData)
            notifyDataSetChanged()
        }
    }

}
