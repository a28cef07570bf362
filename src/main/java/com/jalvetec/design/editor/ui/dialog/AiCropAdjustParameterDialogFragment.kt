/*
 * Adapts the adjustment dialog to a listener set through a chainable setter. After the parent's
 * view setup, onViewCreated registers a forwarder as the filter-change callback. The forwarder
 * passes each collected ImageFilterData to the current listener.
 */
package com.jalvetec.design.editor.ui.dialog

import android.os.Bundle
import android.view.View
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData

class AiCropAdjustParameterDialogFragment(filterData: ImageFilterData?) :
    AdjustParameterDialogFragment(filterData) {
    var mOnParameterChangeListener: ((ImageFilterData) -> Unit)? = null

    /**
     * Returns this so the setter can be chained before show.
     */
    fun setOnParameterChangeListener(listener: (ImageFilterData) -> Unit): AiCropAdjustParameterDialogFragment {
        mOnParameterChangeListener = listener
        return this
    }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is read at each invocation, so it can be set or replaced after the view
        // exists.
        setOnFilterChanged { imageFilterData ->
            mOnParameterChangeListener?.invoke(imageFilterData)
        }
    }

}
