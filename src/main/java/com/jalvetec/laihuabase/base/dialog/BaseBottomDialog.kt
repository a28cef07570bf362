/*
 * Wraps an AlertDialog that sits at the bottom of the screen at full width and content height. The
 * constructor picks the style, resolves the content view and creates the dialog; show runs
 * initView once before the first display, and hide dismisses the dialog.
 */
package com.jalvetec.laihuabase.base.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.jalvetec.kt.module.base.R

abstract class BaseBottomDialog(protected val context: Context) {
    private val dialog: AlertDialog
    private val contentView: View
    /**
     * Guards show so that initView runs only on the first call.
     */
    private var viewInitialized = false

    /**
     * isBackgroundDimEnabled, getCustomView and getResId are read here during base construction,
     * so overrides must not rely on subclass properties.
     */
    init {
        //whether enable backgroundDim
        val style = if (isBackgroundDimEnabled) R.style.dialog_bottom_full_style1 else R.style.dialog_bottom_full_style

        val builder = AlertDialog.Builder(context, style)
        val customView = getCustomView()
        // A non-null getCustomView wins; otherwise getResId must be overridden, because its
        // default of -1 makes construction throw an Error.
        contentView = if (customView == null) {
            if (getResId() == -1) {
                throw Error("must be override getCustomView or getResId")
            } else {
                LayoutInflater.from(context).inflate(getResId(), null, false)
            }
        } else {
            customView
        }

        builder.setView(contentView)
        dialog = builder.create()
        val window = dialog?.window
        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val attributes = it.attributes
            attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT

            it.setGravity(Gravity.BOTTOM)

        }

    }

    open val isBackgroundDimEnabled: Boolean
        get() = true

    fun show() {
        // initView runs on the first show, not in init, so it can read the subclass's fields.
        if (!viewInitialized) {
            viewInitialized = true
            initView(contentView)
        }
        dialog.show()
    }

    fun hide() {
        dialog.dismiss()
    }

    open fun getCustomView(): View? {
        return null
    }

    open fun getResId(): Int {
        return -1
    }

    abstract fun initView(contentView: View)

}
