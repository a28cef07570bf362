/*
 * Copies a local draft into a new folder and a new database row. copyDraft gets the draft JSON
 * through startEdit().getJsonData(), then chains copyDraft11 onto it. copyDraft11 re-reads the
 * stored entity by id and parses the JSON with the adapter. It then replaces the draft's id with a
 * new UUID, writes the re-serialized JSON, copies or reuses the cover and inserts the new entity.
 * Nothing switches schedulers here, so copyDraft11 runs on whatever thread the JSON Single emits
 * on.
 */
package com.jalvetec.kt.module.creation.draft.copy

import com.google.gson.Gson
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.kt.module.base.ext.queryDraftFromId
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.creation.draft.startEdit
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.router.creative.draft.copy.DraftCloneAble
import com.jalvetec.kt.module.router.creative.draft.copy.DraftCopyAdapter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.isLocalPath
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import java.util.NoSuchElementException
import java.util.UUID

class LocalDraftCloneAble : DraftCloneAble {

    override fun <T> copyDraft(originEntity: DraftEntity, draftCopyAdapter: DraftCopyAdapter<T>): Single<DraftEntity> {
        // If startEdit() or getJsonData() returns null, the caller gets an error Single instead.
        return originEntity.startEdit()?.getJsonData()?.flatMap {
            copyDraft11(originEntity, it, draftCopyAdapter)
        } ?: Single.error(RuntimeException("不支持此草稿"))
    }

    @Suppress("DEPRECATION")
    fun <T> copyDraft11(oldEntity: DraftEntity, json: String, draftCopyAdapter: DraftCopyAdapter<T>): Single<DraftEntity> {
        return Single.create { emitter ->
            val entity: DraftEntity =
                queryDraftFromId(oldEntity.id) ?: throw NoSuchElementException("没有找到对应的草稿" + oldEntity.id)
            // If the JSON cannot be parsed, this emits an error and returns from the create block
            // before any file or row is written.
            val draftData = draftCopyAdapter.jsonToObj(json) ?: run {
                emitter.onError(IllegalArgumentException("无法获取到对象"))
                return@create
            }
            val newId = UUID.randomUUID().toString()
            val draftSavePath = draftCopyAdapter.getDraftSavePath(newId)
            // The old id must be read before setDraftId overwrites it; it becomes the new entity's
            // second field.
            val draftId = draftCopyAdapter.getDraftId(draftData)
            draftCopyAdapter.setDraftId(draftData, newId)

            val draftCommonJsonPath = LhStorageManager.getDraftCommonJsonPath(draftSavePath)
            // The data is serialized after setDraftId, so the saved JSON carries the new id.
            saveTemplateToFile(Gson().toJson(draftData), draftCommonJsonPath)

            var draftCommonCoverPath = LhStorageManager.getDraftCommonCoverPath(draftSavePath)
            // A local cover file is copied into the new folder. Any other value, such as a remote
            // URL, is stored as is. If thumbnailUrl is null, the cover path in the new folder is
            // recorded without a file being copied.
            entity.thumbnailUrl?.run {
                if (isLocalPath()) {
                    JalvetecLogger.d("复制草稿封面$this-> $draftCommonCoverPath")
                    copyFile(this, draftCommonCoverPath)
                } else {
                    draftCommonCoverPath = this
                }
            }
            val draftTypeId: Int = draftCopyAdapter.draftTypeId()
            // Duration is stored as entity.time and as entity.time.toInt(), which truncates; for
            // example, 12.7 becomes 12.
            val newEntity = DraftEntity(
                newId,
                draftId,
                AccountUtils.userId,
                entity.title,
                draftCommonCoverPath,
                entity.styleId,
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                draftCommonJsonPath,
                false,
                false,
                entity.time,
                0L,
                entity.from,
                0,
                entity.time.toInt(),
                "",
                entity.createType,
                null,
                draftTypeId
            )
            // The UUID id is fresh, so insertOrReplace adds a new row beside the original.
            DaoManager.instance.session.draftEntityDao.insertOrReplace(newEntity)
            emitter.onSuccess(newEntity)
        }
    }
}
