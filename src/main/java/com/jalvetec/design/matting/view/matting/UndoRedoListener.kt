/*
 * A callback that reports whether undo and redo are currently possible.
 */
package com.jalvetec.design.matting.view.matting

interface UndoRedoListener {
    /**
     * 撤销重做状态改变监听
     * */
    fun onStateChange(enableUndo: Boolean, enableRedo: Boolean)
}
