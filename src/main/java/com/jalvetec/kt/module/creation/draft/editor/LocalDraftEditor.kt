/*
 * Edits a draft kept on the device, which is held as a database row plus a folder containing its
 * template JSON. Every operation is wrapped in Completable.create or Single.create. The database
 * and file work therefore runs only when subscribed, on the subscriber's thread. Exceptions thrown
 * inside create reach the subscriber as errors.
 */
package com.jalvetec.kt.module.creation.draft.editor

import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.file.deleteDir
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.kt.module.base.ext.queryDraftFromId
import com.jalvetec.kt.module.creation.draft.copy.LocalDraftCloneAble
import com.jalvetec.kt.module.creation.draft.exception.DraftException
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.router.creative.draft.copy.DraftCloneAble

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File

/**
 * desc   : 编辑本地草稿工具
 */
class LocalDraftEditor constructor(override val draftEntity: DraftEntity) : DraftEditor {

    /**
     * Reloads the row by id and renames that copy rather than draftEntity. The entity held by this
     * editor keeps its old title.
     */
    override fun editTitle(newTitle: String): Completable {
        return Completable.create { emitter ->
            val draftFromId = queryDraftFromId(draftEntity.id)
            // A missing row, for example one already deleted, is reported as an
            // IllegalArgumentException and nothing is written.
            if (draftFromId == null) {
                emitter.onError(IllegalArgumentException("找不到对应草稿,草稿不存在或者已删除"))
            } else {
                val draftEntityDao = DaoManager.getInstance().session.draftEntityDao
                draftFromId.title = newTitle
                // insertOrReplace writes back the whole reloaded row, so only the title differs
                // from what was stored.
                draftEntityDao.insertOrReplace(draftFromId)
                emitter.onComplete()
            }
        }
    }

    override fun deleteSelf(): Completable {
        return Completable.create {
            // The session is cleared before the DAO is fetched, so the delete uses the session
            // obtained after clearing.
            DaoManager.getInstance().clearSession()
            val draftEntityDao = DaoManager.getInstance().session.draftEntityDao
            // The row is removed before the files. If the folder delete then throws, the row is
            // already gone.
            draftEntityDao.deleteByKeyInTx(draftEntity.id)
            // Deletes the whole directory that holds the template JSON, not just the file. A path
            // with no parent deletes nothing.
            File(draftEntity.templateJsonPath).parent?.apply { deleteDir(this) }
            it.onComplete()
        }
    }

    override fun getJsonData(): Single<String> {
        return Single.create { emitter ->
            try {
                // Suffix :0 marks content that was read but failed isValid, while :1 marks an
                // exception during reading and keeps it as the cause.
                val json = getStringFromFile(draftEntity.templateJsonPath)
                if (json.isValid()) {
                    emitter.onSuccess(json!!)
                } else {
                    emitter.onError(DraftException("本地加载json失败:0"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onError(DraftException("本地加载json失败:1 $e", e))
            }
        }
    }

    override fun draftCloneAble(): DraftCloneAble {
        return LocalDraftCloneAble()
    }

}
