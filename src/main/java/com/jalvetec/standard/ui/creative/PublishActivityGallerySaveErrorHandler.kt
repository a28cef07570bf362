/*
 * Accepts a Throwable and ignores it, so errors passed here are dropped.
 */
package com.jalvetec.standard.ui.creative

object PublishActivityGallerySaveErrorHandler : (Throwable) -> Unit{
    override fun invoke(throwable: Throwable) {

    }
}
