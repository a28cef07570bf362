/*
 * Deletes a batch of network drafts on the server, ignoring the id list result passed in. The
 * draft ids are joined into one comma-separated string and sent in a single request. The API for
 * that request comes from the first draft's type alone, and the response goes through the
 * business's API transformer. An empty batch succeeds without a request, and a draft type with no
 * API gives a DraftException.
 */
package com.jalvetec.kt.module.creation.business

import com.jalvetec.kt.module.creation.draft.exception.DraftException
import com.jalvetec.kt.module.creation.draft.webApi
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.base.ResultData

import io.reactivex.Single
import io.reactivex.SingleSource

internal class DraftMangerBusinessNetDraftDeleter(private val netList:List<DraftEntity>,
                                               private val business:DraftMangerBusiness):(ResultData<List<Int>>)->SingleSource<out ResultData<*>> {

    override fun invoke(it: ResultData<List<Int>>): SingleSource<out ResultData<*>> {
        val netListIds = StringBuilder()
        netList.forEach { draft ->
            netListIds.append(draft.id).append(",")
        }
        return if (netListIds.isNotEmpty()) {
            // Drops the trailing comma, so ids 3 and 7 become "3,7".
            netListIds.setLength(netListIds.length - 1)
            val webApi = netList.first().webApi()
            if (webApi == null) {
                Single.error(DraftException("该网络草稿暂不支持删除"))
            } else {
                webApi.loadDeleteDraft(netListIds.toString())
                        .compose(business.jalveTecApiTransformer())
            }
        }else{
            // No network drafts to delete: report success directly
            Single.create<ResultData<Any>> {
                it.onSuccess(ResultData(200,"删除成功",Any(),0))
            }
        }
    }
}
