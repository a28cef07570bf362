/*
 * View holder for an illustrate item that always binds a thumbnail, index, selection marker and
 * text. Several optional views are fetched through findViewAllowNull, the helper
 * VirtualBgViewHolder assigns to nullable fields.
 */
package com.jalvetec.video.module.creative.editor.adapter.vh

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.video.module.creative.editor.R

class IllustrateViewViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * findViewById with an inferred type yields a platform type, so a missing id is not checked
     * here and only surfaces when the field is used.
     */
    val ivThumb = itemView.findViewById<ImageView>(R.id.iv_thumb)
    val tvIndex = itemView.findViewById<TextView>(R.id.tvIndex)
    val vSelect = itemView.findViewById<View>(R.id.vSelect)
    val tvText = itemView.findViewById<TextView>(R.id.text)
    val ivDefault = findViewAllowNull<ImageView>(R.id.iv_default)
    val defaultStroke = findViewAllowNull<View>(R.id.default_stroke)
    val textContent = findViewAllowNull<TextView>(R.id.text_model_content)
    val textTitle = findViewAllowNull<TextView>(R.id.text_model_title)
    val editBtn = findViewAllowNull<ImageView>(R.id.imageview_edite_btn)
}
