/*
 * Shows a list of cloud videos with title, creation date, duration and a rounded cover. The list
 * passed to the constructor becomes the adapter's data.
 */
package com.jalvetec.design.editor.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.common.bean.CloudVideo
import com.jalvetec.design.meta.R
import com.jalvetec.laihuapublic.ext.loadRoundImg
import com.jalvetec.laihuapublic.ext.localPathOrFullResourceUrl
import com.jalvetec.laihuapublic.utils.DateUtils
import com.jalvetec.laihuapublic.utils.TimeTool

class MetaVideoAdapter(filesBean: MutableList<CloudVideo>) : BaseQuickAdapter<CloudVideo, BaseViewHolder>(R.layout.d_item_meta_video, filesBean) {

    override fun convert (holder: BaseViewHolder, item: CloudVideo) {
        holder.setText(R.id.tv_title, item.title)
        // createTime is in seconds and is multiplied by 1000 to get the milliseconds the formatter
        // takes.
        holder.setText(R.id.tv_date, DateUtils.DATE_YEAR_MONTH_DAY.format(item.createTime.toLong() * 1000))
        // Uses the larger of the two fields: duration 0 with during 12 shows 12.
        val duration = item.run { if (duration <= during) during else duration }
        holder.setText(R.id.tv_time, TimeTool.formatTimeChinese(duration.toLong()))
        // platform 1 uses the screen capture as cover
        val url = if(item.platform == 1)  item.screen else item.thumbnailUrl
        // The cover goes through localPathOrFullResourceUrl and loads with a corner value of 8.
        holder.getView<ImageView>(R.id.iv_icon).loadRoundImg(url.localPathOrFullResourceUrl(), 8)
    }
}
