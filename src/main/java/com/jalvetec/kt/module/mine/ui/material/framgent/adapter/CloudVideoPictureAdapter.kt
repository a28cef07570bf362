/*
 * Shows cloud pictures and videos as a grid of covers, and turns taps and long presses into
 * preview launches or selection changes. The shared selection state lives in the base adapter: the
 * data list, mModeType, mSelectedNum and each item's mIsChoose flag. Item clicks read the row
 * index from itemView.tag, which onBindViewHolder sets, so a holder must be bound before it can
 * handle a click. Mode 1 opens previews on click and toggles selection on long press. Mode 2
 * toggles selection on click, and isSingle sends every click to onSingleSelected instead.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.jalvetec.business.http.bean.CloudMaterialBean
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.ui.material.MgrPreviewActivity
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.vh.CloudVideoPictureViewHolder
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import java.util.UUID

class CloudVideoPictureAdapter(private val context: Context, private val mediaType: Int,
                               private val isSingle: Boolean,
                               private val onLongClickListener: BaseCloudMaterialAdapter.OnLongClickListener,
                               private val onSelectListener: BaseCloudMaterialAdapter.OnSelectListener)
    : BaseCloudMaterialAdapter<CloudVideoPictureViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudVideoPictureViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.kt_mine_item_cloud_video_picture, parent, false)
        // The listeners are attached once per holder, so they cannot capture a position; they read
        // the tag each time instead.
        val holder = CloudVideoPictureViewHolder(view)
        holder.itemView.setOnClickListener { v: View ->
            val pos = v.tag as Int
            val material = data[pos]
            if (!isSingle) {
                if (mModeType == 1) {
                    // 视频预览
                    if (mediaType == 3) {
                        // If the material has no id, a random one is generated, so repeated taps
                        // on the same item send different ids.
                        UnclassedRouter.startComVideoActivity(6,
                                CloudMaterialBean(material.id ?: UUID.randomUUID().toString(),
                                        material.url,
                                        material.thumbnailUrl,
                                        material.title,
                                        material.duration
                                ),
                                "我的云素材")
                    } else {
                        // The preview gets the URL of every item plus the tapped index, so it can
                        // open at that item; this relies on list order matching adapter positions.
                        val pathList: MutableList<String?> = ArrayList()
                        for (d in data) {
                            pathList.add(d.url)
                        }
                        val intent = Intent(context, MgrPreviewActivity::class.java)
                        intent.putExtras(bundleOf(
                                "manager_preview_pos" to pos,
                                "KEY_DATA_LIST" to pathList))
                        // From a non-Activity context on API 28 and later, starting an activity
                        // without FLAG_ACTIVITY_NEW_TASK throws.
                        if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                    }
                    return@setOnClickListener
                } else {
                    // The flag and mSelectedNum change together, so the count stays equal to the
                    // number of chosen items. For example, with 3 chosen, unticking one reports 2.
                    material.mIsChoose = !material.mIsChoose
                    if (material.mIsChoose) mSelectedNum++ else mSelectedNum--
                    onSelectListener.onSelected(mSelectedNum)
                    notifyItemChanged(pos)
                }
            } else {
                //单选
                onSelectListener.onSingleSelected(material)
            }
        }
        holder.itemView.setOnLongClickListener { v: View ->
            val handled = mModeType == 1 && !isSingle
            if (handled) {
                // The long-press listener is told before the item's flag is toggled.
                onLongClickListener.onLongClick(v.tag as Int)
                val pos = v.tag as Int
                val material = data[pos]
                material.mIsChoose = !material.mIsChoose
                if (material.mIsChoose) mSelectedNum++ else mSelectedNum--
                onSelectListener.onSelected(mSelectedNum)
                notifyItemChanged(pos)
            }
            // A long press handled here consumes the event, so no normal click follows it;
            // otherwise the event is left unconsumed.
            handled
        }
        return holder
    }

    override fun onBindViewHolder(holder: CloudVideoPictureViewHolder, position: Int) {
        val material = data[position]
        // The cover falls back to the full url when thumbnailUrl is null or "", for example a
        // picture without a thumbnail shows its own image.
        val imgUrl = if (material.thumbnailUrl.isNullOrEmpty()) material.url else material.thumbnailUrl
        val isGif = mediaType == 6 || mediaType == 7
        loadRoundImgCenterCrop(context, imgUrl, holder.ivCover, 4f, skipMemoryCache = mIsSkipMemoryCache)
        holder.itemView.tag = position
        // For a mediaType outside 2, 3, 6 and 7, none of these views is reset, so they keep what
        // an earlier binding set.
        when (mediaType) {
            2, 6 -> {
                holder.tvDuration.text = ""
                holder.ivMasking.visibility = View.GONE
                holder.ivGifTag.setVisible(material.url.isGif())
            }
            3, 7 -> {
                // Rows of types 3 and 7 show a formatted length and the overlay icon; rows of
                // types 2 and 6 clear the text and show a GIF tag only when the url is a GIF.
                holder.tvDuration.text = material.during.toInt().getTimeFormat()
                holder.ivMasking.visibility = View.VISIBLE
                holder.ivGifTag.visibility = View.GONE
            }
        }
        // 显示处理
        holder.vMasking.setVisible(mModeType == 2 && material.mIsChoose)
        // The tick control appears only in mode 2, and its selected state mirrors mIsChoose.
        holder.ivSelect.setVisible(mModeType == 2)
        holder.ivSelect.isSelected = material.mIsChoose
    }

    override fun selectAll() {
        for (item in data) {
            item.mIsChoose = true
        }
        // The count is set straight to the list size rather than counted up, which is right
        // because every flag was just set.
        mSelectedNum = data.size
        onSelectListener.onSelected(mSelectedNum)
        notifyDataSetChanged()
    }

    /**
     * Returns a new list of chosen items in display order, so changing it leaves the adapter's
     * data alone.
     */
    override fun getSelectedData(): MutableList<MediaMaterial> {
        return data.filter {
            it.mIsChoose
        }.toMutableList()
    }
}
