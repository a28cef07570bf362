/*
 * Builds a full-width tips dialog whose title, detail and tip texts depend on an integer type code
 * matching a Type value. The constructor does all the setup: it inflates the layout, fills the
 * texts, creates the AlertDialog and sizes and animates its window. After that, show() only
 * displays the prepared dialog. The close button and the cancelable setting both dismiss that same
 * instance.
 */
package com.jalvetec.standard.ui.creative

import android.content.Context
import androidx.appcompat.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.TextView
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.round
import com.jalvetec.standard.R

class SceneTipsDialog(val context: Context, val type: Int) {

    /**
     * Assigned near the end of init; the close-button listener reads it only when clicked, which
     * is after assignment, so lateinit access does not fail.
     */
    private lateinit var dialog: AlertDialog

    enum class Type(val value: Int) {
        TYPE_SCENE(0),
        TYPE_VIDEO(1)
    }

    init {
        val builder = AlertDialog.Builder(context, R.style.dialog_center_full_style)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_scene_tips, null, false)
        val btnClose = contentView.findViewById<View>(R.id.btn_close)
        btnClose.setOnClickListener { dialog.dismiss() }
        // 标题
        val tvTitle = contentView.findViewById<TextView>(R.id.tv_title_tips)
        // 详情
        val tvDetails = contentView.findViewById<TextView>(R.id.tv_details)
        // tips
        val tvTips = contentView.findViewById<TextView>(R.id.tv_tips)
        val svContent = contentView.findViewById<ScrollView>(R.id.sv_card_layout)
        // A type matching neither Type value leaves all three texts as the inflated layout has
        // them.
        if (type == Type.TYPE_SCENE.value) {
            tvTitle.text = ViewUtils.getString(R.string.scene_duration)
            tvDetails.text = ViewUtils.getString(R.string.tips_scene_duration_detail)
            tvTips.text = ViewUtils.getString(R.string.tips_scene_create_info)
        } else if (type == Type.TYPE_VIDEO.value) {
            tvTitle.text = ViewUtils.getString(R.string.video_duration)
            tvDetails.text = ViewUtils.getString(R.string.tips_video_duration_detail)
            tvTips.text = ViewUtils.getString(R.string.tips_video_create_info)
        }
        svContent.round(10f, -1)

        builder.setView(contentView)
        dialog = builder.create()
        dialog.setCancelable(true)

        // A fresh LayoutParams replaces the window's attributes: MATCH_PARENT width spans the
        // window, and WRAP_CONTENT height follows the content.
        val lp = WindowManager.LayoutParams()
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Set after create() so that the attributes apply to this dialog's window.
        dialog.window!!.attributes = lp
        dialog.window!!.setWindowAnimations(R.style.dialog_anim_drop)
    }

    companion object {

        /**
         * Same as calling the constructor; for example, newInstance(context, 1) gives the
         * video-duration texts.
         */
        fun newInstance(context: Context, type: Int): SceneTipsDialog {
            return SceneTipsDialog(context, type)
        }
    }


    fun show() {
        dialog.show()
    }
}
