/*
 * Writes the tab title into the row, which must be a TextView, and marks the tab selected only
 * when its typeBind equals the fragment's currentType.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor

import android.view.View
import android.widget.TextView

internal class MineLibFragmentTabBinder(private val fragment: MineLibFragment):(MineLibFragment.TabItem, Int, View) -> Unit {
    override fun invoke(d: MineLibFragment.TabItem, i: Int, itemView: View) {
        val view = itemView as TextView
        view.text = d.title
        view.isSelected = d.typeBind == fragment.currentType
    }

}
