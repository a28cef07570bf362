/*
 * Wraps the server-side operations on a cloud draft as Rx streams that finish only when the server
 * reports success. Each method first asks the draft for its web API. If there is none, it returns
 * a ready-made error naming the draft's editorFrom. Otherwise it sends the request with the draft
 * id and passes the reply through jalveTecApiTransformer. It then turns the reply's success flag,
 * or its payload, into completion or an error.
 */
package com.jalvetec.kt.module.creation.draft.editor

import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.kt.module.creation.draft.webApi
import com.jalvetec.kt.module.creation.draft.copy.CloudDraftCloneAble
import com.jalvetec.kt.module.creation.draft.exception.DraftException
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.router.creative.draft.copy.DraftCloneAble

import io.reactivex.Completable
import io.reactivex.Single

/**
 * desc   : 编辑云端草稿工具
 */
class CloudDraftEditor constructor(override val draftEntity: DraftEntity) : BaseBusiness(), DraftEditor {

    /**
     * Completes only when the reply's isSuccess() is true. A reply that arrives but reports
     * failure is turned into a RuntimeException on the error path.
     */
    override fun editTitle(newTitle: String): Completable {
        // webApi() is called when editTitle is called, not at subscription. A null result skips
        // the request entirely and falls through the elvis to the error Completable.
        return draftEntity.webApi()?.run {
            requestModifyDraftTitle(draftEntity.id, newTitle)
                    .compose(jalveTecApiTransformer())
                    .flatMapCompletable {
                        Completable.create { emitter ->
                            if (it.isSuccess()) {
                                emitter.onComplete()
                            } else {
                                emitter.onError(RuntimeException("操作失败"))
                            }
                        }
                    }
        } ?: Completable.error(RuntimeException("暂不支持此接口 ${draftEntity.editorFrom}"))
    }

    /**
     * Removes the draft on the server only. No local database row or file is touched here.
     */
    override fun deleteSelf(): Completable {
        return draftEntity.webApi()?.run {
            loadDeleteDraft(draftEntity.id)
                    .compose(jalveTecApiTransformer())
                    .flatMapCompletable {
                        Completable.create { emitter ->
                            if (it.isSuccess()) {
                                emitter.onComplete()
                            } else {
                                emitter.onError(RuntimeException("操作失败"))
                            }
                        }
                    }
        } ?: Completable.error(RuntimeException("暂不支持此接口 ${draftEntity.editorFrom}"))
    }

    /**
     * Fails in two separate ways: one message when the reply carries no data object, and another
     * when that object's draft string does not pass isValid.
     */
    override fun getJsonData(): Single<String> {
        return draftEntity.webApi()?.run {
            loadDraftDetail(draftEntity.id)
                    .compose(jalveTecApiTransformer())
                    .flatMap {resultData ->
                        Single.create<String> { emitter ->
                            resultData.data?.run {
                                // Reads the data property of resultData.data into a local, so the
                                // check and the emitted value are the same read.
                                val data = data
                                if (data.isValid()) {
                                    // The !! relies on a value that passed isValid being non-null.
                                    emitter.onSuccess(data!!)
                                } else {
                                    emitter.onError(DraftException("接口有数据返回,但没有草稿数据"))
                                }
                            } ?: emitter.onError(DraftException("接口有数据返回,但没有数据"))
                        }
                    }
        } ?: Single.error(RuntimeException("暂不支持此接口 ${draftEntity.editorFrom}"))
    }

    /**
     * A new CloudDraftCloneAble is returned on every call.
     */
    override fun draftCloneAble(): DraftCloneAble {
        return CloudDraftCloneAble()
    }
}
