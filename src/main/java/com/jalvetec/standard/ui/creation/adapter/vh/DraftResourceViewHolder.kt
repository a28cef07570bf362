/*
 * Holds the clean-up text view of one draft resource list row, so an adapter can bind it.
 */
package com.jalvetec.standard.ui.creation.adapter.vh

import android.view.View
import android.widget.TextView
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.standard.R

class DraftResourceViewHolder(itemView: View): BaseViewHolder(itemView) {
    val tvClean = itemView.findViewById<TextView>(R.id.tvClean)
}
