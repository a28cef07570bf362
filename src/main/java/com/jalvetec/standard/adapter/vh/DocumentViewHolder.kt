/*
 * Holds a document's image and icon views, looked up with itemView.findViewById directly rather
 * than the base class's findView helper.
 */
package com.jalvetec.standard.adapter.vh

import android.view.View
import android.widget.ImageView
import com.jalvetec.kt.module.ppt.R
import com.jalvetec.laihuabase.base.BaseViewHolder

class DocumentViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val ivDocImg: ImageView = itemView.findViewById(R.id.iv_document_image)
    val ivDocIcon: ImageView = itemView.findViewById(R.id.iv_document_icon)
}
