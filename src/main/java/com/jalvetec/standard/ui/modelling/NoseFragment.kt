/*
 * Lists nose parts with a nose-specific item layout, drawing each item with both the focus
 * highlight and the extended view.
 */
package com.jalvetec.standard.ui.modelling

import android.view.View
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.modelling.data.ModellingPartData

class NoseFragment : AbsModellingListFragment(){

    override var resItemLayoutId: Int = R.layout.item_modelling_nose_part

    override fun showItem(data: ModellingPartData, postion: Int, view: View) {
        showFocus(data, postion, view)
        showExtendItem(data, postion, view)
    }
}
