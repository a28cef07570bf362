/*
 * Builds a confirmation dialog with a title and two buttons, pinned to the bottom of the screen at
 * full width. Each button forwards its click to an optional listener and then dismisses the
 * dialog. The dialog and its views are created once in the constructor. The setters change those
 * views directly and return the same instance, so calls can be chained before or after show().
 */
package com.jalvetec.standard.ui.creative.music

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.jalvetec.standard.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Acts as the single click listener for both buttons and tells them apart by identity.
 */
class BottomConfirmDialog(context: Context) : View.OnClickListener {
    private val dialog: AlertDialog
    private val contentView: View
    private val titleTv: TextView
    private val leftBtn: Button
    private val rightBtn: Button
    private var leftClickListener: View.OnClickListener? = null
    private var rightClickListener: View.OnClickListener? = null

    init {
        val builder = AlertDialog.Builder(context, R.style.dialog_bottom_full_style)
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_delete, null, false)
        // The title id is resolved through the ucrop library's resource class, so the inflated
        // layout must hold a view with that id.
        titleTv = contentView.findViewById(com.yalantis.ucrop.R.id.tv_title)
        leftBtn = contentView.findViewById(R.id.btn_left)
        rightBtn = contentView.findViewById(R.id.btn_right)
        leftBtn.setOnClickListener(this)
        rightBtn.setOnClickListener(this)
        builder.setView(contentView)
        dialog = builder.create()
        // Zero decor padding, MATCH_PARENT width and bottom gravity make the dialog span the
        // screen edge to edge along the bottom.
        val window = dialog?.window
        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val attrs = it.attributes
            attrs?.let { params ->
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            it.setGravity(Gravity.BOTTOM)
        }
    }

    fun show() = dialog.show()

    fun hide() = dialog.dismiss()

    /**
     * The caller's listener runs before the dismiss, so it can still read dialog state. With no
     * listener set, a button click only closes the dialog.
     */
    override fun onClick(v: View) {
        if (v == leftBtn) {
            leftClickListener?.onClick(v)
            hide()
        } else if (v == rightBtn) {
            rightClickListener?.onClick(v)
            hide()
        }
        // Click tracking runs for every view passed in, not just the two buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun setTitle(text: String) = this.also { titleTv.text = text }

    fun setLeftButtonClickListener(listener: View.OnClickListener?) = this.also { leftClickListener = listener }

    /**
     * Also replaces the button label, using a string resource id.
     */
    fun setLeftButtonClickListener(resId: Int, listener: View.OnClickListener?) = this.also {
        leftBtn.setText(resId)
        leftClickListener = listener
    }

    fun setRightButtonClickListener(listener: View.OnClickListener?) = this.also { rightClickListener = listener }

    fun setRightButtonClickListener(resId: Int, listener: View.OnClickListener?) = this.also {
        rightBtn.setText(resId)
        rightClickListener = listener
    }
}
