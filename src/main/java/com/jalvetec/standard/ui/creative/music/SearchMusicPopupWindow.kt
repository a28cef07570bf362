/*
 * Shows a SearchMusicView in a content-sized popup. The empty background drawable, outside touches
 * and focus together let outside taps and the back key close it.
 */
package com.jalvetec.standard.ui.creative.music

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.PopupWindow

class SearchMusicPopupWindow(context: Context) : PopupWindow(context) {
    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = SearchMusicView(context)
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
        isFocusable = true
    }
}
