/*
 * Shows a small popup centered above a given view and runs a delete callback when the popup is
 * tapped. The layout is inflated once in init, while showTo positions the popup and rebinds the
 * click on every call, so the handler always runs the latest onDelete.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.creative.editor.R

class TalkDeletePopupWindow(context: Context): PopupWindow(context) {
    init {
        val layout = LayoutInflater.from(context).inflate(
            R.layout.layout_talk_delete,
            null
        )
        contentView = layout
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    fun showTo(view: View,onDelete: () -> Unit) {
        // The anchor height plus the popup height is negated below, which moves the popup from
        // under the view to above it; for example, a 100px view and a 40px popup give a y offset
        // of -140.
        val h = view.resources.getDimensionPixelOffset(R.dimen.ai_talk_delete_popup_h) + view.measuredHeight
        //在 view 上方水平居中显示
        showAsDropDown(view,view.measuredWidth /2-view.resources.getDimensionPixelOffset(R.dimen.ai_talk_delete_popup_w) /2,-h)
        contentView.onClick {
            onDelete()
            dismiss()
        }
    }
}
