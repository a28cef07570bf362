/*
 * Shows a non-cancelable, undimmed dialog with a white indeterminate spinner and a tips line. The
 * only state kept is the tips TextView, which setTipsText updates.
 */
package com.jalvetec.standard.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import android.view.LayoutInflater
import com.jalvetec.kt.module.base.databinding.DialogProgressBarLoadingBinding

class ProgressLoadingDialog(context: Context) : Dialog(context) {

    private lateinit var tvLoadingTips: TextView

    init {
        initDialog(context)
    }

    private fun initDialog(ctx: Context) {
        val binding = DialogProgressBarLoadingBinding.inflate(LayoutInflater.from(ctx), null, false)
        // SRC_IN keeps the spinner drawable's shape and replaces its colors with white.
        binding.loadingProgressbar.indeterminateDrawable.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_IN
        )
        tvLoadingTips = binding.tvLoadingTips

        // The !! throws a NullPointerException if the dialog has no window.
        window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setBackgroundDrawable(ColorDrawable(0))
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        setContentView(binding.root, params)
        // Back presses do not dismiss it, so the caller must dismiss it.
        setCancelable(false)
    }

    fun setTipsText(text: String) {
        tvLoadingTips.text = text
    }
}
