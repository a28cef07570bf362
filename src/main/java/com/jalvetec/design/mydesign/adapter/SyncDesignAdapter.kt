/*
 * Lays out the sync list of user drafts as cards with a fixed column width and a height taken from
 * each draft's aspect ratio, and shows upload controls on each card. Each bean's isUploading and
 * isPause flags decide which controls are visible. The notify methods set those flags and redraw
 * one card or the whole list. Cancel and continue taps go to callbacks the host registers, and
 * removeById drops a draft by its id.
 */
package com.jalvetec.design.mydesign.adapter

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.mydesign.R
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.loadImgNoScale
import com.jalvetec.laihuapublic.ext.toTimeYYMMDDHHMM

//同步作品
class SyncDesignAdapter(val activity: FragmentActivity) : BaseQuickAdapter<UserDraftBean, BaseViewHolder>(R.layout.d_item_my_design_sync) {

    /**
     * Optional callbacks; taps do nothing while they are null.
     */
    private var mOnContinueUploadClick: ((UserDraftBean) -> Unit)? = null
    private var mOnCancelSyncClick: ((UserDraftBean) -> Unit)? = null

    /**
     * Two columns with three 15dp gaps. For example, a 1080px screen at 3x density gives (1080 -
     * 135) / 2 = 472px. The value is computed on first use and then kept.
     */
    private val mItemWidth by lazy {
        val widthSpace = getScreenWidth() - getDp2PxInt(15) * 3
        widthSpace / 2
    }
    private val mMaxItemHeight by lazy { getDp2PxInt(265) }
    private val mMinItemHeight by lazy { getDp2PxInt(80) }

    override fun convert(holder: BaseViewHolder, item: UserDraftBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_time, item.updateTime?.toTimeYYMMDDHHMM())
        val iv_cover = holder.getView<ImageView>(R.id.iv_cover)
        iv_cover.layoutParams.width = mItemWidth
        iv_cover.layoutParams.height = calculateItemHeight(item)
        iv_cover.loadImgNoScale(item.coverUrl)
        // Uploading takes precedence over paused. With neither flag set, all upload controls are
        // hidden.
        if (item.isUploading) {
            holder.setVisible(R.id.iv_pause, false)
            holder.setVisible(R.id.tv_upload_hint, true)
            holder.setVisible(R.id.progress_bar, true)
            holder.setVisible(R.id.tv_cancel_sync, true)
        } else if (item.isPause) {
            holder.setVisible(R.id.iv_pause, true)
            holder.setVisible(R.id.tv_upload_hint, false)
            holder.setVisible(R.id.progress_bar, false)
            holder.setVisible(R.id.tv_cancel_sync, true)
        }else{
            holder.setVisible(R.id.iv_pause, false)
            holder.setVisible(R.id.tv_upload_hint, false)
            holder.setVisible(R.id.progress_bar, false)
            holder.setVisible(R.id.tv_cancel_sync, false)
        }
        // Listeners are bound again on every convert, so a recycled view calls back with the item
        // it currently shows.
        holder.getView<View>(R.id.tv_cancel_sync).setOnClickListener {
            mOnCancelSyncClick?.invoke(item)
        }
        holder.getView<View>(R.id.iv_pause).setOnClickListener {
            mOnContinueUploadClick?.invoke(item)
        }
    }

    /**
     * 计算item的高度
     */
    private fun calculateItemHeight(item: UserDraftBean): Int {
        // The height keeps the draft's aspect ratio, width / (w / h), then is clamped to 80–265dp.
        // For example, width 472 for a 1000x2000 draft gives 944, which is cut to 795 at 3x
        // density. A zero draft height makes the ratio infinite, so the result is the minimum.
        val proportion = 1.0f * item.width / item.height
        val itemHeight = mItemWidth / proportion
        return when {
            itemHeight > mMaxItemHeight -> {
                mMaxItemHeight
            }
            itemHeight < mMinItemHeight -> {
                mMinItemHeight
            }
            else -> {
                itemHeight.toInt()
            }
        }
    }

    fun setOnContinueUploadClick(onClick: ((UserDraftBean) -> Unit)?) {
        mOnContinueUploadClick = onClick
    }

    fun setOnCancelSyncClick(onClick: ((UserDraftBean) -> Unit)?) {
        mOnCancelSyncClick = onClick
    }

    /**
     * Marks one draft as uploading and redraws only its row, found by equality in data.
     */
    fun notifyUploadItem(item: UserDraftBean) {
        item.isUploading = true
        item.isPause = false
        notifyItemChanged(data.indexOf(item))
    }

    fun notifyUploadAll() {
        data.forEach {
            it.isUploading = true
            it.isPause = false
        }
        notifyDataSetChanged()
    }

    fun notifyPauseItem(item: UserDraftBean) {
        item.isUploading = false
        item.isPause = true
        notifyItemChanged(data.indexOf(item))
    }

    fun notifyPauseAll() {
        data.forEach {
            it.isPause = true
            it.isUploading = false
        }
        notifyDataSetChanged()
    }

    /**
     * An unknown id changes nothing and triggers no redraw.
     */
    fun removeById(uuid: String) {
        getItem(uuid)?.let {
            data.remove(it)
            notifyDataSetChanged()
        }
    }

    /**
     * Linear scan that returns the first draft whose id matches.
     */
    private fun getItem(uuid: String): UserDraftBean? {
        data.forEach {
            if (it.id == uuid) {
                return it
            }
        }
        return null
    }
}
