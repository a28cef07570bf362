/*
 * Base type for the state-layout view holders, sharing one optional tip text view.
 */
package com.jalvetec.laihuabase.statelayout.holder

import android.widget.TextView

open class BaseHolder {
    var tvTip: TextView? = null
}
