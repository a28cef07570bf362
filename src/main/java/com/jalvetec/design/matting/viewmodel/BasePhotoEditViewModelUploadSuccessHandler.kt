/*
 * Passes the uploaded file's name to the caller's callback, forwarding null when the bean or its
 * filename is missing.
 */
package com.jalvetec.design.matting.viewmodel

import com.jalvetec.laihuapublic.entity.UploadFileBean

class BasePhotoEditViewModelUploadSuccessHandler(private val success: ((String?) -> Unit)) : (UploadFileBean?) -> Unit {
    override fun invoke(uploadFile: UploadFileBean?) {
        success.invoke(uploadFile?.filename)
    }

}
