/*
 * Shows a progress dialog with an animated image, a progress bar and a percent label, driven from
 * outside through process. init marks the dialog as showing once the layout exists. process
 * updates the bar and the text only while that flag is set, and closes the dialog when finish is
 * true. The back key does nothing, so the user cannot close the dialog that way.
 */
package com.jalvetec.standard.ui.modelling

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.standard.R

class ModellingProgressDialog: BaseDialogFragment(), IModellingProgress{

    /**
     * Guards process against touching views before init has run; setIsShowing lets the caller
     * change the flag directly.
     */
    private var mIsShowing = false

    override fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {
        setAnimationStyle(R.style.Base_Animation_AppCompat_Dialog)
        setBackgroundRes(R.color.translucent_dark)
    }

    override fun getResId(): Int {
        return R.layout.layout_modelling_progress_dialog
    }

    override fun init(savedInstanceState: Bundle?) {
        val ivBg = requireView().findViewById<ImageView>(R.id.iv_dialog_bg)
        ivBg.round(4f, Color.parseColor("#f8f8f8"))
        mIsShowing = true
        // context is null while the fragment is detached, and in that case the animation is
        // skipped.
        context?.let {
            Glide.with(it)
                    .load(R.drawable.gif_build_person)
                    .into(requireView().findViewById<ImageView>(R.id.iv_gif_show))
        }
    }

    fun setIsShowing(isShow: Boolean) {
        mIsShowing = isShow
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(activity!!, theme) {
            override fun onBackPressed() {
                // back press is ignored while the progress is shown
            }
        }
    }

    override fun process(finish: Boolean, progress: Int) {
        if (finish) {
            dismissAllowingStateLoss()
        }else {
            // Before init, requireView would throw, so updates that arrive early are dropped.
            if (mIsShowing) {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).progress = progress
                // For example, progress 42 shows as "42%"; the value is not clamped here.
                requireView().findViewById<TextView>(R.id.tv_progress).text = "$progress%"
            }
        }
    }
}
