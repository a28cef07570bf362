/*
 * The eye list draws each item with the focus state and the extended item view, not the base
 * showItem.
 */
package com.jalvetec.standard.ui.modelling

import android.view.View
import com.jalvetec.standard.ui.modelling.data.ModellingPartData

class EyeFragment : AbsModellingListFragment() {
    override fun showItem(data: ModellingPartData, postion: Int, view: View) {
        showFocus(data, postion, view)
        showExtendItem(data, postion, view)
    }
}
