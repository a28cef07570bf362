/*
 * Lets the user enter text for the AI dub, prefilled from the arguments, and shows a live count
 * against 80 characters. On confirm, non-blank text goes to editorProxy.setAiDubText and the
 * dialog closes. A keyboard watcher on the dialog window records the keyboard height and lifts the
 * input area by that amount when the keyboard shows. When the keyboard hides, the dialog closes.
 * editorProxy must be assigned before confirm, or the text is dropped on dismiss.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor.text

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.function.addKeyBoardWatcher
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.shortToast
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.FragmentAddAiDubTextBinding
import com.jalvetec.kt.module.creative.editor.widget.editor.text.util.getUsableUText
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import com.jalvetec.kt.module.base.R as BaseR

class AiDubAddTextFragment : BaseBindDialogFragment<FragmentAddAiDubTextBinding>() {

    companion object {
        private const val TAG = "AiDubAddTextFragment"
        /**
         * Arguments key whose string, when present, is read in onCreate and placed in the input as
         * initial text.
         */
        const val KET_INPUT_TEXT = "KET_INPUT_TEXT"
    }

    private var textChangeListener: OnTextChangeListener? = null
    /**
     * Stays null when the arguments lack the key, so nothing is prefilled.
     */
    private var mText: String? = null
    var editorProxy: EditorProxy? = null
    /**
     * Last keyboard height reported by the watcher and used as the bottom margin of the input
     * background. It is 0 until the first report.
     */
    var keyBoardH = 0
    /**
     * Kept so onDestroyView can remove this listener from the decor view's tree observer.
     */
    var boardWatcher: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentFullScreenActivity)
        arguments?.run {
            if(containsKey(KET_INPUT_TEXT)){
                mText = getString(KET_INPUT_TEXT)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            // Asks for the keyboard to be visible when the dialog opens, and pans the window
            // rather than resizing it.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
        return dialog
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        val attributes = dialog?.window?.attributes
        dialog?.window?.setBackgroundDrawableResource(R.color.translucent)
        attributes?.windowAnimations = BaseR.style.bottom_enter
        dialog?.window?.attributes = attributes
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.et.round(4f, Color.parseColor("#F1F1F1"))
        layout.et.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.run {
                    // For example, 12 characters show "12/80". This only displays the count and
                    // does not limit input.
                    layout.tvLimit.text = "${length}/80"
                }
            }
        })
        mText?.run {
            layout.et.setText(this)
            // Puts the cursor after the prefilled text.
            layout.et.selectionMoveEnd()
        }
        // The first callback receives a height and the second a shown flag. The shown branch uses
        // whatever height the first last stored.
        boardWatcher = dialog?.window?.addKeyBoardWatcher({
            keyBoardH = it
        }, {
            Log.d(TAG, "key board show $it: ")
            if(!isDetached){
                if(it){
                    // Lift the input area above the soft keyboard
                    layout.vEtBg.run {
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            setMargins(0, 0, 0, keyBoardH)
                        }
                    }
                    layout.et.requestFocus()
                }else{
                    // Hiding the keyboard, for example with back, closes the dialog, so input
                    // lives only while the keyboard is up.
                    dismissAllowingStateLoss()
                }
            }
        })
        layout.tvConfirm.click {
            handleOutputText()
        }
        layout.tvCancel.click {
            dismissAllowingStateLoss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken only from a host context that implements the interface; otherwise
        // it stays null.
        if(context is OnTextChangeListener){
            textChangeListener = context
        }
    }

    override fun onDestroyView() {
        // Without this removal, the layout listener could keep firing and touch views after they
        // are gone.
        boardWatcher?.run {
            dialog?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
        super.onDestroyView()
    }

    private fun handleOutputText() {
        // Reading the text in a post runs it after work already queued on the view.
        layout.et.post {
            val text = layout.et.getUsableUText()
            // Empty or whitespace-only input shows a toast near the top, 60dp down, and leaves the
            // dialog open.
            if (text.isBlank()) {
                shortToast("\u81f3\u5c11\u8f93\u5165\u4e00\u4e2a\u5b57\u7b26", Gravity.CENTER_HORIZONTAL or Gravity.TOP, 0, dip2px(60f))
            } else {
                // With a null editorProxy, the dialog still dismisses but the text goes nowhere.
                editorProxy?.setAiDubText(text)
                dismissAllowingStateLoss()
            }
        }
    }

    interface OnTextChangeListener {
        fun onTextChange(type: Int, sprite: TextSprite)
    }
}
