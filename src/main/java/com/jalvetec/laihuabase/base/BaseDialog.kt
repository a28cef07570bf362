/*
 * Builds an AlertDialog around a layout inflated in the constructor, where initView runs once. The
 * window takes its padding, size, animation and gravity from overridable hooks. show() and hide()
 * take care when the Activity context is finishing, and the dialog's dismiss event is forwarded to
 * an optional callback.
 */
package com.jalvetec.laihuabase.base

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.jalvetec.standard.R

abstract class BaseDialog(protected val context: Context) {
    private val contentView: View
    val dialog: AlertDialog
    /**
     * Read only once, in the constructor, so changing it later leaves an already built dialog's
     * animation as it was.
     */
    open var animStyleId = R.style.dialog_scale_anim
    private var dismissListener: (() -> Unit)? = null

    fun setOnDismissListener(dismissListener: (() -> Unit)?) {
        this.dismissListener = dismissListener
    }

    fun show() {
        if (context is Activity && context.isFinishing) {
            return
        }
        // With hideStatusBar(), the window is non-focusable while it is shown. The immersive flags
        // are applied to the decor view after show(), and only then is focus restored.
        if(hideStatusBar()){
            dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        dialog?.show()
        if(hideStatusBar()){
            fullScreenImmersive(dialog.window?.decorView)
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    fun hide() {
        // While the Activity is finishing, dismiss is called only if the dialog is showing;
        // otherwise it is called unconditionally.
        if (context is Activity && context.isFinishing) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            return
        }
        dialog.dismiss()
    }
    private fun fullScreenImmersive(view: View?) {
        val uiOptions: Int = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
        view?.setSystemUiVisibility(uiOptions)
    }

    abstract fun initView(contentView: View)

    open val dialogWidth: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    open val dialogHeight: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun isBackgroundDimEnabled(): Boolean {
        return true
    }
    open fun hideStatusBar():Boolean{
        return false
    }

    open fun getPadding(): Rect {
        return Rect(0, 0, 0, 0)
    }

    abstract fun getResId(): Int

    protected abstract fun getStyleId(): Int

    protected abstract fun getGravity(): Int

    init {
        val builder = AlertDialog.Builder(context, getStyleId())
        contentView = LayoutInflater.from(context).inflate(getResId(), null, false)
        initView(contentView)
        builder.setView(contentView)
        dialog = builder.create()

        dialog?.window?.let {
            val padding = getPadding()
            it.decorView.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            it.attributes?.width = dialogWidth
            it.attributes?.height = dialogHeight
            it.setWindowAnimations(animStyleId)
            it.setGravity(getGravity())
        }
        // Outside-touch cancellation follows isBackgroundDimEnabled(), not the theme.
        dialog.setCanceledOnTouchOutside(isBackgroundDimEnabled())
        // The callback is read at dismiss time, so it may be set or replaced after construction;
        // null runs nothing.
        dialog.setOnDismissListener {
            dismissListener?.invoke()
        }
    }
}
