/*
 * Builds a full-width, rounded AlertDialog that offers to use local music, use a recording, or
 * cancel. The constructor inflates the layout, makes this object the click listener for all three
 * buttons and styles them. Callers chain setMusicButton and setRecordButton, then call show.
 * Either choice button runs its listener and then dismisses the dialog, cancel only dismisses it,
 * and every click is then reported to Sensors Data tracking.
 */
package com.jalvetec.standard.ui.creative.music

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.jalvetec.framework.utils.function.RoundDrawable
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.press
import com.jalvetec.framework.utils.function.round
import com.jalvetec.standard.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

//选择使用本地音乐或录音的对话框
class LocalMusicDialog(context: Context) : View.OnClickListener {

    private val contentView: View
    private val btnUseMusic: Button
    private val btnUseRecord: Button
    private val btnCancel: Button
    private val dialog: AlertDialog

    /**
     * Stays null until a setter is called; with a null listener the matching button only closes
     * the dialog.
     */
    private var leftClickListener: View.OnClickListener? = null
    private var rightClickListener: View.OnClickListener? = null

    init {
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        contentView = inflater.inflate(R.layout.dialog_local_music_layout, null, false)
        btnUseMusic = contentView.findViewById(R.id.btn_use_music)
        btnUseRecord = contentView.findViewById(R.id.btn_use_record)
        btnCancel = contentView.findViewById(R.id.btn_cancel)


        // All three buttons share one listener, so onClick tells them apart by comparing the view
        // with each button.
        btnUseMusic.setOnClickListener(this)
        btnUseRecord.setOnClickListener(this)
        btnCancel.setOnClickListener(this)


        // The darker red is the pressed state; both drawables use a 20 dp corner radius converted
        // to pixels.
        val bgDrawableOnPress = RoundDrawable(dip2px(20f), Color.parseColor("#d20000"))
        val bgDrawableNoPress = RoundDrawable(dip2px(20f), Color.parseColor("#ff7373"))
        btnUseRecord.press(bgDrawableOnPress.build(), bgDrawableNoPress.build())
        btnUseMusic.press(bgDrawableOnPress.build(), bgDrawableNoPress.build())
        // Cancel gets the light red for both states, so it shows no press feedback.
        btnCancel.press(bgDrawableNoPress.build(), bgDrawableNoPress.build())



        contentView.round(8f, Color.WHITE)
        builder.setView(contentView)
        dialog = builder.create()
        // After create(), the window attributes are set so the dialog fills the screen width and
        // its height wraps the content.
        dialog?.window?.apply {
            attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    fun show() {
        dialog.show()
    }

    fun hide() {
        dialog.dismiss()
    }

    /**
     * Returns the dialog so the setters and show() can be chained.
     */
    fun setMusicButton(listener: View.OnClickListener?): LocalMusicDialog {
        leftClickListener = listener
        return this
    }

    fun setRecordButton(listener: View.OnClickListener?): LocalMusicDialog {
        rightClickListener = listener
        return this
    }

    override fun onClick(v: View) {
        when (v) {
            btnUseMusic -> {
                leftClickListener?.onClick(v)
                hide()
            }
            btnUseRecord -> {
                rightClickListener?.onClick(v)
                hide()
            }
            btnCancel -> {
                hide()
            }
        }
        // This runs after the when block, so each tap, including cancel, is tracked after the
        // dialog is dismissed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
