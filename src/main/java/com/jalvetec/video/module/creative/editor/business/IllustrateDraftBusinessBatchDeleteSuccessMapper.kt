/*
 * Replaces whatever result the previous step produced with a fixed success result that carries the
 * id list given at construction, so a delete chain always ends by reporting those ids.
 */
package com.jalvetec.video.module.creative.editor.business

import com.jalvetec.kt.module.entity.base.ResultData
import io.reactivex.Single
import io.reactivex.SingleSource

internal class IllustrateDraftBusinessBatchDeleteSuccessMapper(private val pList: List<Int>): ((com.jalvetec.kt.module.entity.base.ResultData<kotlin.Any>) -> io.reactivex.SingleSource<out com.jalvetec.kt.module.entity.base.ResultData<List<Int>>>) {
            override operator fun invoke(it: com.jalvetec.kt.module.entity.base.ResultData<kotlin.Any>): io.reactivex.SingleSource<out com.jalvetec.kt.module.entity.base.ResultData<List<Int>>> {
                // Inside create, it is the emitter and shadows the incoming result, which is never
                // read; the Single always succeeds with code 200 and pList as data.
                return Single.create {
                    it.onSuccess(
                        ResultData(
                            200,
                            "删除成功",
                            pList,
                            0
                        )
                    )
                }
            }
        }
