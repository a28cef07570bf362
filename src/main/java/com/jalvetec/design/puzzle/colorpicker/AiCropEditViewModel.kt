/*
 * View model that relays magnifier add and remove requests as single-shot live events carrying a
 * colour string, for an observer to act on.
 */
package com.jalvetec.design.puzzle.colorpicker

import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.event.SingleLiveEvent

class AiCropEditViewModel : BaseViewModel() {
    private val TAG = "AiCropEditViewModel"
    val addColorMagnifierEvent = SingleLiveEvent<String>()
    val removeColorMagnifierEvent = SingleLiveEvent<String>()
    fun removeColorMagnifierView(color: String) {
        removeColorMagnifierEvent.value = color
    }

    fun addColorMagnifierView(color: String) {
        addColorMagnifierEvent.value = color
    }
}
