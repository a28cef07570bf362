/*
 * Shows a modal upload dialog with a progress bar, a title and a status icon, configured through
 * chainable setters that each return the same instance. The setters only store flags, so
 * setUpStyle has to be called before init runs for its top margin to apply. The interceptBackPress
 * flag is read each time Back is pressed, to either swallow the press or dismiss. While a transfer
 * runs, the caller pushes updateProgress, then finishes with updateUploadStatus to set the final
 * icon.
 */
package com.jalvetec.laihuabase.widget.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.R
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import com.jalvetec.kt.module.base.databinding.LayoutUploadDialogCommonFragmentBinding

class CommonUploadDialogFragment :
    BaseBindDialogFragment<LayoutUploadDialogCommonFragmentBinding>(),
    View.OnClickListener {

    /**
     * Holds the last status passed to updateUploadStatus and starts as UPLOADING, so callers can
     * check whether the upload has finished.
     */
    var uploadStatus: Int = UPLOADING
    private var upStyle = false
    private var confirm = false
    private var interceptBackPress = true

    companion object {
        const val UPLOADING = 0
        const val UPLOAD_SUCCESS = 1
        const val UPLOAD_FAIL = 2

        fun newDialog(): CommonUploadDialogFragment {
            return CommonUploadDialogFragment()
        }
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        setAnimationStyle(R.style.Base_Animation_AppCompat_Dialog)
        setBackgroundRes(com.jalvetec.kt.module.base.R.color.translucent_dark)

    }

    override fun init(savedInstanceState: Bundle?) {
        //dialog bg
        layout.ivDialogBg.round(5f.getDp(), Color.parseColor("#FFFFFF"))

        //style up
        if (upStyle) {
            // Pushes the background down by 100dp; the params are assigned back so the view picks
            // up the changed margin in a new layout.
            val params = layout.ivDialogBg.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = dip2px(100f)
            layout.ivDialogBg.layoutParams = params
        }

    }

    override fun onClick(v: View?) {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An anonymous Dialog subclass makes Back interceptable: when interceptBackPress is true
        // the press is ignored, otherwise the fragment dismisses without throwing if its state is
        // already saved.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                when (interceptBackPress) {
                    true -> {
                        return
                    }
                    false -> {
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * Any status other than UPLOAD_SUCCESS or UPLOAD_FAIL, UPLOADING included, still updates the
     * stored status and the title but keeps the current icon.
     */
    fun updateUploadStatus(status: Int, text: String) {
        uploadStatus = status
        layout.tvTitle.text = text
        when (status) {
            UPLOAD_SUCCESS -> layout.ivProgress.setImageResource(com.jalvetec.kt.module.base.R.drawable.ic_progress_success)
            UPLOAD_FAIL -> layout.ivProgress.setImageResource(com.jalvetec.kt.module.base.R.drawable.ic_progress_error)
        }
    }

    /**
     * Leaves uploadStatus and the icon untouched; the text replaces the title on every call.
     */
    fun updateProgress(progress: Int, text: String) {
        layout.progressBar.progress = progress
        layout.tvTitle.text = text
    }

    /**
     * Forwarded to the base builder; like the other setters it returns this, so calls chain after
     * newDialog().
     */
    fun outSideFinish(outSideFinish: Boolean): CommonUploadDialogFragment {
        builder.setOutSideFinish(outSideFinish)
        return this
    }

    fun hideSystemUI(hide: Boolean): CommonUploadDialogFragment {
        builder.setHideSystemUI(hide)
        return this
    }

    fun setUpStyle(up: Boolean): CommonUploadDialogFragment {
        upStyle = up
        return this
    }

    fun setConfirmStyle(confirm: Boolean): CommonUploadDialogFragment {
        this.confirm = confirm
        return this
    }

    fun setInterceptBackPress(intercept: Boolean): CommonUploadDialogFragment {
        this.interceptBackPress = intercept
        return this
    }

}
