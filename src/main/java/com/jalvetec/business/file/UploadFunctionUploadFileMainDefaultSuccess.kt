/*
 * Stateless singleton (ResultData<UploadData>) -> Unit whose invoke ignores the result and returns
 * Unit with no side effects.
 */
package com.jalvetec.business.file

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData

internal object UploadFunctionUploadFileMainDefaultSuccess : Function1<ResultData<UploadData>, Unit> {
    override fun invoke(it: ResultData<UploadData>): Unit {
        return Unit
    }
}
