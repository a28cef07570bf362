/*
 * Bottom sheet offering two import routes, a file or pasted long text, each opened as a child
 * dialog in childFragmentManager. When a child dialog reports generation, this sheet dismisses
 * itself and then forwards the event to its own callbacks. Text typed in the text dialog is kept
 * in longTextDialogShowText and handed back when that dialog is reopened, so a draft survives
 * closing it.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptDialogPptImportBinding
import com.jalvetec.laihuabase.base.BaseBottomSheetDialogFragment

class AiPPTImportSelectDialog : BaseBottomSheetDialogFragment<KtAiPptDialogPptImportBinding>() {

    var longTextGenerateAction: ((text: String) -> Unit)? = null
    var pptFileGenerateAction: (() -> Unit)? = null
    var longTextUpdate: ((text: String) -> Unit)? = null
    /**
     * Draft text cache. It seeds each new AiPPTImportTextDialog and is replaced on every edit made
     * there.
     */
    var longTextDialogShowText: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        initView()
        setCanceledOnTouchOutside(true)
        return view
    }

    private fun initView() {
        layout.pptImportFileClose.setOnClickListener { dismissAllowingStateLoss() }
        layout.pptImportFile.setOnClickListener {
            AiPPTImportFileDialog().apply {
                // Both child callbacks dismiss this sheet before calling the owner's action, so
                // the owner's action runs after the select sheet has started closing.
                pptFileGenerateAction = {
                    this@AiPPTImportSelectDialog.dismissAllowingStateLoss()
                    this@AiPPTImportSelectDialog.pptFileGenerateAction?.invoke()
                }
            }.show(childFragmentManager, "AiPPTImportFileDialog")
        }
        layout.pptImportText.setOnClickListener {
            AiPPTImportTextDialog().apply {
                longTextGenerateAction = {
                    this@AiPPTImportSelectDialog.dismissAllowingStateLoss()
                    this@AiPPTImportSelectDialog.longTextGenerateAction?.invoke(it)
                }
                // Read when the button is clicked, so the latest edit from an earlier text dialog
                // is restored.
                longTextDialogText = longTextDialogShowText
                longTextUpdate = {
                    // 临时数据保存在Dialog中
                    longTextDialogShowText = it
                    this@AiPPTImportSelectDialog.longTextUpdate?.invoke(it)
                }
                setCanceledOnTouchOutside(false)
            }.show(childFragmentManager, "AiPPTImportTextDialog")
        }
    }
}
