/*
 * Shows a modal result dialog with an optional image and a confirm button. The caller configures
 * it with chained builder calls before showing it. ok, icon and callback only store values in
 * fields, and init reads them once the layout exists, so they must be called before the view is
 * created to have any effect. Tapping the confirm button runs the stored callback, if one was set,
 * and then dismisses the dialog. The back key also dismisses it, but without running the callback.
 */
package com.jalvetec.standard.ui.modelling

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.standard.R

class ModellingFinishDialog : BaseDialogFragment(), View.OnClickListener {

    private var icon: Bitmap? = null
    /**
     * lateinit with no default, so if callback is never called, onClick checks isInitialized and
     * skips the invocation instead of throwing.
     */
    private lateinit var okCallBack: () -> Unit
    /**
     * Label for the confirm button; while null, the layout's own text is kept.
     */
    private var strOk: String? = null

    override fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {
        setAnimationStyle(R.style.Base_Animation_AppCompat_Dialog)
        setBackgroundRes(R.color.translucent_dark)
        builder.setOutSideFinish(true)
    }

    override fun getResId(): Int {
        return R.layout.layout_modelling_finish_dialog
    }

    override fun init(savedInstanceState: Bundle?) {
        val ivBg = requireView().findViewById<ImageView>(R.id.iv_dialog_bg)
        ivBg.round(4f, Color.parseColor("#f8f8f8"))
        // This local named strOk shadows the field, so the field is read further down through
        // this.strOk.
        val strOk = requireView().findViewById<TextView>(R.id.tv_ok)
        strOk.round(2f, Color.parseColor("#d20000"))

        requireView().findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
        this.strOk?.let { requireView().findViewById<TextView>(R.id.tv_ok).text = it }
        icon?.let { requireView().findViewById<ImageView>(R.id.iv_content).setImageBitmap(it) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ok -> {
                if (this::okCallBack.isInitialized) {
                    okCallBack.invoke()
                }
                // Runs after the callback, and uses the variant that tolerates state loss, so a
                // click after the host has saved its state does not throw.
                dismissAllowingStateLoss()
            }
            else -> { }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(activity!!, theme) {
            /**
             * The back key closes the dialog but, unlike the confirm button, never runs
             * okCallBack.
             */
            override fun onBackPressed() {
                dismissAllowingStateLoss()
            }
        }
    }

    fun ok(text: String): ModellingFinishDialog {
        this.strOk = text
        return this
    }

    fun icon(icon: Bitmap?): ModellingFinishDialog {
        this.icon = icon
        return this
    }

    /**
     * Because of the default empty lambda, calling callback() with no argument still initializes
     * okCallBack.
     */
    fun callback(ok: () -> Unit = {}): ModellingFinishDialog {
        this.okCallBack = ok
        return this
    }
}
