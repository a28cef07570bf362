/*
 * Editor box kind that refuses canvas taps and adds applyChangeToRender.
 */
package com.jalvetec.design.editor.canvas.render.editor

interface IAdvanceEditorBoxRender : IEditorBoxRender {

    override fun couldTapCanvas(): Boolean {
        return false
    }

    fun applyChangeToRender()
}
