/*
 * Centered dialog whose cancel text runs the caller's callback and then hides the dialog. The
 * layout, style and padding are handed to BaseCenterDialog through overrides.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog

class ImgCutoutLoadingDialog(
    context: Context,
    private val onCancelListener: () -> Unit
) : BaseCenterDialog(context) {
    override fun getResId(): Int = R.layout.dialog_img_cutout_loading

    override fun getStyleId(): Int = com.jalvetec.kt.module.base.R.style.dialog_style

    /**
     * 38 dp on the left and right, converted to pixels, with no vertical padding.
     */
    override fun getPadding(): Rect = Rect(dip2px(38f), 0, dip2px(38f), 0)

    override fun initView(contentView: View) {
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            onCancelListener()
            hide()
        }
    }
}
