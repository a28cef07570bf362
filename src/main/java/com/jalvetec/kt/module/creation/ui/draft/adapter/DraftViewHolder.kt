/*
 * Looks up each row's child views once per holder, so the adapter can set the thumbnail, texts,
 * type styling, operate icon and selection checkbox without repeated lookups.
 */
package com.jalvetec.kt.module.creation.ui.draft.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.base.BaseViewHolder

class DraftViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val ivVideo: ImageView = itemView.findViewById(R.id.ivVideo)
    val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    val tvDuration: TextView = itemView.findViewById(R.id.tvDuration)
    val vTypeBg: View = itemView.findViewById(R.id.vTypeBg)
    /**
     * Reads the view with id ivFrom; the adapter sets its selected state together with tvFrom.
     */
    val ivType: ImageView = itemView.findViewById(R.id.ivFrom)
    val tvTime: TextView = itemView.findViewById(R.id.tvTime)
    val tvFrom: TextView = itemView.findViewById(R.id.tvFrom)
    val ivOperate: ImageView = itemView.findViewById(R.id.ivOperate)
    val cb: CheckBox = itemView.findViewById(R.id.cb)
}
