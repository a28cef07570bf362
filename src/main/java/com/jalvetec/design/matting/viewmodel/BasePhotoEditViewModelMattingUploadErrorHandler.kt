/*
 * Reports a thrown upload exception to the optional matting listener as a plain failure, ignoring
 * the exception itself.
 */
package com.jalvetec.design.matting.viewmodel

class BasePhotoEditViewModelMattingUploadErrorHandler(private val listener: BasePhotoEditViewModel.OnMattingOnlineStateChangeListener?) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        listener?.onFail()
    }
}
