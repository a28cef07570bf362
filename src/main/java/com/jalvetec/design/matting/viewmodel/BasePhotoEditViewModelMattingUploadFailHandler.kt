/*
 * Turns an unsuccessful upload result into a failure callback on the optional matting listener;
 * the result's contents are never read, and a null listener makes it a no-op.
 */
package com.jalvetec.design.matting.viewmodel

import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean

class BasePhotoEditViewModelMattingUploadFailHandler(private val listener: BasePhotoEditViewModel.OnMattingOnlineStateChangeListener?) : (BaseResultData<UploadFileBean>) -> Unit {
    override fun invoke(result: BaseResultData<UploadFileBean>) {
        listener?.onFail()
    }
}
