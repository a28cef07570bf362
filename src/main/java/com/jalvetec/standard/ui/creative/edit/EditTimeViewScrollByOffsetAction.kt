/*
 * Runnable that smoothly scrolls the rv_material_time list inside editTimeView by offsetSpace
 * pixels vertically, with no horizontal movement; a negative offset scrolls back.
 */
package com.jalvetec.standard.ui.creative.edit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.standard.R

internal class EditTimeViewScrollByOffsetAction(private val offsetSpace: Int, private val editTimeView: EditTimeView, private val lastItemIndex: Int, private val index: Int, private val firstItemIndex: Int, private val firstChild: View) : Runnable {
    override fun run() {
        editTimeView.findViewById<RecyclerView>(R.id.rv_material_time).smoothScrollBy(0, offsetSpace)
    }
}
