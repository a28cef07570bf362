package com.jalvetec.standard.ui.creative

/**
 * Errors from saving to the gallery are swallowed.
 */
object PublishActivitySaveToGalleryClosure2 : (Throwable) -> Unit{
    override fun invoke(p1: Throwable) {

    }
}
