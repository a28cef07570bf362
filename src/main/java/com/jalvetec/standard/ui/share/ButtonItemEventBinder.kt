/*
 * Runs once per created holder and attaches a click listener to the row button. Its handler reads
 * the holder's position at click time, not at creation.
 */
package com.jalvetec.standard.ui.share

import android.widget.Button

import com.jalvetec.business.data.ButtonData
import com.jalvetec.standard.R
import com.belrelia.simpleadapter.ViewHolder
import com.belrelia.simpleadapter.onClick

internal object ButtonItemEventBinder : (ViewHolder<ButtonData>, Int) -> Unit {

    override fun invoke(holder: ViewHolder<ButtonData>, viewType: Int) {
        holder.onClick(holder.containerView.findViewById<Button>(R.id.btn), ButtonItemClickHandler(holder))

    }

}
