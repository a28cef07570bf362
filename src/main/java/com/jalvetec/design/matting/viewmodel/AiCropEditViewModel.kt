/*
 * Passes color strings from callers to observers through two events: one requests adding a color
 * magnifier view, the other requests removing it.
 */
package com.jalvetec.design.matting.viewmodel

import com.jalvetec.laihuacommon.event.SingleLiveEvent

class AiCropEditViewModel : BasePhotoEditViewModel() {
    private val TAG = "AiCropEditViewModel"
    val addColorMagnifierEvent = SingleLiveEvent<String>()
    val removeColorMagnifierEvent = SingleLiveEvent<String>()
    fun removeColorMagnifierView(color : String) {
        removeColorMagnifierEvent.value = color
    }
    /**
     * The color is passed on exactly as given, with no format check.
     */
    fun addColorMagnifierView(color : String) {
        addColorMagnifierEvent.value = color
    }
}
