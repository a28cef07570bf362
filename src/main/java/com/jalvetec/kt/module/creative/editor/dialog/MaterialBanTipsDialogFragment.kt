/*
 * Bottom sheet with a close icon that dismisses it and a rounded link button that calls
 * UnclassedRouter.startMQActivity. Views come from the view binding that the base class exposes as
 * layout, so they are used only after super.onViewCreated has run.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.creative.editor.databinding.DialogMaterialBanTipsBinding
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.BaseBottomSheetDialogFragment

class MaterialBanTipsDialogFragment : BaseBottomSheetDialogFragment<DialogMaterialBanTipsBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layout.ivClose.setOnClickListener { dismiss() }
        layout.tvLinkService.round(12f, Color.parseColor("#FF141414"))
        layout.tvLinkService.setOnClickListener {
            UnclassedRouter.startMQActivity(requireContext())
        }

        changeDesStyle()
    }

    private fun changeDesStyle() {
    }
}
