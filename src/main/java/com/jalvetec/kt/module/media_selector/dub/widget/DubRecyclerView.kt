/*
 * Shows AI speakers in a five-column grid backed by a paging adapter, and marks the selected one
 * using a DubActivityGlobalHook supplied by the host. On creation it measures one inflated item
 * and spreads the leftover screen width into equal gaps. Item clicks go to the hook, and then
 * every row is rebound so the mark follows the hook's answers. updateAllItem gives callers the
 * same full refresh.
 */
package com.jalvetec.kt.module.media_selector.dub.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.measureManually
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.widget.rcl.decoration.GridVerticalItemDecoration
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.kt.module.media_selector.R
import com.jalvetec.kt.module.media_selector.dub.abs.DubActivityGlobalHook
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.max

class DubRecyclerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    theme: Int = 0
) : RecyclerView(context, attributeSet, theme),
    DubRecyclerViewUpdateAble {
    val itemAdapter: PagingDataAdapter<AiSpeakerBean,out ViewHolder>
    /**
     * Without a hook, no row shows the selection mark and clicks are not reported. Holders created
     * before it is set keep the orange select background.
     */
    var dubActivityGlobalHook: DubActivityGlobalHook? = null
    init {
        layoutManager = GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        itemAdapter = MAdapter()
        adapter = itemAdapter
        // 手动测量一个 item 以计算网格间距
        val create1 = itemAdapter.onCreateViewHolder(this, 0).apply {
            this.itemView.measureManually()
        }
        val dataWidth = 5 * create1.itemView.measuredWidth
        // Five item widths are subtracted, and the rest is split into six gaps: two edges plus
        // four between columns. For example, a 1080 px screen with 180 px items gives (1080 - 900)
        // / 6 = 30 px. The result is clamped to 0 when the items are wider than the screen.
        val margin = max(0, (ScreenUtils.getScreenWidth(Utils.getApplication()) - dataWidth) / 6)
        addItemDecoration(
            GridVerticalItemDecoration(
                margin,
                margin,
                margin,
                10f.dpInt,
                10f.dpInt,
                10f.dpInt
            )
        )
    }

    class MHolder(view: View) : ViewHolder(view) {
        val tvName: TextView = itemView.findViewById(R.id.itemSearchDubTv)
        val ivHead: ImageView = itemView.findViewById(R.id.itemSearchDubIv)
        val offline: View = itemView.findViewById(R.id.itemSearchDubOffLine)
        val vip: View = itemView.findViewById(R.id.itemSearchDubVip)
        val selectStatus: View = itemView.findViewById(R.id.itemSearchDubSelectStatus)
        /**
         * The last bound speaker. The click handler reads it at click time, so a click before any
         * bind does nothing.
         */
        var bindData: AiSpeakerBean? = null
    }

    override fun updateAllItem() {
        JalvetecLogger.d("调用notifyDataSetChanged")
        itemAdapter.notifyDataSetChanged()
    }

    private inner class MAdapter : PagingDataAdapter<AiSpeakerBean, MHolder>(object : DiffUtil.ItemCallback<AiSpeakerBean>(){
        override fun areItemsTheSame(oldItem: AiSpeakerBean, newItem: AiSpeakerBean): Boolean {
            return oldItem.same(newItem)
        }

        override fun areContentsTheSame(oldItem: AiSpeakerBean, newItem: AiSpeakerBean): Boolean {
            return oldItem == newItem
        }
    }) {
        override fun onBindViewHolder(holder: MHolder, position: Int) {
            // getItem returns null for paging placeholders, and then the row keeps whatever it
            // showed before.
            getItem(position)?.let {
                holder.tvName.text = it.sourceName
                loadImage(holder.tvName.context, it.iconUrl, holder.ivHead)
                holder.vip.setVisible(it.isVIP())
                holder.offline.setVisible(it.isComingOffline())
                holder.bindData = it
                with(dubActivityGlobalHook?.currentSelectDub()) {
                    // The mark is visible when the hook's current selection has this id.
                    // Otherwise, if a hook is present, it is visible when the default-on-open id
                    // matches. For example, with no current selection and a default id of 3, row 3
                    // is marked.
                    if (dubActivityGlobalHook == null || this == null || this.id != it.id) {
                        if (dubActivityGlobalHook == null) {
                            holder.selectStatus.visibility = View.INVISIBLE
                        } else {
                            val defaultSelectDubIdOnOpen =
                                dubActivityGlobalHook!!.defaultSelectDubIdOnOpen()
                            val picked = it.id
                            if (defaultSelectDubIdOnOpen == null || defaultSelectDubIdOnOpen != picked) {
                                holder.selectStatus.visibility = View.INVISIBLE
                            } else {
                                holder.selectStatus.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        holder.selectStatus.visibility = View.VISIBLE
                    }
                }

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
            val holder = MHolder(
                parent.layoutInflater.inflate(
                    R.layout.item_srearch_dub,
                    parent,
                    false
                )
            )

            // The listener is attached once per holder and reads bindData at click time, so
            // recycled holders report their current item. Rebinding every row afterwards lets the
            // marks reflect whatever currentSelectDub returns after the hook call.
            holder.itemView.onClick {
                holder.bindData?.let {
                    dubActivityGlobalHook?.onClickAiSpeakListener(it)
                    itemAdapter.notifyDataSetChanged()
                }
            }
            // The background is chosen only when a holder is created, so a later change to
            // viewFrom affects only newly created holders.
            val from = dubActivityGlobalHook?.viewFrom
            if (from == "ai_broadcast") {
                holder.selectStatus.setBackgroundResource(R.drawable.shape_select_circle_colorful)
            } else {
                holder.selectStatus.setBackgroundResource(R.drawable.shape_select_circle_orange)
            }
            return holder
        }
    }
}
