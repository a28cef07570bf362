/*
 * Extends the canvas operation dialog with four background options: material, color, upload and
 * transparency. They are appended during initData. A tap on any item first runs the base click
 * handling, then passes the selected item's string to the callback set through
 * setMattingBgOperationClick.
 */
package com.jalvetec.design.matting.ui.fragment

import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getStr

class MattingBgOperationDialogFragment : CanvasOperationDialogFragment() {

    private var mMattingBgClick: ((String) -> Unit)? = null

    override fun initData() {
        // The base initData runs first, so these four entries come after anything it adds to the
        // list.
        super.initData()
        mattingBgDialog()
    }

    override fun onClick(selectedItem: String, bean: CanvasOperationBean) {
        super.onClick(selectedItem, bean)
        mattingBgClick(selectedItem)
    }

    private fun mattingBgDialog() {
        canvasOperationBeans.add(CanvasOperationBean(R.mipmap.d_ic_material_type_change, getStr(R.string.matting_bg_material)))
        canvasOperationBeans.add(CanvasOperationBean(R.mipmap.d_ic_operator_color_select, getStr(R.string.matting_bg_color)))
        canvasOperationBeans.add(CanvasOperationBean(R.mipmap.d_ic_operator_upload, getStr(R.string.matting_bg_upload)))
        canvasOperationBeans.add(CanvasOperationBean(R.mipmap.d_ic_canvas_operation_transparency, getStr(R.string.matting_bg_transparency)))
    }

    private fun mattingBgClick(selectedItem: String) {
        // If no callback has been set, the tap ends after the base handling.
        mMattingBgClick?.let { it.invoke(selectedItem) }
    }

    fun setMattingBgOperationClick(onClick: ((String) -> Unit)) {
        mMattingBgClick = onClick
    }
}
