/*
 * Shows recent video drafts as a horizontal list with a "more" entry, and forwards clicks to the
 * callbacks passed in. mAdapter is created at construction, init attaches it and the click
 * listeners, and setData replaces the rows. An item click is mapped back to its draft through the
 * position stored as the view's tag at bind time. Because of this, a listener set once when the
 * view is created still resolves the right draft after the view is recycled and rebound.
 */
package com.jalvetec.kt.module.video.home.holder

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.kt.module.video.home.databinding.KtHomeVideoItemDraftBinding
import com.jalvetec.kt.module.video.home.databinding.KtHomeVideoRecentDraftItemBinding
import com.jalvetec.laihuabase.utils.loadCommonImg

/**
 * 最近草稿
 */
class RecentDraftViewHolder(
    val context: Context,
    val binding: KtHomeVideoItemDraftBinding,
    val onMoreClick: () -> Unit,
    val onDraftClick: (VideoDraftEntity) -> Unit,
) {
    /**
     * Created with the holder, but rows only appear once init attaches it to the RecyclerView.
     */
    internal val mAdapter = getAdapter()

    fun init() {
        binding.rvRecentDraft.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.rvRecentDraft.adapter = mAdapter
        // The more icon and the more text both trigger the same callback.
        binding.ivRecentDraftMore.setOnClickListener {
            onMoreClick()
        }
        binding.tvRecentDraftMore.setOnClickListener {
            onMoreClick()
        }
    }

    /**
     * Shows or hides the whole recent-draft section, not single rows.
     */
    fun setVisible(visible: Boolean) {
        binding.root.setVisible(visible)
    }

    private fun getAdapter(): AcrobatBindAdapter<VideoDraftEntity> {
        return AcrobatBindAdapter<VideoDraftEntity> {
            items.add(
                AcrobatBindDSL<VideoDraftEntity, KtHomeVideoRecentDraftItemBinding>().apply {
                    // The cover rounding and the click listener are set once per created item
                    // view. The listener looks the draft up in the adapter's current data at click
                    // time.
                    onViewCreate { parent, itemBinding: KtHomeVideoRecentDraftItemBinding, holder ->
                        itemBinding.ivRecentDraftCover.round(8f, Color.parseColor("#f6f6f6"))
                        // 点击位置取自 showItem 中写入的 tag
                        itemBinding.root.onClick {
                            onDraftClick(mAdapter.getData()[it.tag as Int])
                        }
                    }
                    // Writes the bound position into the root view's tag, which the click listener
                    // set in onViewCreate reads.
                    showItem { d: VideoDraftEntity, i: Int, itemBinding: KtHomeVideoRecentDraftItemBinding ->
                        itemBinding.root.tag = i
                        loadCommonImg(context,
                            d.thumbnailUrl,
                            itemBinding.ivRecentDraftCover,
                            isLocal = d.thumbnailUrl.isLocalPath()
                        )
                        loadCommonImg(context,
                            d.thumbnailUrl,
                            itemBinding.ivRecentDraftCover,
                            placeResId = R.drawable.bg_placeholder,
                            errorResId = R.drawable.bg_placeholder,
                            isLocal = d.thumbnailUrl.isLocalPath()
                        )
                        // The stored date is multiplied by 1000 before formatting, so it is held
                        // in seconds. For example, 60 becomes 60000 milliseconds.
                        itemBinding.tvRecentDraftTime.text =
                            DateTools.getNormalTime(d.date.times(1000))
                        itemBinding.tvRecentDraftTitle.text = d.title
                    }
                }.build().apply {
                    bindingClass = KtHomeVideoRecentDraftItemBinding::class.java
                }
            )
        }
    }

    /**
     * Replaces the adapter's rows and then forces a full rebind of every item.
     */
    fun setData(data: ArrayList<VideoDraftEntity>) {
        mAdapter.setData(data)
        mAdapter.notifyDataSetChanged()
    }
}
