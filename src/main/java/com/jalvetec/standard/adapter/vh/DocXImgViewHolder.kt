/*
 * Holds the image view and checkbox of one DocXImgAdapter row, looked up once when the holder is
 * created.
 */
package com.jalvetec.standard.adapter.vh

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import com.jalvetec.kt.module.ppt.R
import com.jalvetec.laihuabase.base.BaseViewHolder

class DocXImgViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val iv: ImageView = findView(R.id.ivShare)
    val cb: AppCompatCheckBox = findView(R.id.cb)
}
