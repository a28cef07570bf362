/*
 * Generic undo record holding a target with its before and after values: undo hands the original
 * value to the undo lambda, and redo hands the current value to the redo lambda.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.creative.editor.control.EditorProxy

class RevokeAbleHelp<D, V>(
    private val targetData: D,
    private val originValue: V,
    private val currentValue: V,
    private val undo: ((target: D, value: V) -> Unit),
    private val redo: ((target: D, value: V) -> Unit),
) : RevokeAble() {
    override fun undo(editorProxy: EditorProxy) {
        undo.invoke(targetData, originValue)
    }

    override fun redo(editorProxy: EditorProxy) {
        redo.invoke(targetData, currentValue)
    }
}
