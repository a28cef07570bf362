/*
 * Adapts an unsuccessful upload result into the caller's no-argument failure callback; the result
 * is not inspected, so every failed response is handled alike.
 */
package com.jalvetec.design.matting.viewmodel

import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean

class BasePhotoEditViewModelUploadFailHandler(private val fail: (() -> Unit)) : (BaseResultData<UploadFileBean>) -> Unit {
    override fun invoke(result: BaseResultData<UploadFileBean>) {
        fail.invoke()
    }

}
