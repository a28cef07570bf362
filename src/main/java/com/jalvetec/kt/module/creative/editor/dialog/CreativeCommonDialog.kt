/*
 * Shows a small dialog with a tip text, a state image that a caller's view can replace, and an
 * optional close button. Each property setter stores its value and updates its view only if that
 * view is already bound. onViewCreated binds the views and applies whatever was stored, so values
 * may be set before or after the dialog is shown. onDestroyView detaches the custom view so the
 * same instance can be attached again when the view is recreated. show finds the fragment manager
 * through a view's context.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jalvetec.framework.utils.ext.replaceChildView
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.R

class CreativeCommonDialog: DialogFragment() {
    private var tvTip: TextView? = null
    private var ivState: ImageView? = null
    private var ivClose: View? = null
    private var stateViewGroup: ViewGroup? = null

    var tipText: String? = null
        set(value) {
            field = value
            tvTip?.text = value
        }

    var drawableId: Int = 0
        set(value) {
            field = value
            ivState?.setImageResource(value)
        }

    var showCloseIcon: Boolean = false
        set(value) {
            field = value
            ivClose?.setVisible(value)
        }

    // Replaces the default state image with this view once the layout exists
    var customStateView: View? = null
        set(value) {
            field = value
            // Before onViewCreated the views are null, so this only stores the value, and
            // onViewCreated does the same swap later. The indexOfChild check skips the swap when
            // the view is already a child.
            if (stateViewGroup != null && ivState != null && value != null) {
                if (stateViewGroup!!.indexOfChild(field) == -1) {
                    stateViewGroup!!.replaceChildView(ivState!!, value)
                }
            }
        }

    /**
     * Only read in onViewCreated, so it must be set before the dialog is shown to have any effect.
     */
    var isTransparentBg = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       return inflater.inflate(R.layout.kt_creative_dialog_creative_common, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(isTransparentBg){
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        ivClose = view.findViewById(R.id.dialog_creative_common_close)
        ivState = view.findViewById(R.id.dialog_creative_common_iv)
        tvTip = view.findViewById(R.id.dialog_creative_common_tv)
        stateViewGroup = view.findViewById(R.id.dialog_creative_common_ll)
        ivClose.setVisible(showCloseIcon)
        ivClose?.setOnClickListener {
            dismiss()
        }
        if(tvTip!!.text != tipText){
            tvTip?.text = tipText
        }
        // Zero means no drawable was set, so the image from the layout is kept.
        if(drawableId != 0){
            ivState?.setImageResource(drawableId)
        }
        if(stateViewGroup != null && ivState != null && customStateView != null) {
            if (stateViewGroup!!.indexOfChild(customStateView) == -1) {
                stateViewGroup!!.replaceChildView(ivState!!, customStateView!!)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A view that still has a parent cannot be added to another parent. Removing it here lets
        // the next onViewCreated attach the same instance again.
        if(stateViewGroup != null && customStateView != null) {
            if (stateViewGroup!!.indexOfChild(customStateView) != -1) {
                stateViewGroup!!.removeView(customStateView)
            }
        }
    }

    /**
     * Does nothing when the view is null or its context is not a FragmentActivity, such as a
     * context wrapper.
     */
    fun show(viewInFragmentActivity: View?, tag: String) {
        (viewInFragmentActivity?.context as? FragmentActivity)
            ?.supportFragmentManager?.run {
                show(this@run, tag)
            }
    }
}
