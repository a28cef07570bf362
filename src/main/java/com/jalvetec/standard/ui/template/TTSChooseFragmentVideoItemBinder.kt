/*
 * Binds one video row of the choose list: it sets the title, a rounded duration badge and the
 * cover thumbnail, and wires the row click. A click on a video lasting at least 5 units of during
 * hands it to the fragment's useTemplate; shorter videos only show a toast. Every click is also
 * reported to Sensors analytics.
 */
package com.jalvetec.standard.ui.template

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.belrelia.simpleadapter.ViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class TTSChooseFragmentVideoItemBinder(private val fragment: TTSChooseFragment) :
    (ViewHolder<VideoData>, VideoData, Any?) -> Unit {

    override fun invoke(holder: ViewHolder<VideoData>, data: VideoData, payload: Any?) {
        // The click and the duration use the item found by adapter position in fragment.videos,
        // while the title and cover come from data.
        val item = fragment.videos[holder.adapterPosition]
        with(holder) {
            containerView.findViewById<TextView>(R.id.tv_name).text = data.title
            containerView.findViewById<TextView>(R.id.tv_video_duration).round(2f, Color.parseColor("#55000000"))
            containerView.findViewById<TextView>(R.id.tv_video_duration).text =
                fragment.toTimeStr(item.during)
            itemView.setOnClickListener {
                // For example, during 4 shows the toast and 5 proceeds.
                if (item.during >= 5) {
                    fragment.useTemplate(item)
                } else {
                    Toast.makeText(itemView.context, "仅支持给5秒以上的作品加字幕", Toast.LENGTH_SHORT)
                        .show()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            loadImage(fragment.context, data.thumbnailUrl, containerView.findViewById<ImageView>(R.id.iv_cover), R.drawable.ic_placeholder, R.drawable.ic_placeholder)
        }
    }
}
