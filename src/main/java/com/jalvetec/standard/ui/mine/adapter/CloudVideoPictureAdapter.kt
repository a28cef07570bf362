/*
 * Lists cloud videos or pictures as rounded, center-cropped covers, with behaviour chosen by
 * mediaType and isSingle. When isSingle is true, a tap only hands the bean to onSingleSelected and
 * long presses are left unconsumed. Otherwise, in normal mode a tap opens either the video player
 * or MgrPreviewActivity, and a long press toggles the row. In selector mode a tap toggles
 * mIsChoose and updates mSelectedNum. Positions reach the listeners through the itemView tag set
 * in onBindViewHolder.
 */
package com.jalvetec.standard.ui.mine.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.jalvetec.laihuabase.model.CloudMaterialBean
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.laihuabase.utils.isGif
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.laihuabase.utils.setVisible
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.mine.vh.CloudVideoPictureViewHolder
import com.jalvetec.standard.ui.share.manager.MgrPreviewActivity
import com.jalvetec.standard.utils.startCommonVideoPlayActivity

class CloudVideoPictureAdapter(
    private val context: Context,
    private val mediaType: Int,
    private val isSingle: Boolean,// 是否单选
    private val onLongClickListener: OnLongClickListener,
    private val onSelectListener: OnSelectListener
) : BaseCloudMaterialAdapter<CloudVideoPictureViewHolder>(context) {
    /**
     * Marks every row and sets the count to data.size; for example, 8 rows report 8.
     */
    override fun selectAll() {
        // 全选
        data.forEach { it.mIsChoose = true }
        mSelectedNum = data.size
        onSelectListener.onSelected(mSelectedNum)
        notifyDataSetChanged()
    }

    /**
     * Collects chosen rows in data order into a new list, which is empty when nothing is chosen.
     */
    override fun getSelectedData(): List<MediaMaterial> {
        return mutableListOf<MediaMaterial>().apply {
            data.forEach {
                if (it.mIsChoose) {
                    add(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudVideoPictureViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cloud_video_picture, parent, false)
        val holder = CloudVideoPictureViewHolder(view)
        holder.itemView.setOnClickListener {
            // The tag is read before the isSingle check because every branch needs the bean at
            // this position.
            val pos = it.tag as Int
            val bean = data[pos]
            if (!isSingle) {
                if (mModeType == NORMAL_MODE) {
                    // For mediaType 3 only the tapped row is passed to the player, wrapped in a
                    // CloudMaterialBean built from its fields.
                    if (mediaType == 3) {
                        context.startCommonVideoPlayActivity(
                            5,
                            CloudMaterialBean(
                                bean.id,
                                bean.url,
                                bean.thumbnailUrl,
                                bean.title,
                                bean.duration
                            ), "我的云素材"
                        )
                    } else {
                        // The preview gets the url of every row and the tapped index. Tapping the
                        // third row passes pos 2, so the preview opens on the third url of the
                        // full list.
                        val list = arrayListOf<String>().apply {
                            data.forEach { add(it.url) }
                        }
                        val intent = Intent(context, MgrPreviewActivity::class.java)
                        intent.putExtras(
                            bundleOf(
                                "manager_preview_pos" to pos,
                                "KEY_DATA_LIST" to list
                            )
                        )
                        context.startActivity(intent)
                    }
                } else {
                    // 标记选中的数据
                    bean.mIsChoose = !bean.mIsChoose
                    if (bean.mIsChoose) {
                        mSelectedNum++
                    } else {
                        mSelectedNum--
                    }
                    onSelectListener.onSelected(mSelectedNum)
                    notifyItemChanged(pos)
                }
            } else {
                // Single mode leaves mIsChoose and mSelectedNum untouched and only reports the
                // tapped bean.
                onSelectListener.onSingleSelected(bean)
            }

        }

        holder.itemView.setOnLongClickListener {
            // In single mode or selector mode the press falls through to the false return below.
            if (mModeType == NORMAL_MODE && !isSingle) {
                // The listener is called before the toggle, so it sees the row as it was before
                // this press.
                onLongClickListener.onLongClick(it.tag as Int)

                val pos = it.tag as Int
                val bean = data[pos]
                // 标记选中的数据
                bean.mIsChoose = !bean.mIsChoose
                if (bean.mIsChoose) {
                    mSelectedNum++
                } else {
                    mSelectedNum--
                }
                onSelectListener.onSelected(mSelectedNum)
                notifyItemChanged(pos)
                return@setOnLongClickListener true
            }
            // Otherwise returning false leaves the long press unconsumed, so a click may also follow on
            // release.
            return@setOnLongClickListener false
        }
        return holder
    }

    override fun onBindViewHolder(holder: CloudVideoPictureViewHolder, position: Int) {
        val data = data[position]

        // Falls back to the media url when there is no thumbnail, covering both null and empty.
        val url = if (data.thumbnailUrl.isNullOrEmpty()) {
            data.url
        } else {
            data.thumbnailUrl
        }

        // The image is loaded as a GIF only for mediaType 6 or 7.
        context.loadRoundImgCenterCrop(
            url,
            holder.ivCover,
            4f,
            isGif = mediaType == 6 || mediaType == 7
        )


        holder.itemView.tag = position
        // Any other mediaType sets none of these three views, so they keep whatever a previous
        // bind left on a recycled holder.
        when (mediaType) {
            3, 7 -> {// 视频
                holder.tvDuration.text = getTimeFormat(data.during.toInt())
                holder.ivMasking.visibility = View.VISIBLE
                holder.ivGifTag.visibility = View.GONE
            }
            2, 6 -> {// 图片
                holder.tvDuration.text = ""
                holder.ivMasking.visibility = View.GONE
                // The GIF badge is decided from the url itself, not from the thumbnail that was
                // loaded.
                holder.ivGifTag.setVisible(isGif(data.url))
            }
        }
        // 选中模式
        holder.vMasking.setVisible(mModeType == SELECTOR_MODE && data.mIsChoose)
        holder.ivSelect.setVisible(mModeType == SELECTOR_MODE)
        holder.ivSelect.isSelected = data.mIsChoose

    }
}
