/*
 * Adapts an upload exception into the caller's no-argument failure callback, discarding the
 * exception.
 */
package com.jalvetec.design.matting.viewmodel

class BasePhotoEditViewModelUploadErrorHandler(private val fail: (() -> Unit)) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        fail.invoke()
    }
}
