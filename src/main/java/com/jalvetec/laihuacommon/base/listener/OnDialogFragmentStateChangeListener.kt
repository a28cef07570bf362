/*
 * Callback for dialog fragments that reports the shown view size and when the view is destroyed.
 */
package com.jalvetec.laihuacommon.base.listener

import androidx.fragment.app.Fragment

/**
 * DialogFragment生命周期监听
 */
interface OnDialogFragmentStateChangeListener {

    fun onFragmentViewShow(fragment: Fragment, width: Int, height: Int)

    fun onFragmentDestroyView(fragment: Fragment)
}
