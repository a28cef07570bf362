/*
 * Holds a draft row's views, each looked up once when the holder is built. Every id must exist in
 * the inflated layout, or the non-null property assignment fails during construction.
 */
package com.jalvetec.video.module.creation.adapter.vh

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.base.BaseViewHolder

class IllustrateDraftViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val vBg: View = itemView.findViewById(R.id.vBg)
    val ivVideo: ImageView = itemView.findViewById(R.id.ivVideo)
    val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    val tvDuration: TextView = itemView.findViewById(R.id.tvDuration)
    val vTypeBg: View = itemView.findViewById(R.id.vTypeBg)
    val ivType: ImageView = itemView.findViewById(R.id.ivFrom)
    val tvTime: TextView = itemView.findViewById(R.id.tvTime)
    val tvFrom: TextView = itemView.findViewById(R.id.tvFrom)
    val ivCollect: ImageView = itemView.findViewById(R.id.ivCollect)
    val ivOperate: ImageView = itemView.findViewById(R.id.ivOperate)
    val cb: CheckBox = itemView.findViewById(R.id.cb)
    /**
     * Video size label, the one view this holder has that the adapter's own row holder lacks.
     */
    val tvVideoSize: TextView = itemView.findViewById(R.id.tvVideoSize)


}
