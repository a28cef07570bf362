/*
 * Shows an app-update prompt whose text and forced flag travel in the fragment arguments. The
 * dialog is created through getUpdateDialog and given cancel and download callbacks by callback().
 * In forced mode the close icon is hidden, back presses and cancels are ignored, and the download
 * button keeps the dialog open while relabelling itself. Otherwise both paths dismiss the dialog
 * before running their callback.
 */
package com.jalvetec.laihuabase.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.databinding.DialogUpdateBinding
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

/**
 * Stores desc and isForce under the same keys that init reads back, so the values are kept in the
 * fragment arguments across recreation.
 */
fun getUpdateDialog(desc: String, isForce: Boolean): UpdateDialog {
    val bundle = Bundle()
    bundle.putString("desc", desc)
    bundle.putBoolean("isForce", isForce)
    return UpdateDialog().also { dialog -> dialog.arguments = bundle }
}

class UpdateDialog : BaseBindDialogFragment<DialogUpdateBinding>(), View.OnClickListener {

    override fun init(savedInstanceState: Bundle?) {
        layout.tvUpdateDownload.setOnClickListener(this)
        isForce = requireArguments().getBoolean("isForce")
        val desc = requireArguments().getString("desc")
        // Hiding the close icon in forced mode leaves only the download button and the back press,
        // and the back press goes to onCancelClick, which does nothing when forced.
        layout.ivUpdateClose.setVisible(!isForce)
        layout.ivUpdateClose.setOnClickListener(this)
        layout.tvUpdateDesc.text = desc
        layout.tvUpdateDesc.movementMethod = ScrollingMovementMethod()
    }
    var isForce = false

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_update_close -> {
                onCancelClick()
            }
            R.id.tv_update_download -> {
                if (isForce) {
                    layout.tvUpdateDownload.text = "正在后台下载更新";
                } else {
                    dismissAllowingStateLoss()
                }
                // Runs in both modes, after the dialog has been either dismissed or relabelled.
                downClick?.invoke()
            }
        }
    }

    private var cancelClick: (() -> Unit)? = null
    fun onCancelClick() {
        if (!isForce) {
            dismissAllowingStateLoss()
            cancelClick?.invoke()
        }
    }

    private var downClick: (() -> Unit)? = null

    fun callback(cancel: () -> Unit = {}, download: () -> Unit = {}): UpdateDialog {
        cancelClick = cancel
        downClick = download
        return this
    }

    /**
     * Overriding onBackPressed sends back presses through onCancelClick, so a forced dialog stays
     * on screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                onCancelClick()
            }
        }
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
    }
}
