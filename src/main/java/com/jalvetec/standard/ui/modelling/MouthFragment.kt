/*
 * Lists mouth parts using the base item layout, drawing each item with both the focus highlight
 * and the extended view.
 */
package com.jalvetec.standard.ui.modelling

import android.view.View
import com.jalvetec.standard.ui.modelling.data.ModellingPartData

class MouthFragment : AbsModellingListFragment(){

    override fun showItem(data: ModellingPartData, postion: Int, view: View) {
        showFocus(data, postion, view)
        showExtendItem(data, postion, view)
    }
}
