/*
 * Shows a bottom sheet for one list item. Its upload and delete buttons report the item's position
 * and an operation code to the callback, then dismiss; cancel only dismisses.
 */
package com.jalvetec.standard.ui.creation.video

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jalvetec.laihuabase.base.Base2BottomDialog
import com.jalvetec.standard.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CreationOperateDialog(
    context: Context, private val position: Int,
    private val onOperateClickListener: (position: Int, operate: Int) -> Unit
) : Base2BottomDialog(context) {

    /**
     * Of these codes, this dialog sends only UPLOAD and DELETE to the callback.
     */
    companion object {
        const val UPLOAD = 4
        const val DELETE = 5
        const val EDIT = 6
        const val COPY = 7
        const val MODIFY_TITLE = 8
    }

    override fun initView(view: View) {
        val tvUpload = view.findViewById<TextView>(R.id.tv_upload)
        val tvDelete = view.findViewById<TextView>(R.id.tvDelete)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        // The callback runs before dismiss, and each click is then reported to the Sensors Data
        // tracker.
        tvUpload.setOnClickListener {
            onOperateClickListener.invoke(position, UPLOAD)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvDelete.setOnClickListener {
            onOperateClickListener.invoke(position, DELETE)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvCancel.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getResId(): Int = R.layout.dialog_creation_operate


    /**
     * Height wraps content, so the sheet is only as tall as its layout.
     */
    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

}
