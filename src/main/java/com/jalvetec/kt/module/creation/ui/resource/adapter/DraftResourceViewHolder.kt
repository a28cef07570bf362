/*
 * Row holder for the draft resource list that caches the clean button so the adapter can attach
 * its delete handler.
 */
package com.jalvetec.kt.module.creation.ui.resource.adapter

import android.view.View
import android.widget.TextView
import com.jalvetec.kt.module.creation.R
import com.jalvetec.laihuabase.base.BaseViewHolder

class DraftResourceViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val tvClean: TextView = itemView.findViewById(R.id.tvClean)
}
