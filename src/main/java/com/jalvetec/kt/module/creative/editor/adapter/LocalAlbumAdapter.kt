/*
 * Shows local pictures or videos for picking, either as numbered multi-select up to maxSize or as
 * single-select that hands each tap to the listener. selectedList holds the pick order, and each
 * material's selectedIndex is its 1-based place there, renumbered after every removal. Binding and
 * getSelectedData read the mIsChoose flags. Taps and cancelSelected update both the list and the
 * flags, tell the listener, and redraw the whole list. cancelSelectedNoListener does the same
 * without telling the listener. selectAll sets only the flags and mSelectedNum, leaving
 * selectedList and the badges as they were.
 */
package com.jalvetec.kt.module.creative.editor.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.adapter.holder.LocalAlbumViewHolder
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.utils.loadCommonImg

class LocalAlbumAdapter(private val context: Context, private val mediaType: Int, private val maxSize: Int = 9,
                        private val listener: BaseCloudMaterialAdapter.OnMultiSelectListener) : BaseCloudMaterialAdapter<LocalAlbumViewHolder>(context) {

    /**
     * Chosen materials in the order they were picked; used for limit checks and badge numbers.
     */
    private val selectedList = mutableListOf<MediaMaterial>()
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalAlbumViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.kt_creative_item_local_video_picture, parent, false)
        val holder = LocalAlbumViewHolder(inflate)
        holder.itemView.setOnClickListener {
            // Row index from the tag set in onBindViewHolder.
            val position = it.tag as Int
            val bean = data[position]
            // With maxSize of 1 or less, a tap changes no flag and triggers no redraw; it only
            // reports the material through onSingleSelected.
            if (maxSize > 1) {
                if (!bean.mIsChoose) {
                    val size = selectedList.size
                    // Once the limit is reached, tapping an unchosen item only shows a toast with
                    // the limit and changes nothing.
                    if (size == maxSize) {
                        toastS("最多选择${maxSize}张")
                        return@setOnClickListener
                    }
                    bean.mIsChoose = true
                    // The new item's badge number follows the ones already picked; with two chosen
                    // it gets 3.
                    bean.selectedIndex = selectedList.size + 1
                    selectedList.add(bean)
                    listener.onSelected(mediaType, bean)
                    notifyDataSetChanged()
                } else {
                    bean.mIsChoose = false
                    bean.selectedIndex = 0
                    selectedList.remove(bean)
                    // Renumbers the rest so badges stay consecutive: with A=1, B=2, C=3, removing
                    // B leaves A=1 and C=2.
                    selectedList.forEachIndexed { index, materialBean ->
                        materialBean.selectedIndex = index + 1
                    }
                    listener.onCancel(mediaType, bean)
                    notifyDataSetChanged()
                }
            } else {
                listener.onSingleSelected(mediaType, bean)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: LocalAlbumViewHolder, position: Int) {
        val material = data[position]
        loadAlbumImageOrVideo(context, material, holder.ivCover, mediaType)
        holder.itemView.tag = position
        // 2/6 are picture types, 3/7 are video types
        when (mediaType) {
            2, 6 -> {
                holder.tvDuration.text = ""
                holder.ivGifTag.setVisible(material.url.isGif(false))
                // The mask shows only when mModeType is 2 and the item is chosen. ivMasking2 is
                // shown exactly when the mask is not.
                holder.vMasking.setVisible(mModeType == 2 && material.mIsChoose)
                holder.ivMasking2.setVisibleOrInvisible(!(holder.vMasking.visibility == View.VISIBLE))
                holder.ivSelect.setVisible(mModeType == 2)
                holder.ivSelect.isSelected = material.mIsChoose
            }
            3, 7 -> {
                // The duration is cut to an Int before formatting.
                holder.tvDuration.text = material.duration.toInt().getTimeFormat()
                holder.ivGifTag.visibility = View.INVISIBLE
                holder.vMasking.visibility = View.INVISIBLE
                holder.ivMasking2.visibility = View.VISIBLE
                holder.ivSelect.visibility = View.INVISIBLE
                holder.ivSelect.visibility = View.INVISIBLE
            }
        }
        // A numbered badge appears only in mModeType 2, with maxSize above 1, on a chosen item.
        // Every other case hides it.
        if (mModeType == 2) {
            if (maxSize > 1) {
                if (material.mIsChoose) {
                    // A chosen item with index 0, for example one set by selectAll, shows no
                    // badge.
                    if (material.selectedIndex > 0) {
                        holder.tvSelectIndex.visibility = View.VISIBLE
                        holder.tvSelectIndex.text = "${material.selectedIndex}"
                    } else {
                        holder.tvSelectIndex.visibility = View.INVISIBLE
                    }
                } else {
                    holder.tvSelectIndex.visibility = View.INVISIBLE
                }
            } else {
                holder.tvSelectIndex.visibility = View.INVISIBLE
            }
        } else {
            holder.tvSelectIndex.visibility = View.INVISIBLE
        }

    }

    fun cancelSelected(bean: MediaMaterial) {
        if (bean.mIsChoose) {
            bean.mIsChoose = false
            bean.selectedIndex = 0
            selectedList.remove(bean)
            selectedList.forEachIndexed { index, materialBean ->
                materialBean.selectedIndex = index + 1
            }
            listener.onCancel(mediaType, bean)
            notifyDataSetChanged()
        }
    }

    /**
     * Same removal and renumbering as cancelSelected, but onCancel is not called.
     */
    fun cancelSelectedNoListener(bean: MediaMaterial) {
        if (bean.mIsChoose) {
            bean.mIsChoose = false
            bean.selectedIndex = 0
            selectedList.remove(bean)
            selectedList.forEachIndexed { index, materialBean ->
                materialBean.selectedIndex = index + 1
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Copies needUpload onto the first item in data with the same url. No other field changes and
     * no redraw is requested.
     */
    fun changeNeedUploadStatue(bean: MediaMaterial) {
        for (item in data) {
            if (item.url == bean.url) {
                item.needUpload = bean.needUpload
                break
            }
        }
    }

    /**
     * Marks every item chosen and sets mSelectedNum to the item count. selectedIndex values stay
     * unchanged, so items picked this way show no badge.
     */
    override fun selectAll() {
        data.forEach { it.mIsChoose = true }
        mSelectedNum = data.size
        notifyDataSetChanged()
    }

    /**
     * Collects chosen items in list order, not in pick order.
     */
    override fun getSelectedData(): List<MediaMaterial> {
        val selectedData = mutableListOf<MediaMaterial>()
        data.forEach {
            if (it.mIsChoose) {
                selectedData.add(it)
            }
        }
        return selectedData
    }

    companion object {
        private const val MIN_SELECTED_NUM = 1
        /**
         * For media types other than 6 and 7, loads the thumbnail, or the url when the thumbnail
         * is null or empty. For 6 and 7 on Android 10 (Q) and later, loads the uri; earlier
         * versions use the same thumbnail-or-url choice.
         */
        fun loadAlbumImageOrVideo(context: Context, bean: MediaMaterial, imageView: ImageView, mediaType: Int) {
            if (mediaType != 6 && mediaType != 7) {
                val url = if (bean.thumbnailUrl.isNullOrEmpty()) bean.url else bean.thumbnailUrl
                loadCommonImg(context, url, imageView)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    loadCommonImg(context, bean.uri, imageView)
                } else {
                    val any = if (bean.thumbnailUrl.isNullOrEmpty()) bean.url else bean.thumbnailUrl
                    loadCommonImg(context, any, imageView)
                }
            }
        }
    }
}
