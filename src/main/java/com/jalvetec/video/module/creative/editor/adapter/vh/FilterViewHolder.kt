/*
 * View holder exposing only the vSelect view, looked up through findView, as vSelected.
 */
package com.jalvetec.video.module.creative.editor.adapter.vh

import android.view.View
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.video.module.creative.editor.R

class FilterViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val vSelected: View = findView(R.id.vSelect)
}
