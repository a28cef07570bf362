/*
 * Provides developer-tool activities with shared helpers that build and show Material alert
 * dialogs for text input, caller-configured prompts and single-choice lists, plus a clipboard copy
 * that confirms with a toast. Each dialog helper makes a fresh builder, lets the caller customise
 * it through a lambda, and shows the dialog at once.
 */
package com.jalvetec.kt.module.develop

import android.widget.EditText

import androidx.viewbinding.ViewBinding

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity

abstract class BaseDevActivity<VM : BaseViewModel, VB : ViewBinding> : BaseBindVMActivity<VM, VB>() {

    /**
     * The optional set lambda runs before the field is attached, so callers can preset a hint,
     * text or input type; callback receives the entered text only when the confirm button is
     * pressed.
     */
    fun showInputDialog(title: String, set: ((EditText) -> Unit)? = null, callback: (String) -> Unit) {
        val dialog = MaterialAlertDialogBuilder(this)
        dialog.apply {
            setTitle(title)
            val input = EditText(this@BaseDevActivity)
            set?.invoke(input)
            // Back presses and outside taps cannot dismiss the dialog, so only the two buttons
            // close it.
            setCancelable(false)
            setView(input)
            setPositiveButton("确定") { _, _ ->
                callback.invoke(input.text.toString())
            }
            setNegativeButton("取消") { dialogInterface, _ -> dialogInterface.cancel() }
            show()
        }
    }

    fun showAskDialog(set: (MaterialAlertDialogBuilder) -> Unit) {
        val dialog = MaterialAlertDialogBuilder(this)
        dialog.apply {
            // The caller supplies the title, message and buttons through the builder, since this
            // helper adds nothing itself.
            set.invoke(dialog)
            show()
        }
    }

    fun showSelectDialog(data: Array<String>, checkItem: Int = 0, set: (MaterialAlertDialogBuilder) -> Unit, callback: (position: Int) -> Unit) {
        val dialog = MaterialAlertDialogBuilder(this)
        dialog.apply {
            // The callback fires on every tap with the chosen index, and a tap does not close the
            // dialog.
            setSingleChoiceItems(data, checkItem) { _, i ->
                callback.invoke(i)
            }
            // set runs after the list is added, so it can supply the title and buttons.
            set.invoke(dialog)
            show()
        }
    }

    fun copy(msg: String) {
        AppUtils.copyTextToClipboard(this, msg)
        ToastUtils.show("已复制到剪贴板")
    }
}
