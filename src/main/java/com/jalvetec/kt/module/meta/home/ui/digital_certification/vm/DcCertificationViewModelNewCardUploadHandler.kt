/*
 * After a new card image uploads, stores its bare filename under cardUrl and asks the view model
 * to sync the info.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification.vm

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData

internal class DcCertificationViewModelNewCardUploadHandler(
    private val params: HashMap<String, Any>,
    private val model:DcCertificationViewModel
) : (ResultData<UploadData>) -> Unit {
    override fun invoke(resultData: ResultData<UploadData>) {
        // This writes into the map passed to the constructor, not a copy.
        params["cardUrl"] = resultData.data.filename
        model.requestSynDcInfo(params)
    }
}
