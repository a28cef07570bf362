/*
 * Edits a text block of up to 3000 characters in a bottom sheet, with the counter and the enabled
 * state of reset and save kept in step with every edit. initView wires the buttons, installs the
 * filters and watcher, seeds the field and records the bottom bar's base margin. It then schedules
 * the creation of a KeyboardHeightProvider 500 ms later. That provider's observer lifts the bar by
 * the keyboard height, is detached and reattached across pause and resume, and is closed when the
 * view is destroyed.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightObserver
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightProvider
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptDialogPptTextContentBinding
import com.jalvetec.laihuabase.base.BaseBottomSheetDialogFragment
import com.jalvetec.laihuabase.utils.edittext.EmojiFilter

/**
 * Bottom sheet for editing a text block; the edited string goes to onSaveAction only on save, and
 * close or reset compare against originText. A dialog recreated from saved state has neither passed
 * and closes at once rather than offer a save that reaches nothing.
 */
class AiPPTTextContentDialog(
    val originText: String = "",
    private val onSaveAction: ((String) -> Unit)? = null
) : BaseBottomSheetDialogFragment<KtAiPptDialogPptTextContentBinding>() {


    /**
     * Caps input through LengthFilter and is the base of the remaining-character counter.
     */
    private val maxTextSize = 3000

    /**
     * Read once in initView; the keyboard height is added to it, so a height of 0 puts the bar
     * back where the layout placed it.
     */
    private var originBtnBottomMargin = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This only schedules dismissal; the view below is still built and returned.
        if (onSaveAction == null) dismissAllowingStateLoss()
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            initView()
            // Outside taps do not close the sheet, so leaving with edits has to go through the
            // close button's check.
            setCanceledOnTouchOutside(false)
        }
    }

    private fun initView() {
        layout.pptTextContentClose.setOnClickListener {
            // Unchanged text closes at once; any difference asks for confirmation first.
            if (layout.pptTextContentInput.text.toString() == originText) {
                this@AiPPTTextContentDialog.dismissAllowingStateLoss()
                return@setOnClickListener
            }
            PPTTipDialog.showTwoBtnTip(
                requireActivity(),
                "修改内容未保存，确认退出？",
                positiveCb = {
                    this@AiPPTTextContentDialog.dismissAllowingStateLoss()
                }
            )
        }
        layout.editContentReset.setOnClickListener {
            // After confirmation, setText fires the watcher, which dims reset and save again
            // because the text equals originText.
            PPTTipDialog.showTwoBtnTip(requireActivity(), "是否恢复内容？", positiveCb = {
                layout.pptTextContentInput.setText(originText)
                layout.pptTextContentInput.selectionMoveEnd()
            })
        }
        layout.editContentSave.setOnClickListener {
            val inputStr = layout.pptTextContentInput.text.toString()
            onSaveAction?.invoke(inputStr)
            this@AiPPTTextContentDialog.dismissAllowingStateLoss()
        }
        // Filters are installed before the text is seeded, so the setText below also passes
        // through them.
        layout.pptTextContentInput
            .filters = arrayOf(EmojiFilter(), InputFilter.LengthFilter(maxTextSize))
        layout.pptTextContentInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateTextCount(s.toString())
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        layout.pptTextContentInput.setText(originText)
        // Sets the counter and the dimmed buttons for the opening state.
        updateTextCount(originText)
        val params = layout.pptTextContentBottom.layoutParams as ViewGroup.MarginLayoutParams
        originBtnBottomMargin = params.bottomMargin
        // Keyboard tracking starts 500 ms after the view is built; onDestroyView removes this
        // runnable if it has not run yet.
        layout.root.postDelayed(runnable, 500)
    }

    private fun updateTextCount(nowText: String) {
        layout.pptTextContentCount.text =
            "${maxTextSize - layout.pptTextContentInput.text.length}/${maxTextSize}"
        // Reset and save share one rule: they are disabled and dimmed to 0.3 alpha exactly when
        // the text equals originText.
        if (nowText == originText) {
            layout.editContentReset.apply {
                isEnabled = false
                alpha = 0.3f
            }
            layout.editContentSave.apply {
                isEnabled = false
                alpha = 0.3f
            }
        } else {
            layout.editContentReset.apply {
                isEnabled = true
                alpha = 1f
            }
            layout.editContentSave.apply {
                isEnabled = true
                alpha = 1f
            }
        }
    }

    /**
     * Stays null until the delayed runnable runs, hence the safe calls in the lifecycle methods.
     */
    private var keyBoardPop: KeyboardHeightProvider? = null

    private val kbListener = KeyboardHeightObserver { height, _ ->
        layout.pptTextContentBottom.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // For example, a base margin of 16 px with an 800 px keyboard gives 816 px.
            params.bottomMargin = height + originBtnBottomMargin
            layoutParams = params
        }
    }

    private val runnable = Runnable {
        // Failures such as requireActivity on a detached fragment are printed, and the bar then
        // keeps its base margin.
        try {
            keyBoardPop = KeyboardHeightProvider(requireActivity() as Activity)
            keyBoardPop?.start()
            keyBoardPop?.setKeyboardHeightObserver(kbListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps the observer from resizing the bar while paused; onResume reattaches it.
        keyBoardPop?.setKeyboardHeightObserver(null)
    }

    override fun onResume() {
        super.onResume()
        keyBoardPop?.setKeyboardHeightObserver(kbListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a pending start so no provider is created after the view is gone, then closes
        // any provider already running.
        layout.root.removeCallbacks(runnable)
        keyBoardPop?.close()
    }
}
