/*
 * Dialog base that creates its ViewBinding on first use and installs the binding's root as content
 * in onCreate, then calls onDialogCreated so subclasses can fill the bound views.
 */
package com.jalvetec.laihuabase.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

import com.jalvetec.framework.inject.Injection
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.viewbinding.ViewBindingFactory

abstract class BaseBindingDialog<VB : ViewBinding>(context: Context, style: Int = R.style.dialog_style) :
    Dialog(context, style) {
    @Volatile
    private var root: VB? = null

    protected val layout: VB
        /**
         * Synchronized lazy creation keeps one binding per dialog; if the dialog's layoutInflater
         * throws, an inflater from the application context is used instead.
         */
        @Synchronized get() = if (root == null) {
            val inflater = runCatching { layoutInflater }.getOrNull()
                ?: LayoutInflater.from(Injection.getAppInject().application)
            root =
                ViewBindingFactory.getVBFormGenericClass<VB>(javaClass, inflater)
            root!!
        } else {
            root!!
        }


    abstract fun onDialogCreated()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout.root)
        onDialogCreated()
    }

}
