/*
 * View holder for an image item: an ImageView from ivShare plus an AppCompatCheckBox from cb.
 */
package com.jalvetec.video.module.creative.editor.adapter.vh

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.video.module.creative.editor.R

class PPTImgViewHolder(itemView: View) : BaseViewHolder(itemView){
    val iv : ImageView = findView(R.id.ivShare)
    val cb : AppCompatCheckBox = findView(R.id.cb)
}
