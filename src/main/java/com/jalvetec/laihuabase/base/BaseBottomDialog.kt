/*
 * Wraps an AlertDialog that sits full-width at the bottom of the screen, themed by
 * isBackgroundDimEnabled. The constructor takes customView or else inflates resId. show() runs
 * initView only on its first call, and hide() only dismisses, so the same dialog can be shown
 * again.
 */
package com.jalvetec.laihuabase.base

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.jalvetec.standard.R

abstract class BaseBottomDialog(protected val context: Context) {
    private val contentView: View
    private val dialog: AlertDialog
    /**
     * Keeps initView to a single run, however many times show() is called.
     */
    private var viewInitialized = false
    fun show() {
        if (!viewInitialized) {
            viewInitialized = true
            initView(contentView)
        }
        dialog.show()
    }

    fun hide() {
        dialog.dismiss()
    }

    abstract fun initView(contentView: View)

    open val customView: View?
        get() = null

    open val resId: Int
        get() = -1

    open val isBackgroundDimEnabled: Boolean
        get() = true

    init {
        val themeId =
            if (isBackgroundDimEnabled) R.style.dialog_bottom_full_style1 else R.style.dialog_bottom_full_style
        val builder = AlertDialog.Builder(context, themeId)
        // A non-null customView wins. Otherwise resId must be overridden, because the default -1
        // throws an Error.
        contentView = customView ?: resId.let {
            if (it == -1) throw Error("must be override getCustomView or getResId") else LayoutInflater.from(context)
                .inflate(it, null, false)
        }
        builder.setView(contentView)
        dialog = builder.create()

        val window = dialog.window
        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.setGravity(Gravity.BOTTOM)
        }

    }
}
