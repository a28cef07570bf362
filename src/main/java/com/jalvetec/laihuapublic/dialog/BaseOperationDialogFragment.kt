/*
 * Adds chainable setters that replace the fragment's arguments with the given bundle and return
 * the same instance, so callers can configure it and show it in one expression.
 */
package com.jalvetec.laihuapublic.dialog

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment

abstract class BaseOperationDialogFragment<VB : ViewBinding> : BaseTranslucentDialogFragment<VB>() {
    open fun initData(bundle: Bundle?): BaseOperationDialogFragment<*> {
        arguments = bundle
        return this
    }
    open fun updateData(bundle: Bundle?): BaseTranslucentDialogFragment<*> = apply {
        arguments = bundle
    }
}
