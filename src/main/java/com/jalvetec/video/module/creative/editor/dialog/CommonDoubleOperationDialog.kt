/*
 * Shows a centered dialog with a title, a content text and two buttons, disagree_btn and
 * agree_btn, whose clicks both go to one CommonClickListener along with the clicked view. initView
 * stores the inflated content view in mContentView, and each text setter looks up its TextView
 * there. A setter called before initView has stored that view returns without changing anything.
 * Each setter returns the dialog itself, so calls can be chained.
 */
package com.jalvetec.video.module.creative.editor.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog
import com.jalvetec.video.module.creative.editor.R

class CommonDoubleOperationDialog(context: Context) : BaseCenterDialog(context) {
    /**
     * While this is null, button clicks are ignored.
     */
    private var mCommonClickListeners: CommonClickListener? = null
    private var mContentView: View? = null

    /**
     * Both buttons call this same method, so an implementation tells them apart by view.id.
     */
    interface CommonClickListener {
        fun click(dialog: CommonDoubleOperationDialog, view: View)
    }

    override fun getResId(): Int {
       return R.layout.productlinecommon_module_double_operation_dialog_layout
    }

    override fun getDialogWidth(): Int {
       return getDpInt(318f)
    }

    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * One flag drives both cancelling by the back key and cancelling by a touch outside the
     * dialog.
     */
    fun setCancelBle(cancel: Boolean): CommonDoubleOperationDialog {
        dialog.setCancelable(cancel)
        dialog.setCanceledOnTouchOutside(cancel)
        return this
    }

    override fun getStyleId(): Int {
        return R.style.productlinecommon_module_dialog_style
    }

    override fun isBackgroundDimEnabled(): Boolean {
        return false
    }

    @SuppressLint("WrongConstant")
    override fun initView(contentView: View) {
        mContentView = contentView
        // The click lambdas read mCommonClickListeners when a click happens, so
        // setCommonClickListener works whether it is called before or after initView.
        contentView?.findViewById<TextView>(R.id.disagree_btn)?.setOnClickListener {
            mCommonClickListeners?.click(this, it)
        }
        mContentView?.findViewById<TextView>(R.id.agree_btn)?.setOnClickListener {
            mCommonClickListeners?.click(this, it)
        }
    }

    fun setTitle(text: String): CommonDoubleOperationDialog {
        val titleTextView = mContentView?.findViewById<TextView>(R.id.title) ?: return this
        titleTextView.text = text
        return this
    }

    fun setContent(text: String): CommonDoubleOperationDialog {
        val titleTextView = getTextView(R.id.content) ?: return this
        titleTextView.text = text
        return this
    }

    /**
     * Writes the same R.id.title view as setTitle, but through getTextView instead of a direct
     * lookup.
     */
    fun setDialogTitle(text: String): CommonDoubleOperationDialog {
        val titleTextView = getTextView(R.id.title) ?: return this
        titleTextView.text = text
        return this
    }

    /**
     * Writes the same R.id.content view as setContent.
     */
    fun setContentText(text: String): CommonDoubleOperationDialog {
        val contentTextView = mContentView?.findViewById<TextView>(R.id.content) ?: return this
        contentTextView.text = text
        return this
    }

    fun setOprationText(text: String): CommonDoubleOperationDialog {
        return this
    }

    /**
     * setLeftBtnText writes disagree_btn and setRightBtnText writes agree_btn.
     */
    fun setLeftBtnText(text: String): CommonDoubleOperationDialog {
        val textView = getTextView(R.id.disagree_btn) ?: return this
        textView.text = text
        return this
    }

    fun setRightBtnText(text: String): CommonDoubleOperationDialog {
        val textView = getTextView(R.id.agree_btn) ?: return this
        textView.text = text
        return this
    }

    fun setCommonClickListener(listener: CommonClickListener): CommonDoubleOperationDialog {
        mCommonClickListeners = listener
        return this
    }

    /**
     * Returns null when mContentView is not set yet and when the id is absent; any exception from
     * the lookup is swallowed and also gives null.
     */
    private fun getTextView(viewId: Int): TextView? {
        try {
            return mContentView?.findViewById(viewId)
        } catch (e: Exception) {

        }
        return null
    }

}
