/*
 * Click callback that passes the tapped recycler item's text as a String.
 */
package com.jalvetec.design.editor.ui.listener

interface OnRecyclerViewClick {
    fun onItemclick(item: String)
}
