/*
 * Ignores the incoming result and always emits a 200 result carrying the position list given at
 * construction, so later steps receive those positions.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.Single
import io.reactivex.SingleSource

internal class CreationBusinessDeletedPositionsResult(
    private val pList: List<Int>
): (ResultData<Any>) -> SingleSource<ResultData<List<Int>>> {

    override fun invoke(result: ResultData<Any>): SingleSource<ResultData<List<Int>>> {
        return Single.create {
            it.onSuccess(ResultData(200, "删除成功", pList, 0))
        }
    }
}
