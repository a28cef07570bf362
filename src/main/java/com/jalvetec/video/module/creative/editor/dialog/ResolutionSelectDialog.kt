/*
 * Lets the user pick an output resolution from three radio buttons and turns that choice into a
 * 16:9 Size for the caller. On confirm, the chosen height is scaled to a width, the width is made
 * even, the result goes to the callback and the dialog hides. Cancel hides the dialog without
 * calling the callback. Only the width is fixed, so the height follows the layout.
 */
package com.jalvetec.video.module.creative.editor.dialog

import android.content.Context
import android.util.Size
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog
import com.jalvetec.video.module.creative.editor.R

class ResolutionSelectDialog(context: Context,
                             private val selectListener: (Size) -> Unit) : BaseCenterDialog(context) {
    override fun getResId(): Int = R.layout.dialog_illustrate_resolution_select

    override fun getStyleId(): Int = com.jalvetec.kt.module.base.R.style.dialog_style

    override fun getDialogWidth(): Int = getDpInt(306f)

    override fun initView(contentView: View) {
        contentView.findViewById<View>(R.id.tvCancel).round(22f, strokeW = 1f, strokeColor = getResColor(com.jalvetec.video.module.creative.core.R.color.colorVideoThemeColor))
        contentView.findViewById<View>(R.id.tvConfirm).round(22f, getResColor(com.jalvetec.video.module.creative.core.R.color.colorVideoThemeColor))
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener { hide() }
        contentView.findViewById<TextView>(R.id.tvConfirm).apply {
            setOnClickListener {
                // The buttons are checked in order, so the first one found checked sets the size.
                // For 480 the width is 16/9 × 480 = 853.33, which is truncated to 853.
                val size = if (contentView.findViewById<RadioButton>(R.id.rbt480).isChecked) {
                    Size((16f / 9f * 480).toInt(), 480)
                } else if (contentView.findViewById<RadioButton>(R.id.rbt720).isChecked) {
                    Size((16f / 9f * 720).toInt(), 720)
                } else if (contentView.findViewById<RadioButton>(R.id.rbt1080).isChecked) {
                    Size((16f / 9f * 1080).toInt(), 1080)
                } else {
                    // If no radio button is checked, the size falls back to the same 1280 × 720 as
                    // the 720 option.
                    Size((16f / 9f * 720).toInt(), 720)
                }
                // round the width up to an even number
                selectListener(Size(if (size.width % 2 == 0) size.width else size.width + 1, size.height))
                hide()
            }
        }
    }

    override fun hideStatusBar(): Boolean = true
}
