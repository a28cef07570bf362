/*
 * Undo record whose undo and redo act on the editor themselves, tagged CALL_INTERFACE with
 * placeholder data.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.creative.editor.control.EditorProxy

/**
 * 回调撤销接口
 */
abstract class RevokeAble : RevokeInfo<Any>(RevokeType.CALL_INTERFACE, Any()) {
    abstract fun undo(editorProxy: EditorProxy)
    abstract fun redo(editorProxy: EditorProxy)
}
