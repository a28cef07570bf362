/*
 * Keeps a canvas render's focus in step with the menus and dialogs of an optional dialog manager.
 * Each focus method updates the render first and then shows or hides the matching menu. A tap asks
 * the render which focus lies under the point, and changeFocus compares that with the render's
 * current focus. If a dialog is open, the tap only closes the top dialog. Otherwise the old menu
 * is hidden and the new focus is applied.
 */
package com.jalvetec.design.editor.canvas.render.helper

import com.jalvetec.design.editor.canvas.render.CanvasRender
import com.jalvetec.design.editor.canvas.render.editor.CanvasFocus
import com.jalvetec.design.editor.canvas.render.editor.IFocus
import com.jalvetec.design.editor.canvas.render.editor.NullFocus
import com.jalvetec.design.editor.canvas.render.editor.RenderFocus
import com.jalvetec.design.editor.canvas.render.manager.IDialogManager

class CanvasFocusHelper(val canvasRender: CanvasRender) {

    /**
     * Set from outside. While it is null, menus are skipped and changeFocus ignores every tap.
     */
    var dialogManager: IDialogManager? = null

    fun focusRender(focus: RenderFocus) {
        canvasRender.focusRender(focus)
        dialogManager?.showRenderMenu(focus)
    }

    fun focusCanvas(focus: CanvasFocus) {
        canvasRender.focusCanvas(focus)
        dialogManager?.showCanvasMenu(focus)
    }

    fun cancelFocus() {
        canvasRender.cancelFocus()
        dialogManager?.hideRenderMenu()
    }

    /**
     * Any focus type other than canvas or render clears the focus.
     */
    fun focusAny(focus: IFocus) {
        if (focus is CanvasFocus) {
            focusCanvas(focus)
        } else if (focus is RenderFocus) {
            focusRender(focus)
        } else {
            cancelFocus()
        }
    }

    fun changeFocus(currentFocus: IFocus, targetFocus: IFocus) {
        // Without a manager, focus is left unchanged, so taps have no effect.
        val manager = dialogManager ?: return

        //当前focus为null焦点 渲染层面后面无元素可选中
        if (currentFocus is NullFocus) {
            // An open dialog absorbs the tap: it is closed and the target focus is not applied.
            if (manager.isAnyDialogShow()) {
                manager.hideTopDialog()
            } else {
                when (targetFocus) {
                    is RenderFocus -> {
                        focusRender(targetFocus)
                    }
                    is CanvasFocus -> {
                        focusCanvas(targetFocus)
                    }
                    is NullFocus -> {
                        canvasRender.cancelFocus()
                    }
                }
            }
            return
        }
        if (currentFocus is CanvasFocus) {
            if (targetFocus is RenderFocus) {
                //当前选中canvas 点击屏幕后又选中元素
                if (manager.isAnyDialogShow()) {
                    manager.hideTopDialog()
                }
                manager.hideCanvasMenu()
                focusRender(targetFocus)
                return
            }
            //是否需要隐藏还是显示  当前是canvas焦点 总是只能选中canvas或者renderFocus 所以取消就可以
            if (manager.isAnyDialogShow()) {
                manager.hideTopDialog()
                return
            }
            manager.hideCanvasMenu()
            canvasRender.cancelFocus()
            return
        }
        if (currentFocus is RenderFocus) {
            // Moving from one element to another clears the old focus and menu first, even while a
            // dialog is open.
            if (targetFocus is RenderFocus) {
                canvasRender.cancelFocus()
                manager.hideRenderMenu()
                focusRender(targetFocus)
                return
            }
            // Any other target just clears the focus, unless a dialog is open, in which case only
            // the dialog is closed.
            if (manager.isAnyDialogShow()) {
                manager.hideTopDialog()
                return
            }
            canvasRender.cancelFocus()
            manager.hideRenderMenu()
        }
    }

    fun tapCanvas(x: Float, y: Float): IFocus {
        val targetFocus = canvasRender.tryFocusRender(x, y)
        // The hit-tested target is returned even when a dialog absorbed the tap and the target was
        // never applied.
        changeFocus(canvasRender.currentFocus, targetFocus)
        return targetFocus
    }
}
