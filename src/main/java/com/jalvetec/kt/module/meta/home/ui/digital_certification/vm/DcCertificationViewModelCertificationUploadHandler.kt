/*
 * Builds the request map once the card image upload succeeds, then logs STEP0 and hands the map to
 * the view model's requestCardUrlSuccess.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification.vm

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.xlog.JalvetecLogger

internal class DcCertificationViewModelCertificationUploadHandler(
    private val resident: String,
    private val gender: String,
    private val origin: String,
    private val birthday: String,
    private val chartletUrl: String,
    private val chartletId: Int,
    private val username: String?,
    private val model: DcCertificationViewModel
) : (ResultData<UploadData>) ->
Unit {
    override fun invoke(resultData: ResultData<UploadData>) {
        // A fresh map is built on each call, so each upload result gets its own request.
        val param = HashMap<String, Any>()
        param["resident"] = resident
        param["gender"] = gender
        param["origin"] = origin
        param["birthday"] = birthday
        param["chartletUrl"] = chartletUrl
        // Only this key gets the resource host. Elsewhere "cardUrl" stores the bare filename.
        param["card_url"] = resultData.data.filename.realUrl()
        param["chartletId"] = chartletId
        // A null username leaves the key out; the prove progress handler falls back to the account
        // nickname when "username" is absent.
        username?.let {
            param["username"] = it
        }
        JalvetecLogger.d(model.TAG, "STEP0")
        model.requestCardUrlSuccess(param)
    }
}
