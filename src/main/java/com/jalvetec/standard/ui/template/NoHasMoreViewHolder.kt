/*
 * A ViewHolder whose only job is to tag its item view with its simple class name.
 */
package com.jalvetec.standard.ui.template

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NoHasMoreViewHolder(view:View) : RecyclerView.ViewHolder(view) {
    init {
        view.tag = this::class.java.simpleName
    }
}
