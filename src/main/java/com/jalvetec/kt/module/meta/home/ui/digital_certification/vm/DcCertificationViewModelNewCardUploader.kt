/*
 * Maps a card image path to the uploadFileCommon Single for that file, the same body as the
 * certification uploader.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification.vm

import com.jalvetec.business.file.uploadFileCommon
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData
import io.reactivex.SingleSource
import java.io.File

internal object DcCertificationViewModelNewCardUploader : (String) -> SingleSource<out ResultData<UploadData>> {
    override fun invoke(it: String) = uploadFileCommon(File(it))
}
