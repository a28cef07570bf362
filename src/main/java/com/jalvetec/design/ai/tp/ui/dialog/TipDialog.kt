/*
 * A centred two-button dialog that shows an optional title, a message, and caller-chosen labels on
 * its cancel and confirm buttons. initView copies the constructor values into the binding and
 * wires each button to run its callback and then dismiss the dialog.
 */
package com.jalvetec.design.ai.tp.ui.dialog

import android.view.Gravity
import android.view.LayoutInflater
import com.jalvetec.design.editor.databinding.DDialogExportBinding
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import io.reactivex.disposables.Disposable

class TipDialog : BaseDialogFragment<DDialogExportBinding>, IRoutableView {

    /**
     * When null, tvTitle keeps the text set by the layout.
     */
    private val title: String?
    private val content: String
    private val left: String
    private val right: String

    /**
     * Both callbacks are optional, and a button whose callback is null only dismisses the dialog.
     */
    var onCancelClick: (() -> Unit)? = null
    var onOkClick: (() -> Unit)? = null

    constructor(title: String? = null,
                content: String, left: String,
                right: String) : super() {
        this.title = title
        this.content = content
        this.left = left
        this.right = right
    }

    override fun initView() {
        title?.let { binding.tvTitle.text = title }
        binding.tvContent.text = content
        binding.btnCancle.text = left
        binding.btnOk.text = right
        binding.btnOk.onClick {
            onOkClick?.invoke()
            // The callback runs first, and dismissAllowingStateLoss still closes the dialog after
            // the host has saved its state.
            dismissAllowingStateLoss()
        }
        binding.btnCancle.onClick {
            onCancelClick?.invoke()
            dismissAllowingStateLoss()
        }
        // Only the two buttons can close the dialog.
        isCancelable = false
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }

    override fun addDispose(d: Disposable) {
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogExportBinding {
        return DDialogExportBinding.inflate(inflater)
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {
    }
}
