/*
 * Shows cloud pictures or videos in a grid and supports two ways of choosing them, fixed by
 * isSingle. In single mode, a tap hands the item to onSingleSelected after a duration check.
 * Otherwise, a long press in normal mode reports the press and toggles the item's mIsChoose flag,
 * keeping the inherited count in step. Rows find their item through the position stored in
 * itemView.tag during binding.
 */
package com.jalvetec.video.module.creative.editor.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.adapter.vh.CloudVideoPictureViewHolder

class CloudVideoPictureAdapter(
    private val context: Context,
    private val mediaType: Int,
    private val isSingle: Boolean,
    private val onLongClickListener: OnLongClickListener,
    private val onSelectListener: OnSelectListener
) :
    BaseCloudMaterialAdapter<CloudVideoPictureViewHolder>(context) {

    private val mFileSizeLimit = 100 * 1024 * 1024//文件大小限制
    private val mTimeLimit = 180

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudVideoPictureViewHolder {
        val inflate = LayoutInflater.from(context).inflate(
            R.layout.item_cloud_video_picture,
            parent, false
        )
        val cloudVideoPictureViewHolder = CloudVideoPictureViewHolder(inflate)
        cloudVideoPictureViewHolder.itemView.setOnClickListener {
            // The tag is set in onBindViewHolder, so listeners created once per holder read the
            // currently bound position.
            val any = it.tag as Int
            val materialBean = data[any]
            if(isSingle && fileLimitCheck(materialBean)){//判断是否符合要求
                    onSelectListener.onSingleSelected(materialBean)
            }
        }
        cloudVideoPictureViewHolder.itemView.setOnLongClickListener{
            if(mModeType == NORMAL_MODE && !isSingle) {
                onLongClickListener.onLongClick(it.tag as Int)

                //长按数据也算一次选中事件
                val position = it.tag as Int
                val item = data[position]
                item.mIsChoose = !item.mIsChoose
                if(item.mIsChoose) {
                    mSelectedNum += 1
                } else {
                    mSelectedNum -= 1
                }
                onSelectListener.onSelected(mSelectedNum)

                notifyItemChanged(position)
            }
            // Returning false leaves the long press unconsumed, so a click can still follow. The
            // click branch acts only when isSingle is true, which this branch excludes.
            false
        }
        return cloudVideoPictureViewHolder
    }

    private fun fileLimitCheck(bean: MediaMaterial): Boolean {
        // Items longer than mTimeLimit are rejected with a toast: a during of 181 fails and 180
        // passes.
        if(bean.during > mTimeLimit){//时长不符合
            ToastUtils.show(R.string.illustrate_module_time_limit)
            return false
        }
        return true
    }

    override fun onBindViewHolder(holder: CloudVideoPictureViewHolder, position: Int) {
        val item = data[position]
        // An empty or null thumbnailUrl falls back to the item's url.
        loadRoundImgCenterCrop(context, if(item.thumbnailUrl.isNullOrEmpty()) {
            item.url
        } else item.thumbnailUrl,
            holder.ivCover,
            4f,
            skipMemoryCache = mIsSkipMemoryCache)
        holder.itemView.tag = position
        // The overlay is translucent black with rounded corners (radius 4f), shown only on chosen
        // items in selector mode.
        holder.vMasking.round(4f, Color.parseColor("#90000000"))

        // mediaType 3 and 7 get a duration label and the masking icon; during is truncated first,
        // so 65.7 is formatted as 65. mediaType 2 and 6 get no duration and show a GIF tag when
        // the url is a GIF.
        when(mediaType) {
            3, 7 -> {
                holder.tvDuration.text = item.during.toInt().getTimeFormat()
                holder.ivMasking.isVisible = true
                holder.ivGifTag.isVisible = false
            }
            2, 6 ->{
                holder.tvDuration.text = ""
                holder.ivMasking.isVisible = false
                holder.ivGifTag.setVisible(item.url.isGif(false))
            }
        }

        //如果是多选是第二种模式需要展示
        holder.vMasking.setVisible(mModeType == SELECTOR_MODE && item?.mIsChoose ?:false)
        holder.ivSelect.setVisible(mModeType == SELECTOR_MODE)
        holder.ivSelect.isSelected = item?.mIsChoose ?: false
    }

    /**
     * Works as a toggle. With 5 items and 2 chosen, it marks all 5 and sets the count to 5; called
     * again, it clears them and sets the count to 0. An empty list counts as already fully
     * selected and leaves the count at 0.
     */
    override fun selectAll() {
        val dataSize = data.size
        val isAlreadySelectAll = dataSize == mSelectedNum
        data.forEach {
            it.mIsChoose = !isAlreadySelectAll
        }
        mSelectedNum = if(isAlreadySelectAll) 0 else dataSize
        onSelectListener.onSelected(mSelectedNum)
        notifyDataSetChanged()
    }

    /**
     * Returns a new list of the chosen items in adapter order, so changing it leaves the adapter's
     * data alone.
     */
    override fun getSelectedData() : List<MediaMaterial?>{
        return data.run {
            with(ArrayList<MediaMaterial?>()) {
                this@run.forEach {
                    if(it?.mIsChoose == true) {
                        add(it)
                    }
                }
                this
            }
        }
    }
}
