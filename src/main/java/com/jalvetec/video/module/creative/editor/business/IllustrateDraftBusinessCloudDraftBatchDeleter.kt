/*
 * Deletes the cloud drafts named by the ids given at construction, as one step in a chain whose
 * incoming result is ignored. It either sends one delete request through the business's api with
 * its response transformer, or succeeds at once without a network call when there is nothing to
 * send.
 */
package com.jalvetec.video.module.creative.editor.business

import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.Single
import io.reactivex.SingleSource

internal class IllustrateDraftBusinessCloudDraftBatchDeleter(private val netList: List<String>,private val business: IllustrateDraftBusiness): ((com.jalvetec.kt.module.entity.base.ResultData<List<Int>>) -> io.reactivex.SingleSource<out com.jalvetec.kt.module.entity.base.ResultData<kotlin.Any>>) {
        override operator fun invoke(it: com.jalvetec.kt.module.entity.base.ResultData<List<Int>>): io.reactivex.SingleSource<out com.jalvetec.kt.module.entity.base.ResultData<kotlin.Any>> {
            // delete all cloud drafts in one request, ids joined by commas
            var ids = StringBuilder()
            // For netList ["a", "b", "c"] the loop builds "a,b,c": a comma goes before an id only
            // once the builder already holds text.
            netList.forEach { id ->
                if (ids.isNotEmpty()) {
                    ids.append(",").append(id)
                } else {
                    ids.append(id)
                }
            }
            // With no ids, no request is made and a synthetic code 200 result is emitted instead,
            // so later steps in the chain still run.
            return if (ids.isNotEmpty()) {
                business.api.requestDeleteVideoDraft(ids.toString())
                    .compose(business.jalveTecApiTransformer())
            } else {
                Single.create {
                    it.onSuccess(
                        ResultData(
                            200,
                            "删除成功",
                            Any(),
                            0
                        )
                    )
                }
            }
        }
    }
