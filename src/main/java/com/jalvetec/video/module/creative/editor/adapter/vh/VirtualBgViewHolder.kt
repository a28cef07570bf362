/*
 * View holder for a virtual background item: image, selection marker, upload text and icon, VIP
 * and limited-time-free badges, and a title.
 */
package com.jalvetec.video.module.creative.editor.adapter.vh

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.video.module.creative.editor.R

class VirtualBgViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val iv : ImageView = findView(R.id.ivShare)
    val vSelected: View = findView(R.id.vSelect)
    /**
     * ivUploadImg, ivDividerLine and ivDefaultView are declared nullable and come from
     * findViewAllowNull, so callers must null-check them. Every other field comes from findView.
     */
    val ivUploadImg: ImageView? = findViewAllowNull(R.id.ivUploadImg)
    val tvUploadImg = findView<TextView>(R.id.tvUploadImg)
    val ivVirtualBgVip = findView<ImageView>(R.id.ivVirtualBgVip)
    val ivVirtualBgLimitTimeFree = findView<ImageView>(R.id.ivVirtualBgLimitTimeFree)
    val tvVirtualBgTitle = findView<TextView>(R.id.tvVirtualBgTitle)
    val ivDividerLine: View? = findViewAllowNull(R.id.divider_line)
    val ivDefaultView: View? = findViewAllowNull(R.id.defalt_bg)
}
