/*
 * Reuses AdjustParameterDialogFragment and passes each filter change it reports to a listener set
 * by the caller, chained through setOnParameterChangeListener.
 */
package com.jalvetec.design.matting.ui.fragment

import android.os.Bundle
import android.view.View
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData

class AiCropAdjustParameterDialogFragment(filterData: ImageFilterData?) : AdjustParameterDialogFragment(
  filterData) {

    var mOnParameterChangeListener: ((ImageFilterData) -> Unit)? = null

    fun setOnParameterChangeListener(listener: (ImageFilterData) -> Unit): AiCropAdjustParameterDialogFragment {
        mOnParameterChangeListener = listener
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered after super.onViewCreated. The listener is read on each change, so one set
        // later still receives the changes that follow.
        setOnFilterChanged { filter ->
            mOnParameterChangeListener?.invoke(filter)
        }
    }
}
