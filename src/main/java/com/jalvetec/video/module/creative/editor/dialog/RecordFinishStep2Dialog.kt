/*
 * Builds a fixed-size centered dialog with two choice buttons and a close icon, laying out its
 * view from a layout resource that the base dialog class loads. Each choice button sends its own
 * integer code to the caller's callback and then hides the dialog. The close icon hides it without
 * calling the callback. The status bar is hidden and the background is not dimmed.
 */
package com.jalvetec.video.module.creative.editor.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog
import com.jalvetec.video.module.creative.editor.R

class RecordFinishStep2Dialog(context: Context, val url: String,
                              private val selectListener: (Int) -> Unit) : BaseCenterDialog(context) {
    override fun getResId(): Int = R.layout.dialog_illustrate_record_finish_step2

    override fun getStyleId(): Int = com.jalvetec.kt.module.base.R.style.dialog_style

    /**
     * Width and height are both fixed in dp, so the layout must fit in 360 by 263 dp.
     */
    override fun getDialogWidth(): Int = getDpInt(360f)

    override fun getDialogHeight(): Int = getDpInt(263f)

    override fun initView(contentView: View) {
        // This button gets a solid light theme fill, while the other button below gets only a 1 dp
        // outline in the same color.
        contentView.findViewById<View>(R.id.tvVoiceXSubtitle).round(22f, getResColor(com.jalvetec.video.module.creative.core.R.color.colorVideoThemeLightColor))
        contentView.findViewById<View>(R.id.tvSynCloud).round(22f, strokeW = 1f, strokeColor = getResColor(com.jalvetec.video.module.creative.core.R.color.colorVideoThemeLightColor))
        contentView.findViewById<ImageView>(R.id.ivClose).setOnClickListener { hide() }
        contentView.findViewById<TextView>(R.id.tvVoiceXSubtitle).apply {
            setOnClickListener {
                // The code 4 is sent before hide(), so the callback runs while the dialog is still
                // showing.
                selectListener(4)
                hide()
            }
        }
        contentView.findViewById<TextView>(R.id.tvSynCloud).apply {
            setOnClickListener {
                // The code 3 is sent here, so the caller tells the two choices apart only by these
                // integers.
                selectListener(3)
                hide()
            }
        }
    }

    override fun isBackgroundDimEnabled(): Boolean = false

    override fun hideStatusBar(): Boolean = true
}
