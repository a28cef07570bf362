/*
 * List-item callbacks; click and show are required, long press and double tap default to no-ops.
 */
package com.jalvetec.laihuabase.common

import android.view.View

interface RclItemAbs {
    fun onClick()

    fun longPress() {}

    fun itemShow(view: View)

    fun onDoubleTap() {}
}
