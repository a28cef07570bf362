/*
 * Bottom sheet for typing up to 10000 characters with emoji filtered out. Every edit is pushed
 * through longTextUpdate, and the confirm button hands the final text to longTextGenerateAction.
 * Closing with non-empty input asks for confirmation through PPTTipDialog. Half a second after the
 * view is built, a KeyboardHeightProvider starts and its observer moves the confirm button up with
 * the keyboard. The observer is detached in onPause and reattached in onResume, and onDestroyView
 * cancels the pending start and closes the provider.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightObserver
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightProvider
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptDialogPptImportTextBinding
import com.jalvetec.laihuabase.base.BaseBottomSheetDialogFragment
import com.jalvetec.laihuabase.utils.edittext.EmojiFilter

class AiPPTImportTextDialog : BaseBottomSheetDialogFragment<KtAiPptDialogPptImportTextBinding>() {

    /**
     * Enforced by the LengthFilter and shown as the denominator of the counter.
     */
    private val maxTextSize = 10000
    var longTextGenerateAction: ((text: String) -> Unit)? = null
    var longTextUpdate: ((text: String) -> Unit)? = null

    /**
     * Read only once in initView, so it must be set before the view is created.
     */
    var longTextDialogText: String? = null
    private var keyBoardPop: KeyboardHeightProvider? = null
    /**
     * Captured before any keyboard change, so each keyboard height is added to the layout's own
     * margin and the offsets do not pile up.
     */
    private var originBtnBottomMargin = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        initView()
        setCanceledOnTouchOutside(false)
        return view
    }

    private fun initView() {
        layout.pptImportTextClose.setOnClickListener {
            // Only an empty field closes at once. Any text, even spaces, asks for confirmation
            // first.
            if (layout.pptImportTextInput.text.isEmpty())
                dismissAllowingStateLoss()
            else {
                PPTTipDialog.showTwoBtnTip(requireActivity(), "是否退出编辑？",
                    positiveCb = {
                        dismissAllowingStateLoss()
                    },
                    canceledOnTouchOutside = true)
            }

        }
        layout.pptImportTextConfirm.setOnClickListener {
            val longText = layout.pptImportTextInput.text.toString()
            // Only text that passes isValid is forwarded. Otherwise a toast asks for input and the
            // dialog stays open.
            if (longText.isValid()) {
                dismissAllowingStateLoss()
                longTextGenerateAction?.invoke(longText)
            } else
                toastS("请输入文本")
        }
        layout.pptImportTextInput.let {
            // The draft is set before the watcher is added, so seeding it does not echo back
            // through longTextUpdate.
            it.setText(longTextDialogText ?: "")
            it.filters = arrayOf(EmojiFilter(), InputFilter.LengthFilter(maxTextSize))
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    updateTextCount()
                    // The whole current text is sent on each change, and the select dialog stores
                    // it as the draft.
                    longTextUpdate?.invoke(s.toString())
                }
            })
        }
        // Counts the seeded draft right away. For example, a 120-character draft shows
        // "120/10000".
        updateTextCount()

        val btnConfirmLp = layout.pptImportTextConfirm.layoutParams as ViewGroup.MarginLayoutParams
        originBtnBottomMargin = btnConfirmLp.bottomMargin
        // Keyboard tracking starts after a 500 ms delay. onDestroyView removes this callback if
        // the view goes away first.
        layout.root.postDelayed(runnable, 500)
    }

    private fun updateTextCount() {
        layout.pptImportTextCount.text = "${layout.pptImportTextInput.text.length}/$maxTextSize"
    }

    /**
     * If creating or starting the provider throws, the error is printed and keyBoardPop stays
     * null, so the button is never moved.
     */
    private val runnable = kotlinx.coroutines.Runnable {
        try {
            keyBoardPop = KeyboardHeightProvider(requireActivity()).apply {
                start()
            }.also {
                it.setKeyboardHeightObserver(kbListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Lifts the confirm button above the soft keyboard
    private val kbListener = KeyboardHeightObserver { height, _ ->
        layout.pptImportTextConfirm.let { view ->
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            // For example, an original margin of 24 and a keyboard height of 800 give 824, and a
            // height of 0 restores 24.
            lp.bottomMargin = height + originBtnBottomMargin
            view.layoutParams = lp
        }
    }

    override fun onPause() {
        super.onPause()
        // Does nothing until the delayed runnable has created the provider. onResume reattaches
        // the same listener.
        keyBoardPop?.setKeyboardHeightObserver(null)
    }

    override fun onResume() {
        super.onResume()
        keyBoardPop?.setKeyboardHeightObserver(kbListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Prevents the provider from being created after the view is gone, then releases it if it
        // was already started.
        layout.root.removeCallbacks(runnable)
        keyBoardPop?.close()
    }
}
