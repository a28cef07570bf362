package com.jalvetec.standard.ui.comment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedPopupEditCommentBinding

/**
 * The comment drawer's editor (written from its caller, CommentView): a pop-up with one line of text
 * over the keyboard; the keyboard's send key hands the text to [onSend] and closes the pop-up.
 */
class EditCommentPopupWindow(context: Context, private val onSend: (String) -> Unit) : PopupWindow(context) {

    private val binding = KtUnclassedPopupEditCommentBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        binding.et.setOnEditorActionListener { view, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEND) return@setOnEditorActionListener false
            val message = view.text.toString().trim()
            if (message.isNotEmpty()) {
                onSend(message)
                view.text = ""
                dismiss()
            }
            true
        }
    }

    /** Focuses the text and opens the keyboard. */
    fun popupSoftInput() {
        binding.et.requestFocus()
        binding.et.post {
            (binding.et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(binding.et, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
