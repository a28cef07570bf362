/*
 * Deletes remote works by joining their ids into one comma-separated string for
 * loadDeleteCreation, passed through the business's API transformer. When there are no ids, the
 * network is skipped and a 200 success result is emitted directly.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.Single
import io.reactivex.SingleSource

internal class CreationBusinessNetWorksDeleter(
    private val netList: List<String>,
    private val business: CreationBusiness
): (ResultData<List<Int>>) -> SingleSource<out ResultData<Any>> {

    override fun invoke(result: ResultData<List<Int>>): SingleSource<out ResultData<Any>> {
        val sb = StringBuilder()
        // A comma is written before each id except the first, so ["a","b"] becomes "a,b".
        for (str in netList) {
            if (sb.isNotEmpty()) {
                sb.append(",").append(str)
            } else {
                sb.append(str)
            }
        }
        // An empty netList leaves sb empty, which selects the local success branch.
        return if (sb.isNotEmpty()) {
            business.api.loadDeleteCreation(sb.toString())
                .compose(business.jalveTecApiTransformer())
        } else {
            Single.create {
                it.onSuccess(ResultData(200, "删除成功", Any(), 0))
            }
        }
    }

}
