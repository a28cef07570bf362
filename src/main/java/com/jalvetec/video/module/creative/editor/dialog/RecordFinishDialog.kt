/*
 * Shows the result of a recording stored at url: a rounded thumbnail, the duration formatted from
 * time, and the file size, with delete and save buttons. Each button passes an action code and the
 * url to selectListener and then hides the dialog. The thumbnail and the two text fields are
 * filled in a posted Handler task, so initView returns before they are set.
 */
package com.jalvetec.video.module.creative.editor.dialog

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getFileSize
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.video.module.creative.editor.R
import java.io.File

class RecordFinishDialog(
    context: Context,
    val url: String,
    val time: Long,
    private val selectListener: (Int, String) -> Unit
) : BaseCenterDialog(context) {

    /**
     * Action codes handed to selectListener as its first argument.
     */
    companion object {
        const val RECORD_FINISH_SAVE = 2
        const val RECORD_FINISH_DELETE = 1
        const val RECORD_FINISH_SYN_CLOUD = 3
        const val RECORD_FINISH_VOICE_X_SUBTITLE = 4
    }

    override fun getResId(): Int {
        return R.layout.dialog_illustrate_record_finish
    }

    override fun getStyleId(): Int {
        return com.jalvetec.kt.module.base.R.style.dialog_style
    }

    override fun getDialogWidth(): Int {
        return getDpInt(360f)
    }

    override fun getDialogHeight(): Int {
        return getDpInt(263f)
    }


    override fun isBackgroundDimEnabled(): Boolean {
        return false
    }

    override fun hideStatusBar(): Boolean {
        return true
    }

    override fun initView(contentView: View) {
        val ivShare = contentView.findViewById<ImageView>(R.id.ivShare)
        val tvTime = contentView.findViewById<TextView>(R.id.tvTime)
        val tvVideoSize = contentView.findViewById<TextView>(R.id.tvVideoSize)
        // Handler() binds to the current thread's looper, so this block runs as a later message on
        // that thread; an exception inside it is printed rather than propagated, and fields not
        // yet filled keep their inflated content.
        Handler().post {
            try {
                loadRoundImgCenterCrop(context, url, ivShare, 4f, 0, 0, true)
                tvTime.text = time.getTimeFormat()
                // File.length returns 0 when url is not an existing file, so the size text is then
                // formatted from 0.
                tvVideoSize.text = File(url).length().getFileSize()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        contentView.findViewById<View>(R.id.tvDelete).round(
            r = 22f,
            strokeW = 1f,
            strokeColor = com.jalvetec.video.module.creative.core.R.color.colorVideoThemeLightColor.getResColor()
        )

        contentView.findViewById<View>(R.id.tvSave).round(
            r = 22f,
            solidColor = com.jalvetec.video.module.creative.core.R.color.colorVideoThemeLightColor.getResColor()
        )

        tvTime.round(r = 4f, solidColor = Color.parseColor("#4D000000"))

        ivShare.setOnClickListener {

        }
        contentView.findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            // The callback gets the code and url before hide() is called; tvDelete sends 1 and
            // tvSave sends 2.
            selectListener.invoke(RECORD_FINISH_DELETE, url)
            hide()
        }
        contentView.findViewById<TextView>(R.id.tvSave).setOnClickListener {
            selectListener.invoke(RECORD_FINISH_SAVE, url)
            hide()
        }
    }
}
