/*
 * Specializes BaseDialog to use the plain dialog style and centre gravity, leaving the layout and
 * view setup to subclasses.
 */
package com.jalvetec.laihuabase.base.dialog

import android.content.Context
import android.view.Gravity

import com.jalvetec.kt.module.base.R

abstract class BaseCenterDialog(context: Context) : BaseDialog(context){
    override fun getStyleId(): Int {
        return R.style.dialog_style
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }
}
