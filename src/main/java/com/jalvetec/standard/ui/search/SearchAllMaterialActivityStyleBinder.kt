/*
 * Binds a style row by putting the StyleData into the view's tag, for click handling, and showing
 * its name.
 */
package com.jalvetec.standard.ui.search

import android.view.View
import android.widget.TextView
import com.jalvetec.business.data.StyleData
import com.jalvetec.standard.R

object SearchAllMaterialActivityStyleBinder : Function3<StyleData, Int, View, Unit> {
    override fun invoke(d: StyleData, p: Int, v: View) {
        v.tag = d
        v.findViewById<TextView>(R.id.tv_search_style_title).text = d.name
    }
}
