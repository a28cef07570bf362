/*
 * Forwards filter selections from FilterDialogFragment to a listener set through a chainable
 * setter. After super.onViewCreated, onViewCreated assigns onChangeFilter. That assignment
 * replaces whatever onChangeFilter held before.
 */
package com.jalvetec.design.editor.ui.dialog

import android.os.Bundle
import android.view.View
import com.jalvetec.design.editor.common.bean.ImageFilterBean

class AiCropFilterDialogFragment(imageFilterBean: ImageFilterBean) :
    FilterDialogFragment(imageFilterBean) {
    var mOnFilterChangeListener: ((ImageFilterBean) -> Unit)? = null

    /**
     * Returns this so the setter can be chained before show.
     */
    fun setOnFilterChangeListener(listener: (ImageFilterBean) -> Unit): AiCropFilterDialogFragment {
        mOnFilterChangeListener = listener
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mOnFilterChangeListener is read at call time, so a null listener drops the selection
        // silently.
        onChangeFilter = { imageFilterBean ->
            mOnFilterChangeListener?.invoke(imageFilterBean)
        }
    }

}
