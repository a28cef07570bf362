/*
 * Shows a bottom-anchored dialog for entering a new name, prefilled with the current text that
 * newInstance stores in the fragment arguments. On the IME done action the input is trimmed and
 * checked. Empty or unchanged input shows a toast and keeps the dialog open. Otherwise the finish
 * callback gets the new name and the dialog closes. The keyboard is shown shortly after setup and
 * hidden again on dismissal.
 */
package com.jalvetec.design.mydesign.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.mydesign.databinding.DDialogFragmentRenameBinding
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.filterSpace
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.setEditText

class RenameDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentRenameBinding>() {

    companion object {
        private const val EXTRA_KEY_TEXT_CONTENT = "EXTRA_KEY_TEXT_CONTENT"

        /**
         * The text goes into arguments, so Android restores it when the fragment is recreated.
         */
        fun newInstance(text:String?) = RenameDialogFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_KEY_TEXT_CONTENT,text)
            }
        }
    }

    var mOnFinishClick:((String) ->Unit)? = null

    var mOldText:String? = null


    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentRenameBinding {
        return DDialogFragmentRenameBinding.inflate(layoutInflater)
    }

    /**
     * Returns this so it can be chained straight after newInstance.
     */
    fun setOnFinishCLick(block:(String) ->Unit): RenameDialogFragment {
        mOnFinishClick = block
        return this
    }

    override fun initView() {
        // Kept so the done handler can reject a name identical to the starting one.
        mOldText = arguments?.getString(EXTRA_KEY_TEXT_CONTENT)
        mOldText?.let {
            binding.etContent.setEditText(it)
        }

        binding.etContent.apply {
            filterSpace()
            requestFocus()
            setOnEditorActionListener { v, actionId, event ->
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    // Trimming matters for both checks. For example, "  Logo " becomes "Logo",
                    // which is rejected when the old name is "Logo".
                    val s = binding.etContent.text.toString().trim()
                    if (s.isEmpty()) {
                        toastS(getStr(R.string.can_not_empty))
                        // Returning true consumes the action, so the dialog stays open for another
                        // try.
                        return@setOnEditorActionListener true
                    }
                    if(s ==  mOldText){
                        toastS(getStr(R.string.rename_can_not_same))
                        return@setOnEditorActionListener true
                    }
                    mOnFinishClick?.invoke(s)
                    dismiss()
                } else {
                    // Any action other than done is consumed and ignored.
                    return@setOnEditorActionListener true
                }
                // Reached only after a valid rename. Returning false leaves the action to default
                // handling.
                false
            }
        }
        // The keyboard is requested 200 ms after the focus request above rather than at once.
        binding.etContent.postDelayed({
            KeyboardUtils.showKeyboard(context, binding.etContent)
        },200)

    }

    fun show(act: FragmentActivity?) {
        act?.let {
            show(act.supportFragmentManager, "DesignMoreDialogFragment")
        }
    }

    override fun setGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Hides the keyboard before the dismissal continues, so it does not stay open over the
        // activity.
        KeyboardUtils.hideKeyboard(activity)
        super.onDismiss(dialog)
    }

    override fun isTranslucent(): Boolean {
        return true
    }


}
