/*
 * Shows a centered hint dialog with a title, a content text and one operation button whose click
 * is passed to a CommonClickListener. initView keeps the inflated content view, and the setters
 * look up their TextViews in it. While that view is still null, the setters return early without
 * changing anything. Each setter returns the dialog, so calls can be chained.
 */
package com.jalvetec.video.module.creative.editor.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog

class CommonHintDialog(context: Context) : BaseCenterDialog(context) {
    /**
     * While this is null, clicks on opration_btn do nothing.
     */
    private var mCommonClickListenrs: CommonClickListener? = null
    private var mContentView: View? = null

    interface CommonClickListener {
        fun click(dialog: CommonHintDialog, view: View)
    }

    /**
     * The unqualified R in this file is the imported base module's and supplies only the style;
     * the layout and view ids come from the editor module's R by full name.
     */
    override fun getResId(): Int {
       return com.jalvetec.video.module.creative.editor.R.layout.laihuabase_module_hint_layout
    }

    override fun getDialogWidth(): Int {
        return dip2px(306f)
    }

    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * One flag controls both cancelling by the back key and cancelling by a touch outside the
     * dialog.
     */
    fun setCancelBle(cancel: Boolean): CommonHintDialog {
        dialog.setCancelable(cancel)
        dialog.setCanceledOnTouchOutside(cancel)
        return this
    }

    override fun getStyleId(): Int {
        return R.style.dialog_style
    }

    override fun isBackgroundDimEnabled(): Boolean {
        return false
    }

    @SuppressLint("WrongConstant")
    override fun initView(contentView: View) {
        mContentView = contentView
        // The lambda reads the listener field when a click happens, so the listener may be set
        // before or after initView runs.
        contentView?.findViewById<TextView>(com.jalvetec.video.module.creative.editor.R.id.opration_btn)?.setOnClickListener {
            mCommonClickListenrs?.click(this, it)

        }
    }

    fun setTitle(text: String): CommonHintDialog {
        val titleTextView = mContentView?.findViewById<TextView>(com.jalvetec.video.module.creative.editor.R.id.title) ?: return this
        titleTextView.text = text
        return this
    }

    fun setContentText(text: String): CommonHintDialog {
        val contentTextView = mContentView?.findViewById<TextView>(com.jalvetec.video.module.creative.editor.R.id.content) ?: return this
        contentTextView.text = text
        return this
    }

    fun setOprationText(text: String): CommonHintDialog {
        val oprtion_btn = mContentView?.findViewById<TextView>(com.jalvetec.video.module.creative.editor.R.id.opration_btn) ?: return this
        oprtion_btn.text = text
        return this
    }

    fun setCommonClickListener(listener: CommonClickListener): CommonHintDialog {
        mCommonClickListenrs = listener
        return this
    }

}
