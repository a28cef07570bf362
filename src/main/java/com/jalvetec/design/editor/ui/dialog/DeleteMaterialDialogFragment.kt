/*
 * Builds a delete dialog from its view binding and wires its delete and cancel buttons. Whether a
 * delete tap asks or acts depends only on the label text currently shown, so the view itself holds
 * the confirmation state.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.LayoutInflater
import android.view.View
import com.jalvetec.design.editor.databinding.DDialogFragmentDeleteMaterialBinding
import com.jalvetec.laihuacommon.base.BaseDialogFragment

class DeleteMaterialDialogFragment : BaseDialogFragment<DDialogFragmentDeleteMaterialBinding>() {
    /** 点击删除确认执行的回调 */
    var confirmClickListener: View.OnClickListener? = null

    override fun initView() {
        binding.tvDelete.setOnClickListener {
            // The first tap only asks for confirmation; the second one deletes.
            if (binding.tvDelete.text == "删除") {
                binding.tvDelete.text = "确认删除"
            } else {
                // The listener gets the tapped view and runs before the dialog is dismissed; if
                // none is set, the dialog still closes.
                confirmClickListener?.onClick(it)
                dismissAllowingStateLoss()
            }
        }
        binding.tvCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentDeleteMaterialBinding {
        return DDialogFragmentDeleteMaterialBinding.inflate(inflater)
    }
}
