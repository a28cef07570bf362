/*
 * Binds one background-colour row: it fills in the name and swatch, shows the check mark only when
 * position equals the layout's mBgSelectedPosition, and attaches a click listener.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.standard.R

class BgItemBinder(val item: BgItemConfig) : Function3<FrameBgOperationLayout.BgBean, Int, View, Unit> {

    override fun invoke(t: FrameBgOperationLayout.BgBean, position: Int, itemView: View) {
        itemView.findViewById<TextView>(R.id.tvColorName).text = t.colorName
        itemView.findViewById<ImageView>(R.id.ivColor).setImageResource(t.bgResId)
        if (position == item.adapter.layout.mBgSelectedPosition) {
            itemView.findViewById<ImageView>(R.id.ivSelected).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.ivSelected).visibility = View.GONE
        }

        // A new listener is built on every bind, so the position and bean it captures always match
        // what this view now shows.
        itemView.setOnClickListener(FrameBgOperationLayoutBgItemClickListener(this, position, t))
    }
}
