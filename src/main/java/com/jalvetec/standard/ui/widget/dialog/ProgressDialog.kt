/*
 * Shows a non-cancelable progress dialog with a donut indicator, a tips line and a close button.
 * Progress only moves forward and stays below 100; the last accepted value is kept in
 * mLastProgress, which show resets to 1. The close button dismisses the dialog first and then
 * calls the listener set through setOnClickListener.
 */
package com.jalvetec.standard.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.jalvetec.framework.utils.ext.getLayoutInflater
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.databinding.DialogProgressLoadingBinding
import com.jalvetec.standard.ui.widget.progress.DonutProgress

class ProgressDialog(context: Context) : Dialog(context) {

    private lateinit var mProgress: DonutProgress
    private lateinit var btnClose: View
    private lateinit var tvLoadingTips: TextView
    private var mLastProgress: Int = 0
    private var clickListener:((View)->Unit)? = null


    init {
        initDialog(context)
        mLastProgress = 1
    }

    private fun initDialog(ctx: Context) {
        val binding = DialogProgressLoadingBinding.inflate(ctx.getLayoutInflater(), null, false)
        mProgress = binding.loadingProgressbar
        btnClose = binding.btnClose
        tvLoadingTips = binding.tvLoadingTips

        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setBackgroundDrawable(ColorDrawable(0))
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        setContentView(binding.root, params)
        btnClose.setOnClickListener {
            dismiss()
            clickListener?.invoke(it)
        }
        setCancelable(false)
    }

    fun setOnClickListener(listener: (View) -> Unit) {
        clickListener = listener
    }

    fun setTipsText(text: String) {
        tvLoadingTips.text = text
    }

    fun setCancelBtnShow(isShow: Boolean) {
        btnClose.setVisible(isShow)
    }

    fun setProgress(progress: Int) {

        // Example: with mLastProgress at 1, setProgress(1) is ignored, 5 is drawn, a later 3 is
        // ignored and 100 is never drawn, because values of 100 or more never reach the indicator
        // here.
        if ((mLastProgress + 1) <= progress && progress < 100) {
            mLastProgress = progress
            // The update is posted to the view's message queue, so the indicator is changed on the
            // UI thread.
            mProgress.post{
                mProgress.setProgress(progress)
            }
        }
    }

    override fun show() {
        // Resetting lets a reused dialog start from 1 again instead of rejecting values below
        // those of the previous run.
        mLastProgress = 1
        mProgress.post{
            mProgress.setProgress(mLastProgress)
        }
        super.show()
    }
}
