package com.jalvetec.video.module.creation.vm

internal object VideoDraftViewModelRequestOpenVideoDraftClosure2 : (Throwable) -> Unit {
    /**
     * Open failures are printed only; nothing tells the user.
     */
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
