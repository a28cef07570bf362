package com.jalvetec.video.module.creative.editor.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.business.DraftTitleHelper

/**
 * Asks the title of a video draft saved for the first time: the field starts with the given title,
 * or the day's default draft title when there is none; confirming hands on the typed title (the
 * default one when the field is left empty), cancelling saves nothing.
 */
class IllustrateDraftTitleDialog(
    context: Context,
    private val title: String?,
    private val confirmListener: (String) -> Unit
) : BaseCenterDialog(context) {

    override fun getResId(): Int = R.layout.video_creative_editor_dialog_text_input

    override fun getStyleId(): Int = com.jalvetec.kt.module.base.R.style.dialog_show_soft_input

    override fun getDialogWidth(): Int = getDpInt(306f)

    override fun initView(contentView: View) {
        val defaultTitle = DraftTitleHelper.getTitle(System.currentTimeMillis())
        val et = contentView.findViewById<EditText>(R.id.et)
        et.setText(if (title.isNullOrEmpty()) defaultTitle else title)
        contentView.findViewById<View>(R.id.tvDelete)
            .round(22f, strokeW = 1f, strokeColor = getResColor(com.jalvetec.video.module.creative.core.R.color.colorVideoThemeColor))
        contentView.findViewById<View>(R.id.tvConfirm)
            .round(22f, getResColor(com.jalvetec.video.module.creative.core.R.color.colorVideoThemeColor))
        contentView.findViewById<View>(R.id.tvDelete).setOnClickListener { hide() }
        contentView.findViewById<View>(R.id.tvConfirm).setOnClickListener {
            confirmListener(et.text.toString().trim().ifEmpty { defaultTitle })
            hide()
        }
    }
}
