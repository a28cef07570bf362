/*
 * Contract for showing, hiding and querying the editor's dialogs and its two menus: the render
 * menu takes a RenderFocus, the canvas menu a CanvasFocus, and refreshMenu accepts any IFocus.
 */
package com.jalvetec.design.editor.canvas.render.manager

import com.jalvetec.design.editor.canvas.render.editor.CanvasFocus
import com.jalvetec.design.editor.canvas.render.editor.IFocus
import com.jalvetec.design.editor.canvas.render.editor.RenderFocus

interface IDialogManager {
    fun isCanvasMenuShow(): Boolean
    fun isRenderMenuShow(): Boolean
    fun showRenderMenu(focus: RenderFocus)
    fun showCanvasMenu(focus: CanvasFocus)
    fun hideTopDialog()
    fun isAnyDialogShow(): Boolean //是否有弹窗.
    fun isAnyDialogOrMenuShow(): Boolean //是否有弹窗或任意菜单.
    fun hideRenderMenu()
    fun hideCanvasMenu()
    fun refreshMenu(focus: IFocus)
}
