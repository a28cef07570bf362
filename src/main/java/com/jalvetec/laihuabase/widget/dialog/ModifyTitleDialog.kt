/*
 * A plain Dialog whose view binding is inflated at construction and wired in onCreate. The field
 * starts with the given title, the clear icon empties it, cancel closes the dialog, and confirm
 * checks the text before handing it on.
 */
package com.jalvetec.laihuabase.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.databinding.DialogModifyTitleBinding

/**
 * Asks for a new title, starting from [title]. Confirm hands the trimmed text to [onConfirm] and
 * closes; an empty text is refused, and with [refuseSame] so is the unchanged title.
 */
class ModifyTitleDialog(
    context: Context,
    private val title: String,
    private val refuseSame: Boolean = false,
    private val onConfirm: (String) -> Unit
) : Dialog(context) {

    private val binding = DialogModifyTitleBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Called after setContentView, so the window spans the screen width and wraps its height.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvTitle.setText(R.string.modify_title)
        binding.etTitle.setText(title)
        binding.etTitle.setSelection(binding.etTitle.text.length)
        binding.ivClear.setOnClickListener { binding.etTitle.setText("") }
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvConfirm.setOnClickListener {
            // The trimmed text is compared with the untrimmed title: with the title "Plan", the
            // input " Plan " becomes "Plan" and is refused when refuseSame is on. A refused text
            // shows a toast and leaves the dialog open.
            val newTitle = binding.etTitle.text.toString().trim()
            when {
                newTitle.isEmpty() -> Toast.makeText(context, R.string.please_input_title, Toast.LENGTH_SHORT).show()
                refuseSame && newTitle == title -> Toast.makeText(context, R.string.rename_can_not_same, Toast.LENGTH_SHORT).show()
                else -> {
                    onConfirm(newTitle)
                    dismiss()
                }
            }
        }
    }
}
