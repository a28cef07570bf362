/*
 * Stateless singleton callback that accepts any Throwable and discards it, so failures go
 * unreported.
 */
package com.jalvetec.standard.ui.search

object SearchAllMaterialActivityImgResultErrorIgnorer: (Throwable)->Unit{
    override fun invoke(it: Throwable) {
        // errors are ignored
    }
}
