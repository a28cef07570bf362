/*
 * Shows a centred confirmation dialog for a single file path. Tapping tvAccept passes that stored
 * path to the caller's callback, then hides the dialog.
 */
package com.jalvetec.standard.ui.creation.ppt

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.ppt.R
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog

class PPTTranslateAcceptDialog(context: Context,
                               private val filePath: String,
                               private val onAcceptListener:(path: String)-> Unit
) : BaseCenterDialog(context) {

    override fun getResId(): Int = R.layout.kt_ppt_dialog_ppt_start_translate

    override fun getStyleId(): Int = com.jalvetec.kt.module.base.R.style.dialog_style

    /**
     * This gives 38dp of side margin, converted to pixels by dip2px.
     */
    override fun getPadding(): Rect = Rect(38.dip2px(), 0, 38.dip2px(), 0)

    override fun initView(contentView: View) {
        contentView.findViewById<TextView>(R.id.tvAccept).setOnClickListener {
            onAcceptListener(filePath)
            hide()
        }
    }
}
