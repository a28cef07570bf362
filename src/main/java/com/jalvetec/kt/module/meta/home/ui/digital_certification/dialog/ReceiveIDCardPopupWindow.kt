/*
 * A small popup of fixed size, 64 by 26dp, built from a view-binding layout. Tapping anywhere on
 * its content dismisses it.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification.dialog

import android.content.Context
import android.view.LayoutInflater
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.meta.home.databinding.KtMetaReceiveIdCardPopupWindowBinding
import com.jalvetec.laihuabase.base.BasePopupWindows

class ReceiveIDCardPopupWindow(val context: Context) : BasePopupWindows(context) {

    private val binding = KtMetaReceiveIdCardPopupWindowBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.root
        width = (64f).getDpInt()
        height = (26f).getDpInt()
        binding.root.setOnClickListener {
            dismiss()
        }
    }

}
