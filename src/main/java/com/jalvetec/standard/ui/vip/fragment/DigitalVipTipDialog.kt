/*
 * Single-button dialog that shows optional text supplied by the caller and closes when the confirm
 * view is clicked. The click handler and text are set in createDialogView, right after the base
 * class builds the view, so init is left empty.
 */
package com.jalvetec.standard.ui.vip.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import com.jalvetec.module.pay.databinding.DialogDigitalVipTipBinding

class DigitalVipTipDialog : BaseBindDialogFragment<DialogDigitalVipTipBinding>() {

    var tipContent: String? = null

    override fun createDialogView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view =  super.createDialogView(inflater, container)
        layout.digitalVipTipConfirm.onClick {
            dismissAllowingStateLoss()
        }
        // Set tipContent before the view is created; when it is null, the layout's own text stays.
        tipContent?.let {
            layout.digitalVipTipContent.text = it
        }
        return view
    }

    override fun init(savedInstanceState: Bundle?) {

    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {

    }
}
