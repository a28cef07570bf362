/*
 * Bottom sheet offering a file upload: the close button dismisses it, and the upload button calls
 * pptFileGenerateAction. Outside touches also dismiss it.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptDialogPptImportFileBinding
import com.jalvetec.laihuabase.base.BaseBottomSheetDialogFragment

class AiPPTImportFileDialog : BaseBottomSheetDialogFragment<KtAiPptDialogPptImportFileBinding>() {

    /**
     * If this is left null, the upload button does nothing.
     */
    var pptFileGenerateAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        initView()

        setCanceledOnTouchOutside(true)

        return view
    }

    private fun initView() {
        layout.pptImportFileClose.setOnClickListener {
            this.dismissAllowingStateLoss()
        }

        layout.pptImportFileUpload.setOnClickListener {
            // Unlike close, this doesn't dismiss the sheet, so it stays open unless the action
            // closes it.
            pptFileGenerateAction?.invoke()
        }
    }

}
