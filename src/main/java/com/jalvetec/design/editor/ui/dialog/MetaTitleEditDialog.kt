/*
 * A dialog for editing a title: it prefills the field with the optional initial title and caps
 * input at MAX_TITLE_LEGNTH characters. Tapping OK trims and validates the text. A valid title
 * goes to the callback and the dialog closes. A rejected title is reported in a toast and the
 * dialog stays open.
 */
package com.jalvetec.design.editor.ui.dialog

import android.graphics.Color
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import com.jalvetec.design.editor.databinding.DLayoutMetaEditTitleBinding
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.validation.FormatValidationTools
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth

class MetaTitleEditDialog(
    val title: String? = null,
    val callback: (String) -> Unit
) : BaseTranslucentDialogFragment<DLayoutMetaEditTitleBinding>() {

    private val MAX_TITLE_LEGNTH = 20

    override fun setWidth(): Int {
        // The dialog is 80dp narrower than the screen.
        return getScreenWidth() - 80.dp2px()
    }

    override fun initView() {
        binding.root.round(12f, Color.WHITE)
        binding.edTitle.round(22f, Color.TRANSPARENT, 1f, Color.parseColor("#212121"))
        binding.tvCancel.round(10f, Color.parseColor("#EEEEEE"))
        binding.tvOk.round(10f, Color.parseColor("#303030"))
        // LengthFilter counts UTF-16 chars and also truncates pasted text and the prefilled title
        // set below.
        binding.edTitle.filters = arrayOf(InputFilter.LengthFilter(MAX_TITLE_LEGNTH))
        title?.run {
            binding.edTitle.setText(this)
        }
        binding.tvOk.onClick {
            // checkTitleValidate signals rejection by throwing, so the success branch receives the
            // trimmed title.
            runCatching {
                checkTitleValidate()
            }.onFailure {
                toastS(it.localizedMessage)
            }.onSuccess {
                callback(it)
                dismissAllowingStateLoss()
            }
        }
        binding.tvCancel.onClick {
            dismissAllowingStateLoss()
        }

    }

    private fun checkTitleValidate(): String {
        // Trimming first means whitespace-only input is rejected, and "  abc " reaches the
        // callback as "abc".
        val title = binding.edTitle.editableText.toString().trim()
        if (title.isBlank()) {
            throw IllegalArgumentException("标题不能为空")
        }
        // The exception message becomes the toast text in initView.
        if (FormatValidationTools.containsEmoji(title)) {
            throw IllegalArgumentException("不能包含表情字符")
        }
        return title
    }

    override fun getViewBinding(inflater: LayoutInflater): DLayoutMetaEditTitleBinding {
        return DLayoutMetaEditTitleBinding.inflate(inflater)
    }

    override fun isTranslucent(): Boolean {
        return true
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }
}
