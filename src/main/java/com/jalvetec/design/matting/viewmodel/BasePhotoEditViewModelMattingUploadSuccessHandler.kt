/*
 * Handles a successful upload by chaining it into the online matting step: the returned filename
 * is first passed to the listener, then reported to tracking, then handed to the view model
 * together with the stored source, type and tunnel values.
 */
package com.jalvetec.design.matting.viewmodel

import com.jalvetec.laihuapublic.entity.UploadFileBean
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils

class BasePhotoEditViewModelMattingUploadSuccessHandler(private val listener: BasePhotoEditViewModel.OnMattingOnlineStateChangeListener?,
                                  private val model: BasePhotoEditViewModel,
                                  private val source: Int,
                                  private val type: Int?,
                                  private val tunnel: Int?) : (UploadFileBean?) -> Unit {
    override fun invoke(uploadFile: UploadFileBean?) {
        // When the bean or its filename is null, none of the three calls runs, so the listener
        // gets neither a success nor a failure callback.
        uploadFile?.filename?.let {
            listener?.onUploadFileSuccess(it)
            SensorsTrackUtils.laiivaUploadFile(it)
            model.mattingImgUrl(it, source, type, tunnel, listener)
        }
    }
}
