/*
 * A frame layout that inflates its own child views and shows or hides itself, reporting each
 * shown/hidden change to an optional listener. show and hide set visibility on every call but fire
 * the listener only when the tracked state really changes, so repeated calls notify once. The back
 * button calls the editor proxy, so bindEditorProxy must run before that button is tapped.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.person

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.WidgetPersonActionLayoutBinding

class PersonActionLayout @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0):FrameLayout(ctx, attributeSet, defStyle){

    val STATE_SHOW = 0
    val STATE_HIDE = 1
    /**
     * Starts as hidden, so the first show() always notifies true, even if the view was already
     * visible.
     */
    private var state = STATE_HIDE

    /**
     * Passing this with attachToParent true adds the inflated root straight into this layout.
     */
    private val binding = WidgetPersonActionLayoutBinding.inflate(layoutInflater, this, true)

    private lateinit var editorProxy: EditorProxy
    var stateChangeListener:((Boolean)->Unit)? = null

    init {
        if (!isInEditMode) {
            binding.item.setOnClickListener {

            }
        }
        binding.btnBack.setOnClickListener {
            editorProxy.showMaterialLibLayout()
        }
    }

    fun setOnStateChangeListener(listener:((Boolean)->Unit)?) {
        this.stateChangeListener = listener
    }

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }

    /**
     * For example, show() then show() calls the listener with true once, but setVisible(true) runs
     * both times.
     */
    fun show() {
        if (state != STATE_SHOW) {
            state = STATE_SHOW
            stateChangeListener?.invoke(true)
        }
        setVisible(true)
    }

    fun hide() {
        if (state != STATE_HIDE) {
            state = STATE_HIDE
            stateChangeListener?.invoke(false)
        }
        setVisible(false)
    }

}
