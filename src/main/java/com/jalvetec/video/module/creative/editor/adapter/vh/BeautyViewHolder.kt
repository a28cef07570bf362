/*
 * View holder that exposes one view, looked up by the vSelect id, as vSelected.
 */
package com.jalvetec.video.module.creative.editor.adapter.vh

import android.view.View
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.video.module.creative.editor.R

class BeautyViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val vSelected = findView<View>(R.id.vSelect)
}
