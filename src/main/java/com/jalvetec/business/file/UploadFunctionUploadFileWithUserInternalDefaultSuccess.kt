/*
 * Stateless singleton (ResultData<UploadWithUserData>) -> Unit; invoke discards the result and
 * touches no state, so one shared instance serves every caller.
 */
package com.jalvetec.business.file

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadWithUserData

internal object UploadFunctionUploadFileWithUserInternalDefaultSuccess : Function1<ResultData<UploadWithUserData>, Unit> {
    override fun invoke(it: ResultData<UploadWithUserData>): Unit {
        return Unit
    }
}
