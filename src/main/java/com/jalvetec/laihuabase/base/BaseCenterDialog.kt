/*
 * Centers a BaseDialog on screen, leaving the style and layout to subclasses.
 */
package com.jalvetec.laihuabase.base

import android.content.Context
import android.view.Gravity

abstract class BaseCenterDialog(context: Context) : BaseDialog(context) {
    override fun getGravity(): Int {
        return Gravity.CENTER
    }
}
