/*
 * Centered dialog that asks for a name for an audio file and passes it back through
 * onUploadAudioListener. initView wires the views together. A text watcher on the name field keeps
 * the clear icon and the confirm button in step with whether the field holds any text. Confirm
 * checks the name and then invokes the listener with the type, the file path, the name and a null
 * Uri before hiding the dialog. The type string picks the title wording and the top image.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.RoundDrawable
import com.jalvetec.framework.utils.ext.clearContent
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.validation.FormatValidationTools
import com.jalvetec.framework.utils.view.enable
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog

class UploadAudioDialog(
    context: Context,
    private var type: String,
    private var filePath: String,
    private val onUploadAudioListener: (String, String, String, Uri?) -> Unit
) : BaseCenterDialog(context) {

    override fun getResId(): Int {
        return R.layout.dialog_upload_audio
    }

    override fun getStyleId(): Int {
        return com.jalvetec.kt.module.base.R.style.dialog_show_soft_input
    }

    override fun getPadding(): Rect {
        return Rect(getDpInt(35f), 0, getDpInt(35f), 0)
    }

    override fun initView(contentView: View) {
        val ivTop = contentView.findViewById<ImageView>(R.id.ivTop)
        val tvTitle = contentView.findViewById<TextView>(R.id.tvTitle)
        val et = contentView.findViewById<EditText>(R.id.et)
        val ivClear = contentView.findViewById<ImageView>(R.id.ivClear)
        val tvCancel = contentView.findViewById<TextView>(R.id.tvCancel)
        val tvConfirm = contentView.findViewById<TextView>(R.id.tvConfirm)
        tvCancel.round(22f, strokeW = 1f, strokeColor = getResColor(R.color.colorTheme))
        tvConfirm.enable(
            RoundDrawable(getDp(22f), Color.parseColor("#F2F3F4")).build(),
            RoundDrawable(getDp(22f), getResColor(R.color.colorTheme)).build()
        )
        // Confirm starts disabled with grey text because the field starts empty. The watcher below
        // switches the enabled state and the text colour together from then on.
        tvConfirm.isEnabled = false
        tvConfirm.setTextColor(Color.parseColor("#FFD8D8D8"))


        // Handler() binds to the calling thread's Looper, so the title and image are set after
        // initView returns. Only the exact string "Background" selects the music wording and
        // image. Any other type, including one that differs only in case, gets the other variant.
        Handler().post {
            val audioName = if (type == "Background") "音乐" else "录音"
            tvTitle.text = String.format(getS(R.string.upload_cloud_audio_format), audioName)
            ivTop.setImageResource(if (type == "Background") R.drawable.ic_upload_audio_music else R.drawable.ic_upload_audio)
        }


        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit. Non-empty text shows the clear icon and enables confirm with
            // white text. Empty text, for example after ivClear is tapped, hides the icon and
            // restores the grey disabled state. A null Editable changes nothing.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isNotEmpty()) {
                        ivClear.visibility = View.VISIBLE
                        tvConfirm.isEnabled = true
                        tvConfirm.setTextColor(Color.WHITE)
                    } else {
                        ivClear.visibility = View.GONE
                        tvConfirm.isEnabled = false
                        tvConfirm.setTextColor(Color.parseColor("#FFD8D8D8"))
                    }
                }
            }
        })
        ivClear.setOnClickListener { et.clearContent() }
        tvCancel.setOnClickListener { hide() }
        // If either check fails, the dialog stays open and the listener is not called. The name is
        // passed on exactly as typed, with no trimming.
        tvConfirm.setOnClickListener {
            val title = et.text.toString()
            if (title.isEmpty()) {
                ToastUtils.show(R.string.please_input_file_name)
                return@setOnClickListener
            }
            if (!checkTitle(title)) {
                return@setOnClickListener
            }
            onUploadAudioListener.invoke(type, filePath, title, null)
            hide()
        }

    }

    /**
     * Returns false and shows a toast when the name contains emoji. Any other non-empty text
     * passes, because emoji is the only rule checked here.
     */
    private fun checkTitle(title: String): Boolean {
        if (FormatValidationTools.containsEmoji(title)) {
            ToastUtils.show(com.jalvetec.kt.module.base.R.string.not_allow_contains_Emoji)
            return false
        }
        return true
    }
}
