/*
 * Copies a cloud draft into a new local draft. The public copyDraft looks up the draft's web API,
 * loads the draft detail by realId and unwraps it with jalveTecApiTransformer; if webApi() gives
 * null, the result is an error Single. observeOn(Schedulers.io()) puts the private copyDraft on an
 * io thread, so the JSON file write and the database insert happen there.
 */
package com.jalvetec.kt.module.creation.draft.copy

import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.creation.draft.webApi
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.http.draft.DraftData
import com.jalvetec.kt.module.router.creative.draft.copy.DraftCloneAble
import com.jalvetec.kt.module.router.creative.draft.copy.DraftCopyAdapter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.getRealUrl
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/**
 *     desc   :  云草稿使用网络接口
 */
class CloudDraftCloneAble : BaseBusiness(), DraftCloneAble {
    override fun <T> copyDraft(originEntity: DraftEntity, draftCopyAdapter: DraftCopyAdapter<T>): Single<DraftEntity> {
        return originEntity.webApi()?.run {
            loadDraftDetail(originEntity.realId)
                .compose(jalveTecApiTransformer())
                .observeOn(Schedulers.io())
                .flatMap {
                    // A response with null data throws inside flatMap, which RxJava turns into an
                    // error on the returned Single.
                    copyDraft(originEntity, it.data ?: throw Throwable("草稿数据异常，复制出错"), draftCopyAdapter)
                        ?: throw Throwable("草稿数据异常，复制出错")
                }
        } ?: run {
            Single.error(Exception("复制草稿失败:接口未支持"))
        }
    }

    @Suppress("DEPRECATION")
    private fun <T> copyDraft(oldEntity: DraftEntity, entity: DraftData, draftCopyAdapter: DraftCopyAdapter<T>): Single<DraftEntity> {
        return Single.create { emitter ->
            val newId = UUID.randomUUID().toString()
            // The new folder is keyed by a random UUID, so the copy gets its own files and leaves
            // the original draft's files alone.
            val draftSavePath = draftCopyAdapter.getDraftSavePath(newId)
            val draftCommonJsonPath = LhStorageManager.getDraftCommonJsonPath(draftSavePath)
            // The draft JSON comes straight from the server response and is written unchanged into
            // the new folder.
            saveTemplateToFile(entity.data, draftCommonJsonPath)
            val draftTypeId: Int = draftCopyAdapter.draftTypeId()
            // The second argument records the source draft's id. Both timestamps are now.
            // entity.times is used twice: once as a Float and once as the Int count.
            val newEntity = DraftEntity(
                newId,
                oldEntity.id,
                AccountUtils.userId,
                entity.title,
                entity.thumbnailUrl.getRealUrl(),
                entity.style,
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                draftCommonJsonPath,
                false,
                false,
                entity.times.toFloat(),
                0L,
                0,
                0,
                entity.times,
                "",
                entity.createType,
                null,
                draftTypeId
            )
            // The id is a fresh UUID, so insertOrReplace adds a row here. Any exception thrown in
            // this block reaches the subscriber through Single.create's onError.
            DaoManager.instance.session
                .draftEntityDao
                .insertOrReplace(newEntity)
            emitter.onSuccess(newEntity)
        }
    }
}
