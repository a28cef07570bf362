/*
 * Base DialogFragment that inflates a ViewBinding in onCreateView and calls initView once the view
 * exists. In onStart it sizes and styles the dialog window from overridable getters. A getter
 * returning DEFAULT selects a built-in value: bottom gravity, full width, wrapped height and a
 * transparent background. It can also make the status bar translucent, and it lets callers change
 * the height later.
 */
package com.jalvetec.laihuacommon.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

import com.jalvetec.laihuacommon.base.helper.TranslucentUtil

abstract class BaseDialogFragment<VB: ViewBinding>: DialogFragment() {

    private lateinit var _binding: VB
    val binding: VB get() = _binding
    /**
     * Zero acts as the "not set" marker, so no getter can request an actual value of 0.
     */
    val DEFAULT = 0
    abstract fun getViewBinding(inflater: LayoutInflater): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = getViewBinding(inflater)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    abstract fun initView()

    open fun setWidth(): Int {
        return DEFAULT
    }

    open fun setHeight(): Int {
        return DEFAULT
    }

    open fun setGravity(): Int {
        return DEFAULT
    }

    open fun setBackgroundDrawable(): Int {
        return DEFAULT
    }

    open fun setAnimations(): Int {
        return DEFAULT
    }

    open fun isImmerseStatusBar(): Boolean {
        return false
    }

    /**
     * Runs on every start, so window attributes are reapplied after the dialog is shown again. For
     * example, setWidth returning 600 gives a width of 600, while 0 gives MATCH_PARENT. Any
     * override that returns 0 is treated as the default.
     */
    override fun onStart() {
        super.onStart()
        val win = dialog?.window
        val params = win?.attributes
        params?.gravity = if (setGravity() != DEFAULT) setGravity() else Gravity.BOTTOM
        params?.width = if (setWidth() != DEFAULT) setWidth() else ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = if (setHeight() != DEFAULT) setHeight() else ViewGroup.LayoutParams.WRAP_CONTENT
        win?.attributes = params
        win?.setBackgroundDrawableResource(if (setBackgroundDrawable() != DEFAULT) setBackgroundDrawable() else android.R.color.transparent)
        if (setAnimations() != DEFAULT && win != null) {
            win.setWindowAnimations(setAnimations())
        }
        // Zero padding lets the content reach the window edges.
        win?.decorView?.setPadding(DEFAULT, DEFAULT, DEFAULT, DEFAULT)
        if (win != null && isImmerseStatusBar()){
            TranslucentUtil.translucentStatusBar(win, true, true)
        }
    }

    /**
     * True once onCreateView has run, so callers can check before touching binding.
     */
    fun isInitBinding(): Boolean {
        return this::_binding.isInitialized
    }

    /**
     * Does nothing when the dialog or its window is missing. Otherwise the new height applies
     * immediately.
     */
    fun updateHeight(height: Int) {
        val params = dialog?.window?.attributes
        params?.height = height
        val win = dialog?.window ?: return
        win.attributes = params
    }

}
