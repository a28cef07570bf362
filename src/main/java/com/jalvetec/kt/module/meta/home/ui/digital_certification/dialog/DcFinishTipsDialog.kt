/*
 * A centered confirmation dialog with a title, a message and one button, all of which can be
 * overridden by the constructor. Tapping the button passes the button's label to onOkListener and
 * then hides the dialog. Dimming behind the dialog can be turned off through backgroundDimEnabled.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification.dialog

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog

class DcFinishTipsDialog(
    context: Context,
    private val onOkListener: ((String) -> Unit)? = null,
    private val title: String = "认证完成",
    private val content: String = "恭喜，你已经完成数字身份卡认证！",
    private val okDes: String = getS(R.string.i_know),
    private val backgroundDimEnabled: Boolean = true
) :
    BaseCenterDialog(context) {
    override fun getResId() = com.jalvetec.kt.module.meta.home.R.layout.kt_meta_dialog_dc_finish_tips
    override fun initView(contentView: View) {
        val tvTitle = contentView.findViewById<AppCompatTextView>(com.jalvetec.kt.module.meta.home.R.id.tvTitle)
        val tvTips = contentView.findViewById<AppCompatTextView>(com.jalvetec.kt.module.meta.home.R.id.tvTips)
        val tvOk = contentView.findViewById<AppCompatTextView>(com.jalvetec.kt.module.meta.home.R.id.tvOk)
        // The texts are set in a posted runnable, so they show up on tvTitle's next message-loop
        // pass instead of during initView.
        tvTitle.post {
            tvTitle.text = title
            tvTips.text = content
            tvOk.text = okDes
        }

        tvOk.setOnClickListener {
            // The listener gets okDes, the button text, so one callback can tell which label was
            // shown.
            onOkListener?.invoke(okDes)
            hide()
        }
    }

    /**
     * Gives the dialog 40dp of side inset on the left and the right, and none on the top or
     * bottom.
     */
    override fun getPadding(): Rect {
        return Rect((40f).getDpInt(), 0, (40f).getDpInt(), 0)
    }

    override fun isBackgroundDimEnabled() = backgroundDimEnabled

}
