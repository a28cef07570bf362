/*
 * An edit text whose cursor stays hidden until the user touches it, and is hidden again when the
 * owner calls onEditContentFinish. Gaining focus moves the selection to the end, pastes are forced
 * to plain text, and long presses go to the onLongClickExecute callback instead of the default
 * handling.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.jalvetec.framework.utils.ext.selectionMoveEnd

class TalkEditText : AppCompatEditText {

    /**
     * Invoked on each long press; the view itself does nothing else with the press.
     */
    var onLongClickExecute: (() -> Unit)? = null

    constructor(context: Context): super(context) {
        isCursorVisible = false
    }
    constructor(context: Context,attributeSet: AttributeSet? = null): super(context,attributeSet) {
        isCursorVisible =false
    }
    constructor(context: Context,attributeSet: AttributeSet? = null,defStyle: Int = 0): super(context,attributeSet,defStyle) {
        isCursorVisible =false
    }

    private val debugPaint by lazy {
        TextPaint()
    }
    private val drawDebug = false
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return super.dispatchTouchEvent(event)
    }
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(event.action == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN reveals the cursor; nothing here hides it again, only
            // onEditContentFinish does.
            isCursorVisible =true
        }
        return super.onTouchEvent(event)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if(focused) {
            // Posted so that moving the selection runs after focus handling finishes, which leaves
            // the caret at the end of the text.
            post {
                selectionMoveEnd()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(!drawDebug) {
            return
        }
        val debugPaint = debugPaint
        debugPaint.set(paint)
        debugPaint.color = Color.RED
        canvas.drawText("${length()}",0f,debugPaint.textSize,debugPaint)
    }
    override fun onTextContextMenuItem(id: Int): Boolean {
        return super.onTextContextMenuItem(
            if (id == android.R.id.paste) {
                // The paste menu item is swapped for plain-text paste, so clipboard formatting is
                // dropped.
                android.R.id.pasteAsPlainText
            } else {
                id
            }
        )
    }

    override fun performLongClick(x: Float, y: Float): Boolean {
        onLongClickExecute?.invoke()
        // Returns false after the callback, so the long click is reported as not handled.
        return false
    }

    fun onEditContentFinish() {
        isCursorVisible =false
    }
}
