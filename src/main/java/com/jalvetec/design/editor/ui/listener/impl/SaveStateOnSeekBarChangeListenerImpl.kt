/*
 * Turns each completed, real seek bar change into a save-canvas-state request by assigning a new
 * object to the view model's saveCanvasStateEvent.
 */
package com.jalvetec.design.editor.ui.listener.impl

import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel

abstract class SaveStateOnSeekBarChangeListenerImpl(private val vm: DesignCanvasViewModel) :
    OnSeekBarChangeListenerImpl() {

    override fun onSeekValueChanged() {
        vm.saveCanvasStateEvent.value = Any()
    }
}
