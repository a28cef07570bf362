/*
 * A confirm dialog with OK and cancel buttons; each button runs its optional callback, if one was
 * given, and then dismisses the dialog.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

import android.os.Bundle
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.creative.editor.databinding.DialogTalkSaveTipBinding
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class TalkSaveTipDialog(
    private val onOk: (()->Unit)? = null,
    private val onCancel: (()->Unit)? = null): BaseBindDialogFragment<DialogTalkSaveTipBinding>() {
    override fun init(savedInstanceState: Bundle?) {
        //编辑对话框 确定按钮
        layout.talkSaveTipOk.onClick {
            // The callback runs before dismiss, so it executes while the dialog is still showing.
            onOk?.invoke()
            dismiss()
        }
        //编辑对话框 取消按钮
        layout.talkSaveTipCancel.onClick {
            onCancel?.invoke()
            dismiss()
        }
    }

    /**
     * Left empty, so no background or other settings are applied here.
     */
    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
    }
}
