/*
 * Bottom sheet that lets the user pick a horizontal or vertical template direction. The two
 * buttons act as a radio pair through their selected state and start on vertical. OK reads that
 * state, passes the matching TemplateDirection to onClick and dismisses the sheet. Every other way
 * of closing, including the close icon, leaves onClick uncalled.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalvetec.design.meta.bean.TemplateDirection
import com.jalvetec.kt.module.meta.home.databinding.KtTemplateDirectionBinding
import com.jalvetec.laihuabase.base.BaseBottomSheetDialogFragment

class AiReportTemplateDirectionDialog : BaseBottomSheetDialogFragment<KtTemplateDirectionBinding>(), View.OnClickListener {

    /**
     * Set this before showing the dialog, because it is the only way the choice leaves it.
     */
    var onClick: ((TemplateDirection) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initView runs after super.onCreateView because it reads views through layout.
        val contentView = super.onCreateView(inflater, container, savedInstanceState)
        initView()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        return contentView
    }

    private fun initView(){
        layout.btnHorizontal.setOnClickListener(this)
        layout.btnVertical.setOnClickListener(this)
        layout.btnOK.setOnClickListener(this)
        layout.ivClose.setOnClickListener(this)
        selectVertical()
    }

    override fun onClick(v: View?) {
        when(v){
            layout.btnHorizontal -> selectHorizontal()
            layout.btnVertical -> selectVertical()
            layout.btnOK -> {
                // Only the vertical button's state is read; any other state reports HORIZONTAL.
                val direction = if (layout.btnVertical.isSelected) TemplateDirection.VERTICAL else TemplateDirection.HORIZONTAL
                onClick?.invoke(direction)
                dismiss()
            }
            layout.ivClose -> {dismiss()}
        }
    }

    private fun selectVertical(){
        layout.btnHorizontal.isSelected = false
        layout.btnVertical.isSelected = true
    }

    private fun selectHorizontal(){
        layout.btnHorizontal.isSelected = true
        layout.btnVertical.isSelected = false
    }
}
