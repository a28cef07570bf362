/*
 * Maps a local file path to the upload Single that uploadFileCommon returns for that file, so it
 * can serve as a flatMap step.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification.vm

import com.jalvetec.business.file.uploadFileCommon
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData
import io.reactivex.SingleSource
import java.io.File

/**
 * STEP0
 */
internal object DcCertificationViewModelCertificationFileUploader : (String) -> SingleSource<out ResultData<UploadData>> {
    /**
     * The path is wrapped in a File as given, with no existence check here.
     */
    override fun invoke(it: String) = uploadFileCommon(File(it))
}
