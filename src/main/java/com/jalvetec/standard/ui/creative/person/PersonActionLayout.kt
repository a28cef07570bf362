/*
 * An overlay panel inflated from its own layout. Its back button hands control to the bound
 * EditorProxy to show the material library, and show/hide toggle visibility while recording a
 * two-value state. bindEditorProxy must be called before the back button is tapped, because
 * editorProxy is lateinit and reading it unset throws.
 */
package com.jalvetec.standard.ui.creative.person

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.fragment.EditorProxy

class PersonActionLayout @JvmOverloads constructor(
    ctx: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(
    ctx,
    attributeSet,
    defStyle
) {
    /**
     * Hidden is 1 and shown is 0. The layout starts in the hidden state value.
     */
    val STATE_HIDE = 1
    var STATE_SHOW = 0
        private set
    private lateinit var editorProxy: EditorProxy
    private var state = STATE_HIDE

    init {
        LayoutInflater.from(ctx).inflate(R.layout.widget_person_action_layout, this, true)
        // Consume clicks so they don't fall through to the views underneath
        findViewById<NestedScrollView>(R.id.item).setOnClickListener {  }
        findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            editorProxy.showMaterialLibLayout()
        }
    }

    var stateChangeListener: ((Boolean) -> Unit)? = null
    fun setOnStateChangeListener(listener: ((Boolean) -> Unit)?) {
        stateChangeListener = listener
    }

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }


    /**
     * The state is updated only when it differs, but setVisible is applied on every call.
     */
    fun show() {
        if (state != STATE_SHOW) {
            state = STATE_SHOW
        }
        setVisible(true)
    }

    fun hide() {
        if (state != STATE_HIDE) {
            state = STATE_HIDE
        }
        setVisible(false)
    }
}
