/*
 * Turns a draft detail response into an editable draft model. The JSON string in the response's
 * data is parsed with Gson into an IllustrateDraftModel, and the draft title is written to shared
 * IllustrateModelMgr state. The result is then emitted as code 200. A response without data makes
 * the Single fail.
 */
package com.jalvetec.video.module.creative.editor.business

import com.google.gson.Gson
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.entity.creative.IllustrateDraftModel
import io.reactivex.Single
import io.reactivex.SingleSource

internal object IllustrateDraftBusinessDraftDetailParser : ((com.jalvetec.kt.module.entity.base.ResultData<com.jalvetec.video.module.entity.creative.DraftData>) -> io.reactivex.SingleSource<out com.jalvetec.kt.module.entity.base.ResultData<com.jalvetec.video.module.entity.creative.IllustrateDraftModel>>) {
            override operator fun invoke(resultData: com.jalvetec.kt.module.entity.base.ResultData<com.jalvetec.video.module.entity.creative.DraftData>): io.reactivex.SingleSource<out com.jalvetec.kt.module.entity.base.ResultData<com.jalvetec.video.module.entity.creative.IllustrateDraftModel>> =
                Single.create {
                    if (resultData.data != null) {
                        // A null inner JSON string is parsed as an empty string.
                        val draft: IllustrateDraftModel? =
                            Gson().fromJson(resultData.data!!.data.orEmpty(), IllustrateDraftModel::class.java)
                        // The title is stored before onSuccess, so anything reacting to the
                        // emitted model can already read mDraftTitle; a null title becomes an
                        // empty string.
                        IllustrateModelMgr.mDraftTitle = resultData.data!!.title.orEmpty()
                        it.onSuccess(ResultData(200, "", draft!!, 0))
                    } else {
                        // Failing here stops the chain instead of passing on a result with no
                        // model.
                        it.onError(Throwable("云端Soom草稿数据丢失"))
                    }
                }
        }
