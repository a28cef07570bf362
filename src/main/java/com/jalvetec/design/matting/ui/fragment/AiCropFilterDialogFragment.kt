/*
 * Reuses FilterDialogFragment and passes each ImageFilterBean it selects to a listener set by the
 * caller through setOnFilterChangeListener.
 */
package com.jalvetec.design.matting.ui.fragment

import android.os.Bundle
import android.view.View
import com.jalvetec.design.matting.bean.ImageFilterBean

class AiCropFilterDialogFragment(imageFilterBean: ImageFilterBean) : FilterDialogFragment(imageFilterBean) {

    var mOnFilterChangeListener: ((ImageFilterBean) -> Unit)? = null

    fun setOnFilterChangeListener(listener: (ImageFilterBean) -> Unit): AiCropFilterDialogFragment {
        mOnFilterChangeListener = listener
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set after super.onViewCreated, so it replaces any onChangeFilter the base class assigned
        // during view setup.
        onChangeFilter = { imageFilterBean ->
            mOnFilterChangeListener?.invoke(imageFilterBean)
        }
    }
}
