/*
 * Shows a confirmation dialog that lists stringList and lets the caller either cancel or continue
 * through the two callback properties.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.base.ext.combination
import com.jalvetec.kt.module.creative.editor.databinding.DialogTalkSensitiveTipBinding
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class SensitiveTipDialog : BaseBindDialogFragment<DialogTalkSensitiveTipBinding>() {
    var onClickCancel:(()->Unit)? = null//取消回调
    var onClickCommit:(()->Unit)? = null//继续提交按钮回调

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
    }

    override fun init(savedInstanceState: Bundle?) {

    }
    /**
     * Read only once, in onCreateView, so it must be set before the view is created. Later changes
     * do not update the text, and null leaves the text empty.
     */
    var stringList:List<String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Each button dismisses first and then runs its callback; a null callback does nothing.
        layout.btnCancle.onClick {
            dismiss()
            onClickCancel?.invoke()
        }
        layout.btnOk.onClick {
            dismiss()
            onClickCommit?.invoke()
        }
        layout.tvSensitiveContent.text = stringList?.combination("、")
        return rootView
    }


}
