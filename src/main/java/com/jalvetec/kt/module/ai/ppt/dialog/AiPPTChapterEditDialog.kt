/*
 * Bottom sheet of actions for one chapter: edit text, add a sibling, add a child, and delete. The
 * caller assigns the callback properties and the two show flags before the view is created,
 * because initView reads them once inside onCreateView. Each action button runs its callback, if
 * one is set, and then dismisses the sheet. The close button and outside touches only dismiss it.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptDialogChapterEditBinding
import com.jalvetec.laihuabase.base.BaseBottomSheetDialogFragment

class AiPPTChapterEditDialog : BaseBottomSheetDialogFragment<KtAiPptDialogChapterEditBinding>() {
    var clickEditText: (() -> Unit)? = null
    var clickAddSameLevel: (() -> Unit)? = null
    var clickAddNextLevel: (() -> Unit)? = null
    var clickDelete: (() -> Unit)? = null

    /**
     * Both flags are read only when the view is built, so changing them after onCreateView has no
     * effect. A true value leaves the layout's own visibility untouched.
     */
    var showEditText = true
    var showAddNext = true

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
        layout.pptChapterEditClose.setOnClickListener {
            this.dismissAllowingStateLoss()
        }

        layout.pptChapterEditText.setOnClickListener {
            // The callback runs before the dismiss, and a null callback still dismisses the sheet.
            clickEditText?.invoke()
            this.dismissAllowingStateLoss()
        }

        layout.pptChapterEditAdd.setOnClickListener {
            clickAddSameLevel?.invoke()
            this.dismissAllowingStateLoss()
        }

        layout.pptChapterEditNext.setOnClickListener {
            clickAddNextLevel?.invoke()
            this.dismissAllowingStateLoss()
        }

        layout.pptChapterEditDel.setOnClickListener {
            clickDelete?.invoke()
            this.dismissAllowingStateLoss()
        }
        
        // The button and its paired Space view are hidden together. Both flags only ever hide
        // views and never show them again.
        if (!showEditText) {
            layout.pptChapterEditText.setVisible(false)
            layout.pptChapterEditTextSpace.setVisible(false)
        }
        
        if (!showAddNext) {
            layout.pptChapterEditNext.setVisible(false)
            layout.pptChapterEditNextSpace.setVisible(false)
        }
    }

}
