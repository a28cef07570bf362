/*
 * The face list keeps the base item rendering and then gives the highlighted round style to the
 * item whose file matches the face currently held by the edit callback.
 */
package com.jalvetec.standard.ui.modelling

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.jalvetec.framework.utils.function.round
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.modelling.data.ModellingPartData

class FaceFragment : AbsModellingListFragment() {
    override fun showItem(data: ModellingPartData, postion: Int, view: View) {
        super.showItem(data, postion, view)
        val partData = mEditView.getModellingData()[data.partName]
        // Matching is by partName key and then fileName. Each match overwrites mPosition, so the
        // most recently bound matching item wins.
        if (partData != null && partData.fileName == data.fileName) {
            view.findViewById<ImageView>(R.id.iv_focus).round(5f, Color.parseColor("#FCEFED"), 1.5f, Color.parseColor("#adadad"))
            mPosition = postion
        } else {
            view.findViewById<ImageView>(R.id.iv_focus).round(5f, Color.parseColor("#FCEFED"))
        }
    }
}
