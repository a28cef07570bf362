/*
 * Routes touch gestures on the editor canvas to CanvasRender, deciding for each gesture whether a
 * drag moves the focused edit box or pans the canvas. onDown resets the per-gesture state: the
 * start point, the move mode and whether taps are allowed. onMove then waits until the finger
 * passes the slop distance and fixes the move mode for the rest of the gesture, and onUp finishes
 * an edit-box move. Tap, double-tap and long-press do nothing once a move mode has been chosen, or
 * when CanvasRender refused taps at down. Pinch scaling goes either to the edit box render or to
 * the canvas, depending on the current focus.
 */
package com.jalvetec.design.editor.canvas.render.helper

import android.view.MotionEvent

import com.jalvetec.design.editor.canvas.render.CanvasRender
import com.jalvetec.design.editor.canvas.render.editor.CanvasFocus
import com.jalvetec.design.editor.canvas.render.editor.IAdvanceEditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.RenderFocus
import com.jalvetec.design.editor.ui.listener.GestureEventListener

class CanvasRenderGestureHelper(
    val canvasRender: CanvasRender,
    val canvasFocusHelper: CanvasFocusHelper
) : GestureEventListener {
    /**
     * Move modes: NONE until the drag threshold is crossed, then EDITOR or CANVAS for the rest of
     * the gesture.
     */
    companion object {
        private const val MOVE_ACTION_NONE = 0
        private const val MOVE_ACTION_EDITOR = 1
        private const val MOVE_ACTION_CANVAS = 2
        private const val TAG = "CanvasRenderGestureHelp"
    }

    private var mMoveAction = MOVE_ACTION_NONE
    /**
     * Position of the previous event. Before the threshold is crossed it still holds the down
     * point.
     */
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    /**
     * True from onDown until the drag threshold is crossed.
     */
    private var mNoMoveAction: Boolean = false
    /**
     * Snapshot taken at onDown, so a change during the gesture has no effect until the next down.
     */
    private var mCouldTap = true

    override fun onSingleTap(x: Float, y: Float) {
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ) {

    }

    override fun onScroll(
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float,
        disX: Float,
        disY: Float
    ) {

    }

    override fun onDoubleTap(x: Float, y: Float) {
        if(mMoveAction != MOVE_ACTION_NONE) {
            return
        }
        if(!mCouldTap) {
            return
        }
        // With a render already focused, the double tap acts on it directly. Otherwise tapCanvas
        // picks a focus first, and the action only runs if that focus is a RenderFocus.
        val currentFocus = canvasRender.currentFocus
        if(currentFocus is RenderFocus) {
            canvasRender.doubleTapRenderAction(currentFocus.render, x, y)
        } else {
            val focus = canvasFocusHelper.tapCanvas(x, y)
            if(focus is RenderFocus) {
                canvasRender.doubleTapRenderAction(focus.render, x, y)
            }
        }
    }

    override fun onScale(fx: Float, fy: Float, scaleFactor: Float) {
        val currentFocus = canvasRender.currentFocus
        if(currentFocus is RenderFocus) {
            val renderAction = canvasRender.getEditBoxRender()
            if(renderAction is IAdvanceEditorBoxRender) {
                renderAction.gestureScaleRender(scaleFactor)
            } else {
                // When getEditBoxRender returns null, the scale is dropped instead of falling back
                // to the canvas.
                renderAction?.gestureScaleRender(scaleFactor)
            }
        } else if(currentFocus is CanvasFocus) {
            val renderAction = canvasRender.getEditBoxRender()
            if(renderAction is IAdvanceEditorBoxRender) {
                renderAction.gestureScaleRender(scaleFactor)
            } else {
                // With canvas focus and no advanced edit box, the pinch zooms the canvas about the
                // focal point (fx, fy).
                canvasRender.scaleCanvas(fx, fy, scaleFactor)
            }
        } else {
            canvasRender.scaleCanvas(fx, fy, scaleFactor)
        }
    }

    override fun onLongPress(x: Float, y: Float) {
        if(mMoveAction != MOVE_ACTION_NONE) {
            return
        }
        if(!mCouldTap) {
            return
        }
        val currentFocus = canvasRender.currentFocus
        if(currentFocus is RenderFocus) {
            // Long press only acts on a focused render; any other focus ignores it.
            canvasRender.longPressRenderAction(currentFocus.render, x, y)
        }
    }

    override fun onSingleTapUp(x: Float, y: Float) {
        if(mMoveAction != MOVE_ACTION_NONE) {
            return
        }
        if(!mCouldTap) {
            return
        }
        val currentFocus = canvasRender.currentFocus
        if(currentFocus is RenderFocus) {
            // When tapRenderAction returns false, the tap falls back to tapCanvas so the focus can
            // change.
            if(!canvasRender.tapRenderAction(x, y)) {
                canvasFocusHelper.tapCanvas(x, y)
            }
        } else if(currentFocus is CanvasFocus) {
            if(!canvasRender.tapRenderAction(x, y)) {
                canvasFocusHelper.tapCanvas(x, y)
            }
        } else {
            canvasFocusHelper.tapCanvas(x, y)
        }
    }

    override fun onDown(x: Float, y: Float) {
        lastX = x
        lastY = y
        mNoMoveAction = true
        mMoveAction = MOVE_ACTION_NONE
        mCouldTap = canvasRender.couldTapCanvas()
    }

    override fun onMove(x: Float, y: Float) {
        if(mNoMoveAction) {
            val dx = (x - lastX)
            val dy = (y - lastY)
            // This is a squared distance, so 64 is 8 squared. For example, dx 5 and dy 6 give 61,
            // which is still below the threshold.
            val distance = dx * dx + dy * dy
            // Movement starts once the finger has travelled more than 8px
            if(distance > 64) {
                mNoMoveAction = false
                if(canvasRender.couldDetectMotion()) {
                    // lastX and lastY still hold the down point here, so detection uses where the
                    // gesture began, while the move starts from the current point.
                    canvasRender.detectMotionAction(lastX, lastY)
                    canvasRender.moveFocusedEditBoxStart(x, y)
                    canvasRender.showGuile(true)
                    mMoveAction = MOVE_ACTION_EDITOR
                } else {
                    mMoveAction = MOVE_ACTION_CANVAS
                }
            } else {
                // Returning early skips the lastX update, so the threshold measures total travel
                // from the down point rather than travel per event.
                return
            }
        } else {
            if(mMoveAction == MOVE_ACTION_CANVAS) {
                canvasRender.moveCanvas(lastX, lastY, x, y)
            } else if(mMoveAction == MOVE_ACTION_EDITOR) {
                canvasRender.moveFocusedEditBox(lastX, lastY, x, y)
            }
        }
        // Updated on every call once movement has started, so moveCanvas and moveFocusedEditBox
        // always receive the delta since the previous event.
        lastX = x
        lastY = y
    }

    override fun onUp(x: Float, y: Float) {
        // Only an edit-box move needs an end call; a canvas pan just stops.
        if(mMoveAction == MOVE_ACTION_EDITOR) {
            canvasRender.moveFocusedEditBoxEnd()
        }
        lastX = x
        lastY = y
    }

    override fun onPointerUp(x: Float, y: Float) {
    }

    /**
     * A second finger landing while an edit box exists calls gestureStart and showGuile(false).
     */
    override fun onPointerDown(event: MotionEvent) {
        val editBoxRender = canvasRender.getEditBoxRender()
        if(editBoxRender != null) {
            canvasRender.gestureStart()
            canvasRender.showGuile(false)
        }
    }

}
