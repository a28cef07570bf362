/*
 * Lists virtual background choices as a grid of thumbnails with VIP or limited-time-free badges.
 * Entries flagged `isAdd` act as upload slots and never take the selection. Selection is held in
 * each bean's `isSelected` flag and mirrored in `mSelectedIndex`. Clicks and `setCurrentIndex`
 * report the chosen bean to `OnItemClickListener` together with the category set through
 * `setCategoryId`.
 */
package com.jalvetec.video.module.creative.editor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.adapter.vh.VirtualBgViewHolder
import com.jalvetec.video.module.entity.setting.VirtualBgBean

open class VirtualBgAdapter(
    val context: Context,
    private val mItemClickListener: OnItemClickListener?
) :
    BaseVMAdapter<VirtualBgBean, VirtualBgViewHolder>(context) {

    private var isVip = false
    /**
     * -1 means nothing has been chosen yet. Clicks on non-upload items and `setCurrentIndex`
     * update it.
     */
    private var mSelectedIndex = -1
    /**
     * Sent unchanged with every selection callback so the listener knows which category the list
     * belongs to; it stays -1 until `setCategoryId` is called.
     */
    private var mCategoryId: Int = -1

    fun setCategoryId(categoryId: Int) {
        mCategoryId = categoryId
    }

    open fun getItemLayout(): Int {
        return R.layout.item_water_mark_bg
    }

    fun getCurrentIndex(): Int {
        return mSelectedIndex
    }

    /**
     * Indices outside 0..size-1 are ignored. This only records the index and notifies the
     * listener; it neither changes any `isSelected` flag nor redraws rows.
     */
    fun setCurrentIndex(index: Int) {
        if (index < 0 || index > data.size - 1) return
        mSelectedIndex = index
        mItemClickListener?.onItemSelected(data[index], index, mCategoryId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VirtualBgViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(getItemLayout(), parent, false)
        val holder = VirtualBgViewHolder(itemView)
        holder.itemView.setOnClickListener {
            val index = it.tag as Int
            val bean = data[index]
            // Clicking the already selected background does nothing and sends no callback.
            if (bean.isSelected) {
                return@setOnClickListener
            }
            // Upload entries reach the listener without moving the highlight, so the previously
            // selected background stays marked.
            if (!bean.isAdd) {
                // Only one item is selected at a time, so stop at the first one
                for ((selectedIndex, virtualBgBean) in data.withIndex()) {
                    if (virtualBgBean.isSelected) {
                        virtualBgBean.isSelected = false
                        notifyItemChanged(selectedIndex)
                        break
                    }
                }
                mSelectedIndex = index
                bean.isSelected = true
                notifyItemChanged(index)
            }
            mItemClickListener?.onItemSelected(bean, index, mCategoryId)
        }
        return holder
    }

    override fun onBindViewHolder(holder: VirtualBgViewHolder, position: Int) {
        holder.itemView.tag = position
        val bean = data[position]
        holder.tvVirtualBgTitle.text = if (bean.title.isNullOrEmpty()) "" else bean.title
        holder.tvVirtualBgTitle.setVisible(!bean.title.isNullOrEmpty())
        // The first two rows never show `ivDefaultView`; every later row shows it.
        if (position == 0 || position == 1) {
            holder.ivDefaultView.setVisible(false)
        } else {
            holder.ivDefaultView.setVisible(true)
        }
        // Paid items get the VIP badge when `isVip` is set or the manager reports the feature is
        // not free; otherwise they get the limited-time-free badge. Free items get neither.
        if (bean.payType > 0) {
            if (isVip || !IllustrateModelMgr.isFree()) {
                holder.ivVirtualBgVip.visibility = View.VISIBLE
                holder.ivVirtualBgLimitTimeFree.visibility = View.GONE
            } else {
                holder.ivVirtualBgVip.visibility = View.GONE
                holder.ivVirtualBgLimitTimeFree.visibility = View.VISIBLE
            }
        } else {
            holder.ivVirtualBgVip.visibility = View.GONE
            holder.ivVirtualBgLimitTimeFree.visibility = View.GONE
        }
        // An upload slot shows its upload prompt only while it has no url, always shows the
        // overlay with its own background, and hides the thumbnail view.
        if (bean.isAdd) {
            holder.ivUploadImg?.setVisible(bean.url.isNullOrEmpty())
            holder.tvUploadImg.setVisible(bean.url.isNullOrEmpty())
            holder.tvUploadImg.text = "上传"
            holder.vSelected.setBackgroundResource(R.drawable.bg_illustrate_item_selected_2)
            holder.vSelected.setVisible(true)
            holder.iv.visibility = View.INVISIBLE
        } else {
            // The background is only swapped for selected rows; unselected rows hide `vSelected`
            // below, so the stale background is not seen.
            if (bean.isSelected) {
                holder.vSelected.setBackgroundResource(R.drawable.bg_illustrate_item_selected_strok_2dp)
            }
            holder.iv.visibility = View.VISIBLE
            // A null url marks the option that removes the background, drawn as a centered cancel
            // icon.
            if (bean.url == null) {
                holder.ivUploadImg?.visibility = View.GONE
                holder.tvUploadImg.visibility = View.GONE
                holder.vSelected.setVisible(bean.isSelected)
                holder.iv.scaleType = ImageView.ScaleType.CENTER
                holder.iv.setImageResource(R.drawable.illustrate_module_cancel_virtual)
            } else {
                holder.ivUploadImg?.visibility = View.GONE
                holder.tvUploadImg.visibility = View.GONE
                holder.vSelected.setVisible(bean.isSelected)
                // The thumbnail is preferred over the full url, and `isLocal` is worked out from
                // whichever of the two is loaded.
                loadRoundImgCenterCrop(
                    context,
                    if (bean.thumbnailUrl.isNullOrEmpty()) bean.url else bean.thumbnailUrl,
                    holder.iv,
                    4f,
                    0,
                    0,
                    isLocal = if (bean.thumbnailUrl.isNullOrEmpty()) bean.url.isLocalPath() else bean.thumbnailUrl.isLocalPath()
                )
            }
        }
    }

    interface OnItemClickListener {
        fun onItemSelected(bean: VirtualBgBean, index: Int, categoryId: Int)
    }
}
